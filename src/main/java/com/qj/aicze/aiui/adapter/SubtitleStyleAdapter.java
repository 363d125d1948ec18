/*
 * Row of subtitle styles (their icons); the style at the selected index is framed.
 */
package com.qj.aicze.aiui.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qj.aicze.R;
import com.qj.aicze.network.bean.SubTitlesStyle;

/**
 * Each row shows its style's icon, and the framed row is the one whose list position equals
 * selectedIndex, shown through the item view's selected state.
 */
public class SubtitleStyleAdapter extends BaseQuickAdapter<SubTitlesStyle, BaseViewHolder> {
    /**
     * -1 matches no position, so no style is framed until an index is set.
     */
    private int selectedIndex = -1;

    public SubtitleStyleAdapter() {
        super(R.layout.item_style_icon);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, SubTitlesStyle item) {
        Glide.with(getContext()).load(item.getIcon()).into((ImageView) holder.getView(R.id.icon_iv));
        holder.itemView.setSelected(getItemPosition(item) == selectedIndex);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        // Only stores the index; the frame moves when rows are bound again, so the caller must
        // refresh the list afterwards.
        this.selectedIndex = selectedIndex;
    }
}
