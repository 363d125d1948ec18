/*
 * Runs once the database delete has finished, then posts the row removal to the UI thread; the
 * record it captures lets that removal find the row again.
 */
package com.qj.aicze.xzui.activity;

import com.chad.library.adapter.base.BaseQuickAdapter;

class DeleteCompleteRunnable implements Runnable {

    final DeleteItemListener listener;
    final BaseQuickAdapter adapter;
    final int position;
    final Object record;

    DeleteCompleteRunnable(
            DeleteItemListener deleteItemListener,
            BaseQuickAdapter baseQuickAdapter,
            int index) {
        listener = deleteItemListener;
        adapter = baseQuickAdapter;
        position = index;
        // Read at click time, while index still names the clicked row; RefreshAdapterRunnable
        // looks this object up instead of using position.
        record = baseQuickAdapter.getItem(index);
    }

    @Override
    public void run() {
        listener.activity.runOnUiThread(new RefreshAdapterRunnable(this));
    }
}
