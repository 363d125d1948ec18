/*
 * The user's own materials of a good-mixed video, in the order they will be joined: each row shows
 * the video's first frame and its place, a drag handle (clItemDrag) to move it and a more button
 * (ivMore). Rows can be dragged into a new order and swiped away.
 */
package com.qj.aicze.aiui.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.DraggableModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qj.aicze.R;
import com.qj.aicze.network.bean.VideoTagData;

public class GoodMixedeCustomAdapter extends BaseQuickAdapter<VideoTagData, BaseViewHolder> implements DraggableModule {

    public GoodMixedeCustomAdapter() {
        super(R.layout.item_good_mixed_custom);
        addChildClickViewIds(R.id.ivMore);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, VideoTagData item) {
        holder.setText(R.id.tvIndex, String.valueOf(getItemPosition(item) + 1));
        String source = item.localPath == null || item.localPath.isEmpty() ? item.videoUrl : item.localPath;
        Glide.with(getContext()).load(source).into((ImageView) holder.getView(R.id.ivCover));
    }
}
