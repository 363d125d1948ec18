/*
 * The storyboard strip of the task editor (VideoWorkEditorActivity2): each StoryboardBean shows its
 * picture and its screen words. A tap selects the storyboard whose picture a redraw replaces; -1
 * means none is selected.
 */
package com.qj.aicze.aiui.adapter.rv;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qj.aicze.R;
import com.qj.aicze.network.bean.StoryboardBean;
import com.qj.baseutils.image.ImageLoader;

public class StoryboardAdapter2 extends BaseQuickAdapter<StoryboardBean, BaseViewHolder> {
    private int selectedPosition = -1;

    public StoryboardAdapter2() {
        super(R.layout.item_video_work_storyboard);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, StoryboardBean item) {
        holder.itemView.setSelected(holder.getLayoutPosition() == selectedPosition);
        holder.setText(R.id.tv, item.getScreenWords());
        ImageLoader.with(getContext()).placeholder(R.drawable.default_image).load(item.getPicUrl()).into((ImageView) holder.getView(R.id.iv));
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }
}
