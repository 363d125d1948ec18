/*
 * The picture slots of the photo singing, dancing and picture-to-video screens: an empty slot
 * (status other than "1") offers the album and the camera under a tip text; a filled one shows its
 * picture with a delete button. The screens handle the three buttons as child clicks.
 */
package com.qj.aicze.creativeVideo.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.qj.aicze.R
import com.qj.aicze.network.bean.UploadData

class PhotoSingSelectPicAdapter :
    BaseQuickAdapter<UploadData, BaseViewHolder>(R.layout.item_photo_sing_select_pic) {

    private var tipText = ""

    init {
        addChildClickViewIds(R.id.btnSingleDeletePic, R.id.upload_album_ll, R.id.upload_camera_ll)
    }

    fun setTipText(text: String) {
        tipText = text
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: UploadData) {
        val filled = item.status == "1"
        holder.setText(R.id.tvTip, tipText)
            .setGone(R.id.tvTip, filled)
            .setGone(R.id.upload_album_ll, filled)
            .setGone(R.id.upload_camera_ll, filled)
            .setGone(R.id.ivPic, !filled)
            .setGone(R.id.btnSingleDeletePic, !filled)
        if (filled) {
            Glide.with(context).load(item.picPath).into(holder.getView<ImageView>(R.id.ivPic))
        }
    }
}
