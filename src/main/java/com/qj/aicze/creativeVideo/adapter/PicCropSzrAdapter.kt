/* The crop ratios of the digital-human picture (PicCropSzrActivity) by their names, the selected one marked. */
package com.qj.aicze.creativeVideo.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.qj.aicze.R
import com.qj.aicze.network.bean.SzrResolution

class PicCropSzrAdapter : BaseQuickAdapter<SzrResolution, BaseViewHolder>(R.layout.item_szr_text_chip) {
    private var selectedPosition = 0

    fun setSelectedPosition(position: Int) {
        selectedPosition = position
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: SzrResolution) {
        holder.setText(R.id.tvTitle, item.ratio ?: "")
        holder.itemView.isSelected = holder.layoutPosition == selectedPosition
    }
}
