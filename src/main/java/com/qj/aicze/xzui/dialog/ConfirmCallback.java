package com.qj.aicze.xzui.dialog;

/**
 * Answer of the older generation's confirm dialogs (CommonDialogs): confirm or cancel. Callers name it
 * ConfirmCallback.Callback or ConfirmCallback.Listener.
 */
public interface ConfirmCallback {
    void onConfirm();

    void onCancel();

    interface Callback extends ConfirmCallback {
    }

    interface Listener extends ConfirmCallback {
    }
}
