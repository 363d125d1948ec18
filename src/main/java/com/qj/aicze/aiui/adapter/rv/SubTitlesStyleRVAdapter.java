/*
 * Row of subtitle style presets by their icons; the selected one is framed.
 */
package com.qj.aicze.aiui.adapter.rv;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qj.aicze.R;
import com.qj.aicze.network.bean.SubTitlesStyle;

public class SubTitlesStyleRVAdapter extends BaseQuickAdapter<SubTitlesStyle, BaseViewHolder> {
    private int selectedPosition = 0;

    public SubTitlesStyleRVAdapter() {
        super(R.layout.item_style_icon);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, SubTitlesStyle item) {
        // Glide ties the load to this ImageView, so the request a recycled cell held before is
        // replaced by this item's icon.
        Glide.with(getContext()).load(item.getIcon()).into((ImageView) holder.getView(R.id.icon_iv));
        // The frame follows each item's selected flag and is set on every bind, so recycled cells
        // lose an old frame.
        holder.itemView.setSelected(item.isSelected());
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Stores the index only; the framed cell changes when the items' selected flags change and the
     * list is notified.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
