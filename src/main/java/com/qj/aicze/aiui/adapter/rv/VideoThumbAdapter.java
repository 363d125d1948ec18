/*
 * The thumbnail strip under a video being trimmed: one frame per TextBean, taken at its time
 * (milliseconds) from the video set with setVideoPath.
 */
package com.qj.aicze.aiui.adapter.rv;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qj.aicze.R;
import com.qj.aicze.network.bean.TextBean;

import java.util.List;

/**
 * Until setVideoPath is called every cell is blank; the list of TextBean is handed to the base
 * adapter at construction.
 */
public class VideoThumbAdapter extends BaseQuickAdapter<TextBean, BaseViewHolder> {
    private String videoPath;

    public VideoThumbAdapter(List<TextBean> data) {
        super(R.layout.item_video_thumb, data);
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
        // Rebinds every cell so frames load from the new video.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, TextBean item) {
        ImageView thumb = holder.getView(R.id.thumb_iv);
        // With no video, any earlier image is cleared so a recycled cell shows no stale frame.
        if (videoPath == null) {
            thumb.setImageDrawable(null);
            return;
        }
        // Glide's frameOf takes microseconds, so the item's millisecond time is multiplied by
        // 1000: a time of 2500 becomes 2,500,000.
        Glide.with(getContext()).load(videoPath)
                .apply(RequestOptions.frameOf((long) (item.time * 1000)))
                .into(thumb);
    }
}
