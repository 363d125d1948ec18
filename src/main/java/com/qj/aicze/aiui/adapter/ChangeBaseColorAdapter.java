/*
 * The background colours of the ID photo colour screen: a swatch of each colour with its name;
 * the row at selectedPosition is marked.
 */
package com.qj.aicze.aiui.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qj.aicze.R;
import com.qj.aicze.network.bean.ColorItem;

public class ChangeBaseColorAdapter extends BaseQuickAdapter<ColorItem, BaseViewHolder> {
    public int selectedPosition = 0;

    public ChangeBaseColorAdapter() {
        super(R.layout.item_change_base_color);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ColorItem item) {
        holder.setBackgroundColor(R.id.viewColor, item.color);
        holder.setText(R.id.tvName, item.name);
        holder.getView(R.id.viewSelected).setVisibility(
                getItemPosition(item) == selectedPosition ? View.VISIBLE : View.INVISIBLE);
    }
}
