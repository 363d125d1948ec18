/*
 * Grid of market-tweet categories, one name per cell.
 */
package com.qj.aicze.aiui.adapter.rv;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qj.aicze.R;
import com.qj.aicze.network.bean.MakeMoneyStrategyBean;

/**
 * Binds one MakeMoneyStrategyBean per cell and keeps no state of its own, so a cell changes only
 * when the data list changes.
 */
public class TweetAdapter extends BaseQuickAdapter<MakeMoneyStrategyBean, BaseViewHolder> {

    /**
     * The same item_text_select_style layout serves every cell.
     */
    public TweetAdapter() {
        super(R.layout.item_text_select_style);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, MakeMoneyStrategyBean item) {
        // Only the category's name is bound; nothing else in the bean reaches the cell.
        holder.setText(R.id.content_tv, item.getName());
    }
}
