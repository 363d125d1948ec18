/*
 * Row of portrait model styles (TextBean title); the chosen style is marked. The first starts
 * chosen.
 */
package com.qj.aicze.aiui.adapter;

import android.graphics.Color;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qj.aicze.R;
import com.qj.aicze.network.bean.TextBean;

public class SwapModelAdapter extends BaseQuickAdapter<TextBean, BaseViewHolder> {
    /**
     * Starts at 0, so the first style shows chosen before any tap; a value outside the list marks
     * none.
     */
    private int selectedPosition = 0;

    public SwapModelAdapter() {
        super(R.layout.item_text_select_style);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, TextBean item) {
        // The item's position in the list is compared with selectedPosition to pick one of the two
        // colour pairs below.
        boolean selected = getItemPosition(item) == selectedPosition;
        TextView content = holder.getView(R.id.content_tv);
        content.setText(item.title);
        // A chosen style gets white text on its own background colour; every other style gets the
        // second text and background pair.
        content.setTextColor(selected ? Color.WHITE : Color.parseColor("#333333"));
        content.setBackgroundColor(selected ? Color.parseColor("#6C5CE7") : Color.parseColor("#F2F2F2"));
    }

    public void setSelectedPosition(int position) {
        // Stores the position without redrawing; rows show the change only when bound again, so
        // the caller notifies the adapter.
        selectedPosition = position;
    }
}
