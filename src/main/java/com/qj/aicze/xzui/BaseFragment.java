/*
 * Fragment base with ImmersionBar helpers for the status and navigation bars, and a MessageDialog
 * progress display that runs on the host activity's UI thread. isDestroyed is set in onDestroy and
 * checked only by dismissDialog. showLoadingDialog closes any earlier dialog before it shows a new
 * one.
 */
package com.qj.aicze.xzui;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.gyf.immersionbar.ImmersionBar;
import com.qj.aicze.mixin.MainThreadScheduler;
import com.qj.aicze.mixin.ToastHelper;
import com.qj.aicze.xzui.dialog.MessageDialog;

public class BaseFragment extends Fragment implements ToastHelper, MainThreadScheduler {

    protected MessageDialog progressDialog;
    boolean isDestroyed;

    protected void applyImmersionBarDefault(View statusBarView) {
        // Always uses a dark font with keyboard handling on, via applyImmersionBarLight and then
        // applyImmersionBarFull.
        applyImmersionBarLight(statusBarView, true);
    }

    protected void applyImmersionBarFull(@Nullable View statusBarView, boolean isDarkFont, boolean isSupportFullScreen) {
        // Passes the view to titleBar, while applyImmersionBarForView passes it to statusBarView.
        ImmersionBar.with(this).titleBar(statusBarView)
                .statusBarDarkFont(isDarkFont)
                .navigationBarDarkIcon(isDarkFont)
                .keyboardEnable(isSupportFullScreen)
                .keyboardMode(16)
                .init();
    }

    // 执行沉浸式状态栏
    protected void applyImmersionBarLight(@Nullable View statusBarView, boolean isDarkFont) {
        applyImmersionBarFull(statusBarView, isDarkFont, true);
    }

    protected void applyImmersionBarDark(@Nullable View statusBarView, boolean isDarkFont) {
        applyImmersionBarForView(statusBarView, isDarkFont, true);
    }

    public void dismissDialog() {
        // Skips the post once onDestroy has run.
        if (!isDestroyed) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (progressDialog != null) {
                        progressDialog.close();
                    }
                }
            });
        }
    }

    protected void applyImmersionBarForView(@Nullable View statusBarView, boolean isDarkFont, boolean isSupportFullScreen) {
        ImmersionBar.with(this).statusBarView(statusBarView)
                .statusBarDarkFont(isDarkFont)
                .navigationBarDarkIcon(isDarkFont)
                .keyboardEnable(isSupportFullScreen)
                .keyboardMode(16)
                .init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Set after super, so from here on dismissDialog stops posting.
        isDestroyed = true;
    }

    public void showLoadingDialog(String title) {

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Only one dialog is tracked, so an open one is closed before the field is
                // replaced.
                if (progressDialog != null) {
                    progressDialog.close();
                }
                // Uses the host activity as the dialog context; its callbacks do nothing.
                progressDialog = new MessageDialog(getActivity(), title, new MessageDialog.Callback() {
                    @Override
                    public void onConfirm() {

                    }

                    @Override
                    public void onCancel() {
                    }
                });
                progressDialog.display();
            }
        });
    }

}
