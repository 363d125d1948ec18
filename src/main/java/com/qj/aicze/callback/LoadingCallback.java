package com.qj.aicze.callback;

/**
 * The base screens' name for LoadingView.
 */
public interface LoadingCallback extends LoadingView {
}
