/*
 * Grid of font colours (TextBean.title holds the colour); the selected one is framed.
 */
package com.qj.aicze.aiui.adapter.rv;

import android.graphics.Color;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qj.aicze.R;
import com.qj.aicze.network.bean.TextBean;

public class SubTitlesFontColorRVAdapter extends BaseQuickAdapter<TextBean, BaseViewHolder> {
    private int selectedPosition = 0;

    public SubTitlesFontColorRVAdapter() {
        super(R.layout.item_subtitles_color);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, TextBean item) {
        // Color.parseColor throws IllegalArgumentException on a null or malformed title, so every
        // item must carry a valid colour string such as "#FFFFFF".
        holder.setBackgroundColor(R.id.color_view, Color.parseColor(item.title));
        // The frame comes from the item's own selected flag, not from selectedPosition.
        holder.itemView.setSelected(item.selected);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Stores the index only; no redraw is requested here, so the caller updates the item flags and
     * notifies the adapter.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
