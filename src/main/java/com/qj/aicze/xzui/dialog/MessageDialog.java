package com.qj.aicze.xzui.dialog;

import android.app.AlertDialog;
import android.content.Context;

/**
 * The older generation's progress message (BaseActivity.showProgress): shows the title as a message
 * that stays until close(). The callback hears confirm or cancel; a back press cancels.
 */
public class MessageDialog {

    public interface Callback {
        void onConfirm();

        void onCancel();
    }

    private final AlertDialog dialog;

    public MessageDialog(Context context, String title, Callback callback) {
        dialog = new AlertDialog.Builder(context)
                .setMessage(title)
                .setCancelable(true)
                .setOnCancelListener(d -> callback.onCancel())
                .create();
        dialog.setCanceledOnTouchOutside(false);
    }

    public void display() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void close() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
