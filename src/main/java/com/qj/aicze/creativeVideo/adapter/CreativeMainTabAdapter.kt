/* The categories of the creative-video home as a list in its filter dialog, the current one marked. */
package com.qj.aicze.creativeVideo.adapter

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.qj.aicze.R
import com.qj.aicze.aiDraw.bean.AIDrawType

/**
 * Single selection by position: the marked row is the one whose layout position equals
 * selectedPosition, so the first category starts marked and a position outside the list marks
 * none.
 */
class CreativeMainTabAdapter : BaseQuickAdapter<AIDrawType, BaseViewHolder>(R.layout.item_creative_main_tab) {
    private var selectedPosition = 0

    /**
     * Rebinds every row, since both the previously marked row and the new one have to change.
     */
    fun setSelectedPosition(position: Int) {
        selectedPosition = position
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: AIDrawType) {
        val selected = holder.layoutPosition == selectedPosition
        holder.setText(R.id.tvName, item.name ?: "")
        holder.setTextColor(R.id.tvName, ContextCompat.getColor(context, if (selected) R.color.core_button_theme else R.color.core_tab_normal))
        holder.itemView.isSelected = selected
    }
}
