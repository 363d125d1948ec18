/*
 * Replaces the base loading dialog with a LoadingDialog2 that is created on first use and reused
 * afterwards. Both calls hop to the UI thread, so they may be made from background threads. Each
 * show restarts the fake progress from 0 before the dialog is displayed.
 */
package com.qj.aicze.aiui.activity;

import com.qj.aicze.aiui.dialog.LoadingDialog2;
import com.qj.aicze.callback.LoadingCallback;

public abstract class BaseAILoadActivity extends BaseActivity implements LoadingCallback {

    protected LoadingDialog2 loadingDialog;

    @Override
    public void showLoading(String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialog2(BaseAILoadActivity.this);
                }
                loadingDialog.startFakeProgress(0);
                loadingDialog.show();
            }
        });
    }

    @Override
    public void dismissLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    /** Runs the task on the UI thread, for work that finishes on a background thread. */
    public void post(Runnable task) {
        runOnUiThread(task);
    }
}
