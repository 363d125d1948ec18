/* The outfit types of the outfit picker (TypeHz): one cell each, numbered, the checked one selected. */
package com.qj.aicze.aiui.adapter.rv

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.qj.aicze.R
import com.qj.aicze.network.bean.TypeHz

class HzTypeRecyclerAdapter : BaseQuickAdapter<TypeHz, BaseViewHolder>(R.layout.item_hz_type) {
    override fun convert(holder: BaseViewHolder, item: TypeHz) {
        holder.setText(R.id.tvName, (holder.layoutPosition + 1).toString())
        holder.itemView.isSelected = item.checked
    }
}
