/*
 * Replaces BaseActivity's progress display with a LoadingDialog2 that is created on first use and
 * reused afterwards. Both methods post to the UI thread. showProgress ignores its title and
 * restarts the fake progress from 0 on every show.
 */
package com.qj.aicze.xzui;

import com.qj.aicze.mixin.KeyboardHelper;
import com.qj.aicze.aiui.dialog.LoadingDialog2;

public abstract class BaseAILoadActivity extends BaseActivity implements KeyboardHelper {

    protected LoadingDialog2 loadingDialog2;

    @Override
    public void dismissProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog2 != null) {
                    loadingDialog2.dismiss();
                }
            }
        });
    }

    @Override
    public void showProgress(String title) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog2 == null) {
                    loadingDialog2 = new LoadingDialog2(BaseAILoadActivity.this);
                }
                loadingDialog2.startFakeProgress(0);
                loadingDialog2.show();
            }
        });
    }

}
