package com.qj.aicze.callback;

/**
 * A dialog's confirm and its other action. onConfirm hands on to onAction.
 */
public interface ActionCallback2 {
    default void onConfirm() {
        onAction();
    }

    default void onAction() {
    }
}
