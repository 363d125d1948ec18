/*
 * Small centred loading dialog: a spinning progress bar over a message line. showDialogWithText
 * and updateMessage change the message of a dialog that may already be showing; hideDialog and
 * dismissDialog close it. The optional DialogListener hears about a back press.
 */
package com.qj.aicze.aiui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.qj.aicze.R;

public class LoadingDialog extends AlertDialog {

    public interface DialogListener {
        void onDialogConfirm();

        void onBackClick();
    }

    private final TextView messageView;
    private final DialogListener listener;

    public LoadingDialog(@NonNull Context context) {
        this(context, "加载中...");
    }

    public LoadingDialog(@NonNull Context context, String message) {
        this(context, message, null);
    }

    public LoadingDialog(@NonNull Context context, String message, DialogListener listener) {
        super(context, R.style.Loading_Layout);
        this.listener = listener;
        View view = View.inflate(context, R.layout.dialog_loading, null);
        messageView = view.findViewById(R.id.m_loading_tv);
        setView(view);
        setCancelable(false);
        updateMessage(message);
    }

    public void updateMessage(String message) {
        messageView.setText(message);
        messageView.setVisibility(message == null || message.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }

    public void showDialogWithText(String message) {
        updateMessage(message);
        showDialog();
    }

    public void hideDialog() {
        if (isShowing()) {
            dismiss();
        }
    }

    public void dismissDialog() {
        hideDialog();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (listener != null) {
            listener.onBackClick();
        }
    }

    /** Keeps the message line this many characters wide, so a changing progress text does not resize the dialog. */
    public void emsWithText(int ems) {
        messageView.setEms(ems);
    }
}
