/*
 * The subscription records: each row shows the product, when it was bought, a feedback button and
 * a cancel button (only an active record, status "1", can be cancelled); both buttons are
 * reported as child clicks.
 */
package com.qj.aicze.aiui.adapter.rv;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qj.aicze.R;
import com.qj.aicze.network.bean.Bills;

import java.util.List;

public class HistoryAdapter extends BaseQuickAdapter<Bills.HistoryBean, BaseViewHolder> {

    public HistoryAdapter() {
        super(R.layout.item_subscription);
        addChildClickViewIds(R.id.feed_tv, R.id.type_tv);
    }

    public void setData(List<Bills.HistoryBean> list) {
        setList(list);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, Bills.HistoryBean item) {
        holder.setText(R.id.name_tv, item.getName());
        holder.setText(R.id.time_tv, item.getTime());
        holder.setText(R.id.type_tv, "1".equals(item.getStatus()) ? "取消订阅" : "已取消");
    }
}
