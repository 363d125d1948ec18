/*
 * Shows each CreatveVideoItem as a horizontal cell with its name and cover, and draws a border on
 * the one selected cell. The selection is a single index: setSelected refreshes the old and new
 * rows, so convert runs again to apply or clear the border.
 */
package com.qj.aicze.creativeVideo.adapter

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.qj.aicze.R
import com.qj.aicze.network.bean.CreatveVideoItem
import com.qj.aicze.utils.Utils
import com.qj.baseutils.widget.CircleImageView

class ImageToVideoPicAdapter :
    BaseQuickAdapter<CreatveVideoItem, BaseViewHolder>(R.layout.item_image_to_video_pic_horizontal) {

    override fun convert(holder: BaseViewHolder, item: CreatveVideoItem) {
        holder.setText(R.id.tvName, item.name ?: "")
        val ivPic: CircleImageView = holder.getView(R.id.ivPic)
        Glide.with(context).asBitmap().load(item.coverurl).into(ivPic)
        val tvName=holder.getView<View>(R.id.tvName)
        val tvLayoutParams= tvName.layoutParams as ConstraintLayout.LayoutParams
        // The selected row gets a 3 dp border and every other row gets 0, so a rebound row drops a
        // stale border.
        val borderWidth = if (holder.layoutPosition == selectedPosition) Utils.dip2px(3f) else 0
        ivPic.setBorderWidth(borderWidth)
        // The name label is inset by that same width on the left, right and bottom.
        tvLayoutParams.setMargins(borderWidth,0,borderWidth, borderWidth)
        tvName.layoutParams= tvLayoutParams
    }

    /**
     * -1 matches no row, so no cell has a border until setSelected runs.
     */
    private var selectedPosition: Int = -1

    fun getSelectedPosition(): Int {
        return selectedPosition
    }

    fun setSelected(position: Int) {
        val lastPosition = selectedPosition
        if (position == lastPosition) return
        selectedPosition = position
        // Refreshing the previous row clears its border.
        if (lastPosition != -1) {
            notifyItemChanged(lastPosition)
        }
        notifyItemChanged(selectedPosition)

    }
}
