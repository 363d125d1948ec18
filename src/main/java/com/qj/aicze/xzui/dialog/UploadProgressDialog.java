/*
 * Progress of an upload (MediaTransfer): the synthesis progress dialog's message, bar and cancel
 * button, told through a ConfirmCallback (confirm = cancel the upload).
 */
package com.qj.aicze.xzui.dialog;

import android.content.Context;
import android.widget.TextView;

import com.qj.aicze.R;

public class UploadProgressDialog extends SynthesisProgressDialog {
    public interface ConfirmCallback {
        void onConfirm();

        void onCancel();
    }

    public UploadProgressDialog(Context context, ConfirmCallback callback) {
        super(context, new Callback() {
            @Override
            public void onCancelClick() {
                callback.onConfirm();
            }

            @Override
            public void onFinish() {
            }
        });
    }

    public void show(String content, String cancelText) {
        setContent(content, null);
        ((TextView) findViewById(R.id.cancel_tv)).setText(cancelText);
        show();
    }

    public void setProgress(int progress) {
        showProgress(progress);
    }

    public void updateProgress(int max, int progress) {
        setProgress(max, progress);
    }
}
