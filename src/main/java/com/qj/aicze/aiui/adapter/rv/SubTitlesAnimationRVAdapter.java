/*
 * Grid of subtitle animations by name; the one at the selected position is framed.
 */
package com.qj.aicze.aiui.adapter.rv;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qj.aicze.R;
import com.qj.aicze.network.bean.SubTitlesAnimation;

public class SubTitlesAnimationRVAdapter extends BaseQuickAdapter<SubTitlesAnimation, BaseViewHolder> {
    /**
     * Position the caller records as chosen; it starts at 0, the first animation.
     */
    private int selectedPosition = 0;

    public SubTitlesAnimationRVAdapter() {
        super(R.layout.item_subtitles_option);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, SubTitlesAnimation item) {
        holder.setText(R.id.option_tv, item.getName());
        // The frame follows the item's own selected flag, set on every bind so a recycled cell
        // never keeps an earlier frame.
        holder.itemView.setSelected(item.isSelected());
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Only stores the index; nothing is redrawn, so a caller changing the framed cell also updates
     * the items' flags and notifies the adapter.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
