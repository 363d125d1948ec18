/*
 * Centred message box with an optional title and one or two buttons. showMessage shows a body with
 * a single confirm button; showConfirm shows a body with a cancel and a confirm button (a null or
 * empty cancel label hides the cancel button). Each button tells the ConfirmListener, if any, and
 * then closes the dialog.
 */
package com.qj.aicze.aiui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qj.aicze.R;

public class ConfirmDialog extends Dialog {

    public interface ConfirmListener {
        void onDialogConfirm();

        default void onDialogCancel() {
            onCancelDelete();
        }

        default void onCancelDelete() {
            onCancel();
        }

        default void onCancel() {
        }
    }

    private final ConfirmListener listener;
    private final TextView titleView;
    private final TextView messageView;
    private final TextView cancelView;
    private final TextView confirmView;

    public ConfirmDialog(Context context, ConfirmListener listener) {
        super(context, R.style.DialogStyle);
        this.listener = listener;
        setContentView(R.layout.dialog_confirm_message);
        titleView = findViewById(R.id.m_title_tv);
        messageView = findViewById(R.id.m_message_tv);
        cancelView = findViewById(R.id.m_cancel_tv);
        confirmView = findViewById(R.id.m_confirm_tv);
        cancelView.setOnClickListener(v -> {
            dismiss();
            if (this.listener != null) {
                this.listener.onDialogCancel();
            }
        });
        confirmView.setOnClickListener(v -> {
            dismiss();
            if (this.listener != null) {
                this.listener.onDialogConfirm();
            }
        });
    }

    public void setOutsideCancelable(boolean cancelable) {
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
    }

    public void setTitleText(String title) {
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    public void showMessage(String message, String confirmText) {
        showConfirm(message, null, confirmText);
    }

    public void showConfirm(String message, String cancelText, String confirmText) {
        messageView.setText(message);
        cancelView.setText(cancelText);
        cancelView.setVisibility(TextUtils.isEmpty(cancelText) ? View.GONE : View.VISIBLE);
        confirmView.setText(confirmText);
        show();
        if (getWindow() != null) {
            getWindow().setLayout(getContext().getResources().getDisplayMetrics().widthPixels * 4 / 5,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
