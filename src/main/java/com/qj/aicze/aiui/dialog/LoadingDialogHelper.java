/*
 * Wraps a ZLoadingDialog that the constructor configures once with the CIRCLE_CLOCK loading
 * builder, the given message as hint text and several fixed settings. The helper tracks in
 * isActive whether the dialog is showing: show and dismiss set that flag before forwarding to the
 * wrapped dialog. The dialog's own click listener routes through dismiss, so the flag stays in
 * step. updateProgress and postEmptyToUi cast context to Activity to post onto its UI thread, so
 * they need an Activity context.
 */
package com.qj.aicze.aiui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.zyao89.view.zloading.ZLoadingDialog;
import com.zyao89.view.zloading.Z_TYPE;

public class LoadingDialogHelper {
    private Context context;
    private Dialog dialog;
    private boolean isActive;
    private LoadingActionListener callback;
    private ZLoadingDialog loadingDialog;

    public interface LoadingActionListener{
        void onDialogConfirm();
        void onBackClick();
    }

    public LoadingDialogHelper(Context context, String message, LoadingActionListener callback) {
        this.context = context;
        this.callback = callback;

        loadingDialog = new ZLoadingDialog(context);
        loadingDialog
                .setLoadingBuilder(Z_TYPE.CIRCLE_CLOCK)
                .setLoadingColor(Color.parseColor("#3A9FFB"))
                .setHintText(message)
                .setHintTextSize(16f)
                .setDurationTime(0.5)
                .setCancelable(false)
                .setDialogBackgroundColor(Color.parseColor("#cc111111"))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Going through the helper's dismiss keeps isActive in step with the
                        // dialog.
                        LoadingDialogHelper.this.dismiss();
                        GravityEngineAutoTrackHelper.trackViewOnClick(v,"");
                    }
                });
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(false);
        int strokeC = Color.parseColor("#ffffff");
        loadingDialog.setHintTextColor(strokeC);
    }

    private void simulateProgress() {
        Runnable progressTask = new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1500);
                    for (int progress = 0; progress <= 100; progress++) {
                        Thread.sleep(65); // Simulate work
                        updateProgress(progress);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        new Thread(progressTask).start();
    }


    public void show() {
        isActive = true;
        loadingDialog.show();
    }

    public void setMessage(String text) {
        loadingDialog.setHintText(text);
    }

    /**
     * Callable from any thread, because the text change is posted to the Activity's UI thread.
     */
    public void updateProgress(int progress) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Values below 99 show the percentage, so 42 shows as a 42% processing hint.
                // Values of 99 and above switch to the finishing message.
                if (progress < 99){
                    loadingDialog.setHintText("处理中" + progress + "%");
                }else {
                    loadingDialog.setHintText("即将完成。。。");
                }
            }
        });

    }
    /**
     * Queues a runnable that does nothing on the UI thread. If the caller is already on that
     * thread, runOnUiThread runs it at once.
     */
    public void postEmptyToUi(){
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //do nothing
            }
        });
    }

    public boolean isShowing() {
        // Reflects only the helper's own flag, not the wrapped dialog's actual visibility.
        return loadingDialog!=null && isActive;
    }

    public void dismiss() {
        isActive = false;
        loadingDialog.dismiss();
    }
}
