/* The templates of text to video in a grid: cover and name of each, the selected one marked. */
package com.qj.aicze.creativeVideo.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.qj.aicze.R
import com.qj.aicze.network.bean.CreatveVideoItem

class TextToVideoPicAdapter : BaseQuickAdapter<CreatveVideoItem, BaseViewHolder>(R.layout.item_szr_style_example) {
    /**
     * -1 means no template is picked, so no row matches and getSelectedPosition reports -1 until a
     * pick is set.
     */
    private var selectedPosition = -1

    fun getSelectedPosition() = selectedPosition

    fun setSelectedPosition(position: Int) {
        selectedPosition = position
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: CreatveVideoItem) {
        holder.setText(R.id.tvTitle, item.name ?: "")
        // Compared by index, not by item: after the list is replaced the same index stays marked
        // even if another template now sits there.
        holder.itemView.isSelected = holder.layoutPosition == selectedPosition
        Glide.with(context).load(item.coverurl).into(holder.getView<ImageView>(R.id.ivPic))
    }
}
