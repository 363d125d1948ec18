package com.qj.aicze.xzui.activity;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.qj.aicze.network.db.AppDatabase;
import com.qj.aicze.network.db.entity.HistoryRecord;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Deletes the record behind the clicked child view. Holds the activity so the row update can be
 * posted to its UI thread.
 */
class DeleteItemListener implements OnItemChildClickListener {

    private static final ExecutorService DELETE_EXECUTOR = Executors.newSingleThreadExecutor();

    final HistoryRecordsActivity activity;

    DeleteItemListener(HistoryRecordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // The record is captured now and its row removed after the delete finishes. The completion
        // runs on a shared single-thread executor, not the main thread.
        HistoryRecord recordsEntity = (HistoryRecord) adapter.getItem(position);
        // Deletes the record in the database, then removes its row once the delete has finished
        AppDatabase.historyRecordDao().deleteById(recordsEntity.id)
                .addListener(
                        new DeleteCompleteRunnable(this, adapter, position),
                        DELETE_EXECUTOR);
    }
}
