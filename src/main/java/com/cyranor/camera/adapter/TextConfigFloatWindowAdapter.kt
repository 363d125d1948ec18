/*
 * The teleprompter's settings rows. A change is stored (the mode under TEXT_TYPE) and posted on
 * the EventBus as a TextFloatConfigData, which the open teleprompter applies.
 */
package com.cyranor.camera.adapter

import android.graphics.Color
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyranor.camera.entity.TextFloatConfigData
import com.cyranor.camera.utils.MMKV
import com.qj.aicze.R
import org.greenrobot.eventbus.EventBus

class TextConfigFloatWindowAdapter : BaseQuickAdapter<TextFloatConfigData, BaseViewHolder>(R.layout.item_text_float_config) {

    /**
     * The entries match the four colour options in convert by index, so the third option posts
     * colors[2], Color.RED.
     */
    private val colors = intArrayOf(Color.BLACK, Color.WHITE, Color.RED, Color.BLUE)
    /**
     * The value -1 highlights no row.
     */
    private var selected = -1

    fun replaceItem(position: Int, item: TextFloatConfigData) = setData(position, item)

    fun setItem(position: Int, item: TextFloatConfigData) = setData(position, item)

    fun setItems(items: List<TextFloatConfigData>) = setList(items)

    fun getItems(): List<TextFloatConfigData> = data

    fun refreshItem(position: Int) = notifyItemChanged(position)

    fun setSelected(position: Int) {
        // Every row is rebound, so the previous row's highlight is cleared as well as the new one
        // being set.
        selected = position
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: TextFloatConfigData) {
        val options = listOf<TextView>(holder.getView(R.id.tvOption0), holder.getView(R.id.tvOption1),
            holder.getView(R.id.tvOption2), holder.getView(R.id.tvOption3))
        val seekBar = holder.getView<SeekBar>(R.id.sbValue)
        holder.itemView.isSelected = holder.bindingAdapterPosition == selected
        // Rows are recycled across types, so every option and the seek bar are hidden and their
        // listeners removed first; otherwise a row could keep the buttons or clicks of the type it
        // last showed.
        options.forEach { it.visibility = View.GONE; it.setOnClickListener(null) }
        seekBar.visibility = View.GONE
        seekBar.setOnSeekBarChangeListener(null)
        when (item.type) {
            TextFloatConfigData.getTypeText() -> {
                holder.setText(R.id.tvTitle, "提词方式")
                listOf("语音提词", "滚动提词").forEachIndexed { mode, label ->
                    options[mode].visibility = View.VISIBLE
                    options[mode].text = label
                    // A mode counts as chosen when the stored TEXT_TYPE equals its index; with
                    // nothing stored the first mode (0) is chosen.
                    options[mode].isSelected = MMKV.defaultMMKV().decodeInt("TEXT_TYPE", 0) == mode
                    options[mode].setOnClickListener {
                        MMKV.defaultMMKV().encodeInt("TEXT_TYPE", mode)
                        // The row is rebound after the new mode is stored, so its selection marks
                        // move to the option just tapped.
                        notifyItemChanged(holder.bindingAdapterPosition)
                        EventBus.getDefault().post(TextFloatConfigData(type = item.type, value = mode))
                    }
                }
            }
            TextFloatConfigData.getTypeSpeed() -> {
                holder.setText(R.id.tvTitle, "滚动速度")
                // The bar shows 100 minus the stored speed: the default 50 shows 50, and a stored
                // 30 shows 70. The posted value is the raw bar position.
                onSeek(seekBar, 100 - MMKV.defaultMMKV().decodeLong("TEXT_SPEED", 50).toInt()) {
                    TextFloatConfigData(type = item.type, speed = it)
                }
            }
            TextFloatConfigData.getTypeColor() -> {
                holder.setText(R.id.tvTitle, "字体颜色")
                listOf("黑", "白", "红", "蓝").forEachIndexed { i, label ->
                    options[i].visibility = View.VISIBLE
                    options[i].text = label
                    options[i].setOnClickListener {
                        // A colour tap only posts the event; this row stores nothing.
                        EventBus.getDefault().post(TextFloatConfigData(type = item.type, color = colors[i]))
                    }
                }
            }
            TextFloatConfigData.getTypeSize() -> {
                holder.setText(R.id.tvTitle, "字体大小")
                // Size starts at the stored value (16 if none), and the posted size is never below
                // 10, so a bar left at 4 posts 10.
                onSeek(seekBar, MMKV.defaultMMKV().decodeInt("xfTvSize", 16)) {
                    TextFloatConfigData(type = item.type, size = maxOf(it, 10))
                }
            }
            TextFloatConfigData.TYPE_ROTATION -> {
                holder.setText(R.id.tvTitle, "旋转")
                listOf("向右", "向左").forEachIndexed { i, label ->
                    options[i].visibility = View.VISIBLE
                    options[i].text = label
                    options[i].setOnClickListener {
                        // The posted value is the option's index: 0 for the first option, 1 for
                        // the second.
                        EventBus.getDefault().post(TextFloatConfigData(type = item.type, value = i))
                    }
                }
            }
            else -> holder.setText(R.id.tvTitle, "语音提词无需设置速度")
        }
    }

    /**
     * The event is posted only when the touch ends, so one drag sends one change rather than one
     * per step.
     */
    private fun onSeek(seekBar: SeekBar, progress: Int, event: (Int) -> TextFloatConfigData) {
        seekBar.visibility = View.VISIBLE
        seekBar.progress = progress
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {}
            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                EventBus.getDefault().post(event(seekBar.progress))
            }
        })
    }
}
