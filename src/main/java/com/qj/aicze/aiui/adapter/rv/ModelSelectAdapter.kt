/* The creation modes of the dance and picture videos (DanceModel): icon, name and cost of each, the selected one marked. */
package com.qj.aicze.aiui.adapter.rv

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.qj.aicze.R
import com.qj.aicze.network.bean.DanceModel

class ModelSelectAdapter : BaseQuickAdapter<DanceModel, BaseViewHolder>(R.layout.item_dance_model) {
    override fun convert(holder: BaseViewHolder, item: DanceModel) {
        holder.setText(R.id.tvText, item.text)
            .setText(R.id.tvDesc, item.desc)
        holder.itemView.isSelected = item.select
        Glide.with(context).load(if (item.select) item.selectedIcon else item.normalIcon)
            .into(holder.getView<ImageView>(R.id.ivIcon))
    }
}
