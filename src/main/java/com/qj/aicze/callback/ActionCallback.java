package com.qj.aicze.callback;

/**
 * One action that a dialog or a view asks its host to perform.
 */
public interface ActionCallback {
    void onAction();
}
