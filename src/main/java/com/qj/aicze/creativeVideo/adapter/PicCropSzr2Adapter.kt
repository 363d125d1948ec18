/* The crop ratios of PicCropSzrActivity2 by their names; a tap on a name selects it. */
package com.qj.aicze.creativeVideo.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.qj.aicze.R
import com.qj.aicze.network.bean.Resolution2

class PicCropSzr2Adapter : BaseQuickAdapter<Resolution2, BaseViewHolder>(R.layout.item_szr_text_chip) {
    var selectedPosition = 0
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    init {
        addChildClickViewIds(R.id.tvTitle)
    }

    override fun convert(holder: BaseViewHolder, item: Resolution2) {
        holder.setText(R.id.tvTitle, item.name ?: "")
        holder.itemView.isSelected = holder.layoutPosition == selectedPosition
    }
}
