/*
 * The shortcuts of the creative-video home below its header: each opens its screen, with its
 * extras when it has any. getTopItems gives the fixed list.
 */
package com.qj.aicze.creativeVideo.adapter

import android.app.Activity
import android.os.Bundle
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.qj.aicze.R
import com.qj.aicze.creativeVideo.ui.activity.SzrHomeActivity
import com.qj.aicze.creativeVideo.ui.activity.TextToVideoActivity

class CreativeMainTopAdapter : BaseQuickAdapter<CreativeMainTopAdapter.TopItem, BaseViewHolder>(R.layout.item_creative_main_top) {

    data class TopItem(val title: String, val desc: String, val icon: Int, val moduleClass: Class<out Activity>, val extras: Bundle? = null)

    fun getTopItems() = listOf(
        TopItem("文字成片", "输入文字，生成视频", R.mipmap.icon_copy_text, TextToVideoActivity::class.java),
        TopItem("数字人", "选择形象，配音成片", R.mipmap.icon_szr_create_way_0, SzrHomeActivity::class.java)
    )

    override fun convert(holder: BaseViewHolder, item: TopItem) {
        holder.setImageResource(R.id.ivIcon, item.icon)
        holder.setText(R.id.tvTitle, item.title)
        holder.setText(R.id.tvDesc, item.desc)
    }
}
