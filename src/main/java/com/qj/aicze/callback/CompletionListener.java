package com.qj.aicze.callback;

/**
 * A job that has finished. The names its users give the moment hand on, one to the next, so a user
 * may override any of them.
 */
public interface CompletionListener {
    default void onComplete() {
        onDone();
    }

    default void onDone() {
        onFinished();
    }

    default void onFinished() {
        onSure();
    }

    default void onSure() {
    }
}
