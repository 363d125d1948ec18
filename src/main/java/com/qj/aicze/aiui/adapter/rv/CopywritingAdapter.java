/*
 * The copywriting categories of CopywritingCreateActivity's grid: each card shows a category's
 * icon, title and subtitle.
 */
package com.qj.aicze.aiui.adapter.rv;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qj.aicze.R;
import com.qj.aicze.network.bean.TextBean;

public class CopywritingAdapter extends BaseQuickAdapter<TextBean, BaseViewHolder> {
    public CopywritingAdapter() {
        super(R.layout.item_copywriting);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, TextBean item) {
        holder.setImageResource(R.id.icon_iv, item.imgId);
        holder.setText(R.id.title_tv, item.title);
        holder.setText(R.id.content_tv, item.text);
    }
}
