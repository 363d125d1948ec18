package com.qj.aicze.callback;

/**
 * The result of a load: the data, or a failure that those who only wait for data may ignore.
 */
public interface Callback<T> {
    void onSuccess(T data);

    default void onFailed() {
    }
}
