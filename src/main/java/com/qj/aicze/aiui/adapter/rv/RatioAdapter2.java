/*
 * Single-choice row of crop ratios (TextBean: icon in imgId, label in title, width/height in
 * time); the selected one is highlighted. The first starts selected.
 */
package com.qj.aicze.aiui.adapter.rv;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qj.aicze.R;
import com.qj.aicze.network.bean.TextBean;

/**
 * The choice is one index in the adapter. convert compares each row's position with it to colour
 * the label and set the icon's selected state. setSelectedPosition, selectItem and
 * getSelectedPosition share that index, and selectItem only forwards.
 */
public class RatioAdapter2 extends BaseQuickAdapter<TextBean, BaseViewHolder> {
    /**
     * Starts at 0, so the first ratio is highlighted, and getSelectedItem returns it, before any
     * tap.
     */
    private int selectedPosition = 0;

    public RatioAdapter2() {
        super(R.layout.item_ratio);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, TextBean item) {
        boolean selected = getItemPosition(item) == selectedPosition;
        ImageView image = holder.getView(R.id.image_iv);
        // imgId 0 means no icon resource, so the ImageView is left as it was.
        if (item.imgId != 0) {
            image.setImageResource(item.imgId);
        }
        // The icon's look for the chosen ratio comes from its drawable's selected state.
        image.setSelected(selected);
        TextView title = holder.getView(R.id.title_tv);
        title.setText(item.title);
        // The chosen label is #6C5CE7 and the others are #666666.
        title.setTextColor(selected ? Color.parseColor("#6C5CE7") : Color.parseColor("#666666"));
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public void selectItem(int position) {
        setSelectedPosition(position);
    }

    public TextBean getSelectedItem() {
        // There is no range check, unlike ResolutionAdapter: with an empty list, or a position of
        // -1, getItem throws.
        return getItem(selectedPosition);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }
}
