/*
 * Binds the mark-position options to item_mark_pos rows, showing each item's value and
 * highlighting one row whose index is held in selectedPosition and changed only through
 * setSelected.
 */
package com.qj.aicze.aiui.adapter.rv

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.qj.aicze.R
import com.qj.aicze.network.bean.SettingMarkPosItem

class VideoMarkPositionSettingAdapter :
    BaseQuickAdapter<SettingMarkPosItem, BaseViewHolder>(R.layout.item_mark_pos) {

    val settingList = mutableListOf<SettingMarkPosItem>().apply {
        add(SettingMarkPosItem("左上角", "1"))
        add(SettingMarkPosItem("左下角", "2"))
        add(SettingMarkPosItem("右上角", "3"))
        add(SettingMarkPosItem("右下角", "4"))
    }

    override fun convert(holder: BaseViewHolder, item: SettingMarkPosItem) {
        val pos = getItemPosition(item)
        val tvPos = holder.getView<TextView>(R.id.tvPos)
        tvPos.text = item.value
        tvPos.isSelected = selectedPosition == pos

    }

    /**
     * A value of -1 means no row is selected, so convert highlights none until setSelected is
     * called.
     */
    private var selectedPosition = -1

    fun getSelectedPosition(): Int = selectedPosition

    /**
     * Rebinds both the previously selected row and the new one. For example, moving from 1 to 3
     * refreshes rows 1 and 3. Passing the current position again does nothing.
     */
    fun setSelected(position: Int) {
        if (position == selectedPosition) return
        val oldPos = selectedPosition
        selectedPosition = position
        if (oldPos != -1) notifyItemChanged(oldPos)
        notifyItemChanged(selectedPosition)
    }

}
