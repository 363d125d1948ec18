/*
 * Declares two no-argument callbacks, one for a dialog's confirm and one for its cancel.
 */
package com.qj.aicze.api.callback;

public interface DialogCallback {
    void onDialogConfirm();
    void onDialogCancel();
}
