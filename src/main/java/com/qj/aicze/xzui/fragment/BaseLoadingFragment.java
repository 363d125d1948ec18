package com.qj.aicze.xzui.fragment;

import com.qj.aicze.mixin.KeyboardHelper;
import com.qj.aicze.mixin.MainThreadScheduler;
import com.qj.aicze.xzui.BaseFragment;
import com.qj.aicze.aiui.dialog.LoadingDialog2;

/**
 * Shows and dismisses a single LoadingDialog2. Both actions are deferred through postRunnable(...).
 */
public abstract class BaseLoadingFragment extends BaseFragment implements MainThreadScheduler, KeyboardHelper {
    protected LoadingDialog2 loadingDialog;

    @Override
    public void dismissDialog() {
        // The null check runs in the posted runnable, after a show posted before it, so a dialog
        // that a still-pending show creates is dismissed too.
        postRunnable(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    @Override
    public void showLoadingDialog(String message) {
        postRunnable(new Runnable() {
            @Override
            public void run() {
                // Created lazily on the first show and reused afterwards. Progress restarts at 0
                // on every show.
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialog2(requireActivity());
                }
                loadingDialog.startFakeProgress(0);
                loadingDialog.show();
            }
        });
    }
}
