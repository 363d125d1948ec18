/* The subtitle and title colour styles of the digital-human settings: a sample letter in each style's text colour; the selected one is marked. */
package com.qj.aicze.creativeVideo.adapter;

import android.graphics.Color;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qj.aicze.R;
import com.qj.aicze.network.bean.TextColorStyle;

public class ColorStyleAdapter extends BaseQuickAdapter<TextColorStyle, BaseViewHolder> {
    private int selectedPosition;

    public ColorStyleAdapter() {
        super(R.layout.item_szr_color_style);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, TextColorStyle item) {
        TextView sample = holder.getView(R.id.tv_style);
        sample.setTextColor(Color.parseColor(item.textColor));
        sample.setSelected(getItemPosition(item) == selectedPosition);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }
}
