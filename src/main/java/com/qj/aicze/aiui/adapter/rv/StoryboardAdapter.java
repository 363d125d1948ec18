/*
 * The frame strip of the video-work editor (VideoWorkEditorActivity): one saved storyboard picture
 * per TextBean (imgUrl) under its title. A tap selects the frame that a redraw replaces; -1 means
 * no frame is selected.
 */
package com.qj.aicze.aiui.adapter.rv;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qj.aicze.R;
import com.qj.aicze.network.bean.TextBean;
import com.qj.baseutils.image.ImageLoader;

public class StoryboardAdapter extends BaseQuickAdapter<TextBean, BaseViewHolder> {
    private int selectedPosition = -1;

    public StoryboardAdapter() {
        super(R.layout.item_video_work_storyboard);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, TextBean item) {
        holder.itemView.setSelected(holder.getLayoutPosition() == selectedPosition);
        holder.setText(R.id.tv, item.title);
        ImageLoader.with(getContext()).placeholder(R.drawable.default_image).load(item.imgUrl).into((ImageView) holder.getView(R.id.iv));
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }
}
