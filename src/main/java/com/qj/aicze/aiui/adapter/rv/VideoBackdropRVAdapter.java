/*
 * Single-choice grid of video backdrops (picture by URL); the chosen one is framed. Nothing is
 * chosen until setSelectedPosition.
 */
package com.qj.aicze.aiui.adapter.rv;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qj.aicze.R;
import com.qj.aicze.network.bean.VideoBackdropBean;

public class VideoBackdropRVAdapter extends BaseQuickAdapter<VideoBackdropBean, BaseViewHolder> {
    private int selectedPosition = -1;

    public VideoBackdropRVAdapter() {
        super(R.layout.item_video_backdrop);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, VideoBackdropBean item) {
        ImageView image = holder.getView(R.id.backdrop_iv);
        Glide.with(getContext()).load(item.getUrl()).into(image);
        holder.itemView.setSelected(getItemPosition(item) == selectedPosition);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public VideoBackdropBean getSelectedItem() {
        return selectedPosition >= 0 && selectedPosition < getData().size() ? getItem(selectedPosition) : null;
    }

    /** The video ratio (such as "9:16") the backdrops are listed for; the uploaded one is kept per ratio. */
    public String ratioTitle = "";
}
