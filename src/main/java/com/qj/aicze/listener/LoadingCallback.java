package com.qj.aicze.listener;

/**
 * The same as com.qj.aicze.callback.LoadingCallback, under the package some screens import.
 */
public interface LoadingCallback extends com.qj.aicze.callback.LoadingCallback {
}
