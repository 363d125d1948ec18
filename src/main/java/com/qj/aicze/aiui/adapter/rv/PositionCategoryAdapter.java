/*
 * Row of position groups (fixed, moving): each cell shows its name, and the chosen one is marked.
 */
package com.qj.aicze.aiui.adapter.rv;

import android.graphics.Color;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qj.aicze.R;
import com.qj.aicze.network.bean.PositionCategory;

/**
 * The choice is held in each PositionCategory's isChose flag, not in the adapter. To move it, a
 * caller sets the flags and notifies the adapter. More than one row can be marked if several flags
 * are true.
 */
public class PositionCategoryAdapter extends BaseQuickAdapter<PositionCategory, BaseViewHolder> {

    public PositionCategoryAdapter() {
        super(R.layout.item_text_select_style);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, PositionCategory item) {
        TextView content = holder.getView(R.id.content_tv);
        content.setText(item.getTitle());
        content.setSelected(item.isChose());
        // The colours are set in code: a chosen row is white text on #6C5CE7, any other row is
        // #333333 on #F2F2F2. setBackgroundColor overrides whatever background the layout gives
        // content_tv.
        content.setTextColor(item.isChose() ? Color.WHITE : Color.parseColor("#333333"));
        content.setBackgroundColor(item.isChose() ? Color.parseColor("#6C5CE7") : Color.parseColor("#F2F2F2"));
    }
}
