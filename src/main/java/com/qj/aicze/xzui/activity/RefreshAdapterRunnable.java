package com.qj.aicze.xzui.activity;

/**
 * Runs on the UI thread and applies the adapter update at the position captured when the delete
 * was clicked.
 */
class RefreshAdapterRunnable implements Runnable {

    final DeleteCompleteRunnable completeRunnable;

    RefreshAdapterRunnable(DeleteCompleteRunnable deleteCompleteRunnable) {
        completeRunnable = deleteCompleteRunnable;
    }

    @Override
    public void run() {
        completeRunnable.adapter.removeAt(completeRunnable.position);
    }
}
