/*
 * List of the saved history records: each row shows a record's text and when it was saved, with a
 * delete button reported as a child click; the list pages through its load-more module.
 */
package com.qj.aicze.aiui.adapter.rv;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qj.aicze.R;
import com.qj.aicze.db.entity.HistoryRecord;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class HistoryRecordsAdapter extends BaseQuickAdapter<HistoryRecord, BaseViewHolder> implements LoadMoreModule {
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

    public HistoryRecordsAdapter() {
        super(R.layout.item_history_record);
        addChildClickViewIds(R.id.m_delete_tv);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, HistoryRecord item) {
        holder.setText(R.id.m_content_tv, item.content);
        holder.setText(R.id.m_time_tv, timeFormat.format(new Date(item.timeStamp)));
    }
}
