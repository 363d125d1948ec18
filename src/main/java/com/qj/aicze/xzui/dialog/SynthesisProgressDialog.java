/*
 * A non-cancelable dialog built fully in its constructor, so its text and bar can be updated
 * before it is shown. showProgress shows the dialog on the first update. setProgress only moves
 * the bar and reports completion; it neither shows nor closes the dialog. The cancel button closes
 * the dialog and then tells the callback.
 */
package com.qj.aicze.xzui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.qj.aicze.R;

/**
 * Progress of a dubbing synthesis: a message, a bar and a cancel button. Reaching the maximum tells
 * the callback that it finished; cancel tells it to stop.
 */
public class SynthesisProgressDialog extends Dialog {

    public interface Callback {
        void onCancelClick();

        void onFinish();
    }

    private final Callback callback;
    private final TextView contentTv;
    private final TextView detailTv;
    private final ProgressBar progressBar;

    public SynthesisProgressDialog(Context context, Callback callback) {
        super(context, R.style.DialogStyle);
        this.callback = callback;
        setContentView(R.layout.dialog_synthesis_progress);
        // Back presses and outside taps do not close the dialog; the cancel button is the user's
        // only way out.
        setCancelable(false);
        contentTv = findViewById(R.id.content_tv);
        detailTv = findViewById(R.id.detail_tv);
        progressBar = findViewById(R.id.progress_bar);
        findViewById(R.id.cancel_tv).setOnClickListener(v -> {
            // The dialog is closed before the callback runs, so the callback sees it already gone.
            dismissDialog();
            callback.onCancelClick();
        });
    }

    public void setContent(String content, String detail) {
        contentTv.setText(content);
        // A null detail clears the second line rather than keeping its old text.
        detailTv.setText(detail == null ? "" : detail);
    }

    public void showProgress(int progress) {
        progressBar.setProgress(progress);
        // The first update shows the dialog; later updates only move the bar.
        if (!isShowing()) {
            show();
        }
    }

    public void setProgress(int max, int progress) {
        progressBar.setMax(max);
        // The bar is clamped to max: max 100 and progress 120 show as 100 and call onFinish.
        // onFinish fires again on every call at or past max.
        progressBar.setProgress(Math.min(progress, max));
        if (progress >= max) {
            callback.onFinish();
        }
    }

    public void dismissDialog() {
        if (isShowing()) {
            dismiss();
        }
    }
}
