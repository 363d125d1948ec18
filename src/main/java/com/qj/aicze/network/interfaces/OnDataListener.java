/*
 * Answer of a data request: the data read on success, or the error message.
 */
package com.qj.aicze.network.interfaces;

public interface OnDataListener<T> {
    void onSuccess(T data);

    void onError(String msg);
}
