/*
 * The teleprompter home's list of saved scripts, each row with its text, date and the edit,
 * shoot, float and delete buttons.
 */
package com.qj.aicze.teleprompter.adapter

import android.text.format.DateFormat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyranor.camera.database.PlantRecord
import com.qj.aicze.R

class HomeAdapter : BaseQuickAdapter<PlantRecord, BaseViewHolder>(R.layout.item_tele_home) {

    init {
        addChildClickViewIds(R.id.btBlack, R.id.btCamera, R.id.btFloat, R.id.btDelete, R.id.clContent)
    }

    override fun convert(holder: BaseViewHolder, item: PlantRecord) {
        holder.setText(R.id.tvContent, item.content)
        holder.setText(R.id.tvTime, DateFormat.format("yyyy-MM-dd HH:mm", item.createTime))
    }
}
