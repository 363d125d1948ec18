/* All the templates of a creative-video kind (ImageToVideoPreviewActivity): cover and name of each. */
package com.qj.aicze.creativeVideo.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.qj.aicze.R
import com.qj.aicze.network.bean.CreatveVideoItem

/**
 * Implementing LoadMoreModule gives the adapter the library's load-more support, so further pages
 * of templates can be appended at the end; the adapter keeps no page count itself.
 */
class ImageToVideoPicMoreAdapter :
    BaseQuickAdapter<CreatveVideoItem, BaseViewHolder>(R.layout.item_image_to_video_pic_horizontal), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: CreatveVideoItem) {
        // A null name shows as empty text; Glide loads the cover URL into the row's picture.
        holder.setText(R.id.tvName, item.name ?: "")
        Glide.with(context).load(item.coverurl).into(holder.getView<ImageView>(R.id.ivPic))
    }
}
