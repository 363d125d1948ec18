/*
 * Lists the saved teleprompter scripts to pick one from.
 */
package com.cyranor.camera.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyranor.camera.database.PlantRecord
import com.qj.aicze.R

/**
 * Each row shows only the record's text, and the rows are whatever list the owner hands the
 * adapter.
 */
class FloatSelectAdapter : BaseQuickAdapter<PlantRecord, BaseViewHolder>(R.layout.item_float_select) {
    override fun convert(holder: BaseViewHolder, item: PlantRecord) {
        holder.setText(R.id.tvContent, item.content)
    }
}
