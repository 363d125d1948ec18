package com.qj.aicze.callback;

/**
 * A dialog's confirm and its other action, one tap under two names: an implementation overrides
 * one of them, and the other hands on to it.
 */
public interface ActionCallback2 {
    default void onConfirm() {
        onAction();
    }

    default void onAction() {
        onConfirm();
    }
}
