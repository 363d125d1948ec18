/*
 * Row of text samples of the drawing screens: each chip shows a sample's description on one
 * line; the selected one is drawn selected.
 */
package com.qj.aicze.aiui.adapter.rv;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qj.aicze.R;
import com.qj.aicze.network.bean.AICopyWritingStyleScaleExample;

public class TextSamplesRVAdapter extends BaseQuickAdapter<AICopyWritingStyleScaleExample.TextSamplesBean, BaseViewHolder> {
    /**
     * The chosen sample's adapter position; -1 means no chip is selected.
     */
    private int selectedPosition = -1;

    public TextSamplesRVAdapter() {
        super(R.layout.item_text_sample);
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // A full refresh, because the chip selected before has to be redrawn unselected as well.
        notifyDataSetChanged();
    }

    /**
     * Alias of setSelectedPosition; both store the position and redraw the whole list.
     */
    public void setSelectedIndex(int position) {
        setSelectedPosition(position);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, AICopyWritingStyleScaleExample.TextSamplesBean item) {
        TextView textView = holder.getView(R.id.m_sample_tv);
        textView.setText(item.getDesc());
        // The layout position is compared, so after inserts or removals the caller must reset the
        // index to keep the same sample selected; with -1 no chip matches.
        textView.setSelected(holder.getLayoutPosition() == selectedPosition);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }
}
