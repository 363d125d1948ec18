/*
 * TextLineRVAdapter: the strip of page entries under the graphic-picture preview, each the page's
 * number and the start of its text; the selected one (the page in view) is marked.
 */
package com.qj.aicze.aiui.adapter.rv;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qj.aicze.R;
import com.qj.aicze.network.bean.TextBean;

import java.util.List;

public class TextLineRVAdapter extends BaseQuickAdapter<TextBean, BaseViewHolder> {
    private int selectedPosition = 0;

    public TextLineRVAdapter(List<TextBean> data) {
        super(R.layout.item_text_line, data);
    }

    public void setSelectedPosition(int selectedPosition) {
        if (this.selectedPosition != selectedPosition) {
            this.selectedPosition = selectedPosition;
            notifyDataSetChanged();
        }
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, TextBean item) {
        holder.setText(R.id.m_name_tv, (getItemPosition(item) + 1) + " " + item.title);
        holder.itemView.setSelected(getItemPosition(item) == selectedPosition);
    }
}
