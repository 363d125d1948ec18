/*
 * The writing categories of the creation tab's left list: each row shows the category's icon and
 * name; the selected row is marked.
 */
package com.qj.aicze.aiui.adapter.rv;

import android.graphics.Typeface;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qj.aicze.R;
import com.qj.aicze.network.bean.TextBean;

public class CategoryAdapter extends BaseQuickAdapter<TextBean, BaseViewHolder> {
    /**
     * Starts at 0, so the first category is marked until another is chosen.
     */
    private int selectedPosition = 0;

    public CategoryAdapter() {
        super(R.layout.item_creater_category);
    }

    /**
     * Every row is redrawn because both the old and the new row change; the position is not
     * range-checked, so one outside the list marks no row.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, TextBean item) {
        // A row is marked when its item's position in the data equals selectedPosition; the first
        // value of each colour and style pair below is for the marked row.
        boolean selected = getItemPosition(item) == selectedPosition;
        holder.setImageResource(R.id.iv, item.imgId);
        holder.setText(R.id.title_tv, item.title);
        holder.setTextColor(R.id.title_tv, selected ? 0xFF08D7CA : 0xFF666666);
        ((TextView) holder.getView(R.id.title_tv)).setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
        holder.itemView.setBackgroundColor(selected ? 0xFFFFFFFF : 0xFFF5F5F5);
    }
}
