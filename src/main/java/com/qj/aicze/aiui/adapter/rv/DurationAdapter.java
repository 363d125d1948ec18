/*
 * A row of choices (durations, tabs, types): each item shows its title, and its icon when it has
 * one (imgId when selected, imgId2 otherwise). One item is selected at a time, the first until
 * another is chosen; the screens read the choice back through getSelectedItem.
 */
package com.qj.aicze.aiui.adapter.rv;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qj.aicze.R;
import com.qj.aicze.network.bean.TextBean;

public class DurationAdapter extends BaseQuickAdapter<TextBean, BaseViewHolder> {
    private int selectedPosition = 0;

    public DurationAdapter() {
        this(R.layout.item_video_duration_select);
    }

    public DurationAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, TextBean item) {
        boolean selected = holder.getLayoutPosition() == selectedPosition;
        holder.itemView.setSelected(selected);
        holder.setText(R.id.tv, item.title);
        holder.getView(R.id.tv).setSelected(selected);
        ImageView icon = holder.getViewOrNull(R.id.iv);
        if (icon != null && item.imgId != 0) {
            icon.setImageResource(selected || item.imgId2 == 0 ? item.imgId : item.imgId2);
        }
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /** The selected item, or null when nothing is selected. */
    public TextBean getSelectedItem() {
        return getItemOrNull(selectedPosition);
    }
}
