package com.qj.aicze.callback;

/**
 * The result of a load: the data, or an error message. onError hands on to onFailed, so a caller
 * may override either name.
 */
public interface ResultCallback<T> {
    void onSuccess(T data);

    default void onError(String message) {
        onFailed(message);
    }

    default void onFailed(String message) {
    }
}
