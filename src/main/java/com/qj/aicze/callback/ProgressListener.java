package com.qj.aicze.callback;

/**
 * Progress of a running job, and its reset.
 */
public interface ProgressListener {
    void onProgressChanged(int progress);

    default void onReset() {
    }
}
