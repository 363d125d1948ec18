package com.qj.aicze.xzui.activity;

/**
 * Runs on the UI thread and removes the deleted record's row, found again by the record, as an
 * earlier delete may have shifted the rows since the click.
 */
class RefreshAdapterRunnable implements Runnable {

    final DeleteCompleteRunnable completeRunnable;

    RefreshAdapterRunnable(DeleteCompleteRunnable deleteCompleteRunnable) {
        completeRunnable = deleteCompleteRunnable;
    }

    @Override
    public void run() {
        int index = completeRunnable.adapter.getData().indexOf(completeRunnable.record);
        if (index >= 0) {
            completeRunnable.adapter.removeAt(index);
        }
    }
}
