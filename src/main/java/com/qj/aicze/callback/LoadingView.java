package com.qj.aicze.callback;

/**
 * Something that shows a loading state while a job runs; one that shows none keeps the defaults.
 */
public interface LoadingView {
    default void showLoading(String message) {
    }

    default void dismissLoading() {
    }
}
