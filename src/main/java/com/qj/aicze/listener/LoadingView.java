package com.qj.aicze.listener;

/**
 * The same as com.qj.aicze.callback.LoadingView, under the package some screens import.
 */
public interface LoadingView extends com.qj.aicze.callback.LoadingView {
}
