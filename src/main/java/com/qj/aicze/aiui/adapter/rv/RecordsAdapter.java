/*
 * The favourite records, loaded page by page: each row shows the record's text beside an icon; a
 * long press on a row opens its menu.
 */
package com.qj.aicze.aiui.adapter.rv;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qj.aicze.R;
import com.qj.aicze.db.entity.HistoryRecord;

public class RecordsAdapter extends BaseQuickAdapter<HistoryRecord, BaseViewHolder> implements LoadMoreModule {

    public RecordsAdapter() {
        super(R.layout.item_record_p5);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, HistoryRecord item) {
        holder.setText(R.id.content_tv, item.content);
        holder.setGone(R.id.del_tv, true);
    }
}
