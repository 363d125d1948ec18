/*
 * List of money-making strategies: each row shows the name, a tips link (err_tv) and a "go" button
 * (go_make_money_tv), both reported as child clicks.
 */
package com.qj.aicze.aiui.adapter.rv;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qj.aicze.R;
import com.qj.aicze.network.bean.MakeMoneyStrategyBean;

public class StrategyAdapter extends BaseQuickAdapter<MakeMoneyStrategyBean, BaseViewHolder> {

    public StrategyAdapter() {
        super(R.layout.item_strategy);
        addChildClickViewIds(R.id.err_tv, R.id.go_make_money_tv);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, MakeMoneyStrategyBean item) {
        holder.setText(R.id.name_tv, item.getName());
    }
}
