/*
 * Answer of a data request: the data read on success, or the error message. It is a
 * ResultCallback, so the loaders that take one answer it too.
 */
package com.qj.aicze.network.interfaces;

import com.qj.aicze.callback.ResultCallback;

public interface OnDataListener<T> extends ResultCallback<T> {
    @Override
    default void onSuccess(T data) {
    }

    @Override
    default void onError(String msg) {
    }
}
