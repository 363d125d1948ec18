/*
 * Horizontal row of portrait templates (their covers); the chosen one is framed. The first starts
 * chosen.
 */
package com.qj.aicze.aiui.adapter.rv;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qj.aicze.R;
import com.qj.aicze.network.bean.PortraitAndIDCardsItemChild;

/**
 * The choice is one index held in the adapter. convert compares each item's position with it and
 * sets itemView's selected state, so the frame comes from the layout's selected look.
 * setSelectedPosition rebinds every row, which moves the frame.
 */
public class PortraitAdapter extends BaseQuickAdapter<PortraitAndIDCardsItemChild, BaseViewHolder> {
    /**
     * Starts at 0, so the first cover is framed before any tap. With an empty list nothing is
     * framed.
     */
    private int selectedPosition = 0;

    public PortraitAdapter() {
        super(R.layout.item_style_icon);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, PortraitAndIDCardsItemChild item) {
        Glide.with(getContext()).load(item.getCove_url()).into((ImageView) holder.getView(R.id.icon_iv));
        holder.itemView.setSelected(getItemPosition(item) == selectedPosition);
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // A full rebind is needed because the old framed row must also lose its selected state.
        notifyDataSetChanged();
    }
}
