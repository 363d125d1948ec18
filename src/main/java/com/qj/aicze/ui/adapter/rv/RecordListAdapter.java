package com.qj.aicze.ui.adapter.rv;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qj.aicze.R;
import com.qj.aicze.network.db.entity.HistoryRecord;

/** The stored chat records, loaded page by page; each row shows its text and can be deleted. */
public class RecordListAdapter extends BaseQuickAdapter<HistoryRecord, BaseViewHolder> implements LoadMoreModule {

    public RecordListAdapter() {
        super(R.layout.item_record_p5);
        addChildClickViewIds(R.id.del_tv);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, HistoryRecord item) {
        holder.setText(R.id.content_tv, item.content);
    }
}
