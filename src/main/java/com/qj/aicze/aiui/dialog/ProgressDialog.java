/*
 * Loading dialog with a changeable message (setMessage), used while a background task runs; the
 * IDialogListener hears about a back press.
 */
package com.qj.aicze.aiui.dialog;

import android.content.Context;

public class ProgressDialog extends LoadingDialog {

    public interface IDialogListener extends LoadingDialog.DialogListener {
    }

    public ProgressDialog(Context context, String title, IDialogListener listener) {
        super(context, title, listener);
    }

    public void setMessage(String message) {
        updateMessage(message);
    }
}
