/*
 * Common base for screens. onCreate sets the layout from getLayoutId, binds ButterKnife views,
 * makes the status bar transparent and locks portrait unless isPortraitLocked says otherwise; it
 * then calls initView and wires the back button. It offers two progress displays, a MessageDialog
 * and a LoadingDialog2, each with its own dismiss method, plus ImmersionBar helpers for the system
 * bars. A touch outside the focused edit field hides the keyboard, and resources are
 * density-adapted to a width of 414 on the main thread.
 */
package com.qj.aicze.xzui;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gyf.immersionbar.ImmersionBar;
import com.qj.aicze.R;
import com.qj.aicze.mixin.KeyboardHelper;
import com.qj.aicze.mixin.MainThreadScheduler;
import com.qj.aicze.mixin.ToastHelper;
import com.qj.aicze.utils.Utils;
import com.qj.aicze.aiui.dialog.LoadingDialog2;
import com.qj.aicze.xzui.dialog.MessageDialog;

import me.jessyan.autosize.AutoSize;
import me.jessyan.autosize.AutoSizeCompat;

public abstract class BaseActivity extends AppCompatActivity implements ToastHelper, MainThreadScheduler, KeyboardHelper {

    protected MessageDialog progressDialog;
    protected LoadingDialog2 loadingDialog;
    protected String titleText = "";

    /**
     * Set by ButterKnife.bind in onCreate and released in onDestroy.
     */
    private Unbinder unbinder = null;

    protected abstract int getLayoutId();

    protected abstract void initView();

    private void onBackClicked(View v) {
        finish();
    }

    private void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    private void init() {
        // initView runs after binding, so bound views are ready; the back button is wired after
        // initView.
        initView();
        initBackButton();
    }

    private void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog2(this);
        }
        // Restarts the fake progress from 0 each time the shared dialog is shown.
        loadingDialog.startFakeProgress(0);
        loadingDialog.show();
    }

    protected void initBackButton() {
        // A layout without m_back_iv gets no back handler.
        View backButton = findViewById(R.id.m_back_iv);
        if (backButton != null) {
            backButton.setOnClickListener(this::onBackClicked);
        }
    }

    protected boolean isPortraitLocked() {
        return true;
    }

    protected void applyImmersionBarLight(View excludeView) {
        applyImmersionBar(excludeView, false);
    }

    protected void applyImmersionBarDark(View excludeView) {
        // Unlike applyImmersionBarLight, this passes the view as a title bar rather than as the
        // status bar view.
        applyImmersionBarForView(excludeView, true);
    }

    public void showLoadingAsync() {
        runOnUiThread(this::showLoadingDialog);
    }

    public void dismissProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Closes only the MessageDialog; dismissLoading closes the LoadingDialog2.
                if (progressDialog != null) {
                    progressDialog.close();
                }
            }
        });
    }

    protected void showTitle(String title) {
        titleText = title;
        TextView titleTv = findViewById(R.id.m_title_tv);
        if (titleTv != null) {
            titleTv.setText(title);
        }
    }

    public boolean isActivityDestroyed() {
        return isFinishing() || isDestroyed();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            // Checked only on ACTION_DOWN, and the event is still dispatched below, so the touch
            // keeps working.
            if (isTouchOutsideEditText(v, event)) {
                hideKeyboard(v);
            }
        }
        return super.dispatchTouchEvent(event);
    }

    protected void applyImmersionBar(View excludeView, boolean isDarkFont) {
        ImmersionBar.with(this).statusBarView(excludeView).statusBarDarkFont(isDarkFont).navigationBarDarkIcon(isDarkFont).keyboardEnable(true).keyboardMode(16).init();
    }

    public void showProgress(String title) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // An open dialog is closed before a new one replaces the field, so only one is
                // tracked at a time. The dialog's callbacks do nothing.
                if (progressDialog != null) {
                    progressDialog.close();
                }
                progressDialog = new MessageDialog(BaseActivity.this, title, new MessageDialog.Callback() {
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

    public void dismissLoading() {
        runOnUiThread(this::dismissLoadingDialog);
    }

    protected void applyImmersionBarForView(@Nullable View statusBarView, boolean isDarkFont) {
        ImmersionBar.with(this).titleBar(statusBarView)
                .statusBarDarkFont(isDarkFont)
                .navigationBarDarkIcon(isDarkFont)
                .keyboardEnable(true)
                .keyboardMode(16)
                .init();
    }

    @Override
    public Resources getResources() {
        // Converts density on every call, but only on the main thread and only once AutoSize is
        // initialised; other threads get the resources unchanged.
        if (AutoSize.checkInit() && Looper.getMainLooper().getThread() == Thread.currentThread() /* 仅处理主线程的刷新 */) {
            AutoSizeCompat.autoConvertDensity(super.getResources(), 414, true);
        }
        return super.getResources();
    }

    protected void applyImmersionBarDefault() {
        applyImmersionBarForView(null, true);
    }

    // 执行沉浸式状态栏
    protected void applyImmersionBarFull(@Nullable View statusBarView, boolean isDarkFont, boolean isSupportFullScreen) {
        ImmersionBar.with(this).titleBar(statusBarView)
                .statusBarDarkFont(isDarkFont)
                .navigationBarDarkIcon(isDarkFont)
                .keyboardEnable(isSupportFullScreen)
                .keyboardMode(16)
                .init();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-applies the 414 conversion when the screen turns to landscape.
        if (AutoSize.checkInit() && newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            AutoSize.autoConvertDensity(this, 414, true);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        Utils.setStatusBarFullTransparent(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // From API 23, the layout extends under the status bar and the status bar icons turn
            // dark.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        // Subclasses return false to allow rotation.
        boolean shouldUsePortraitLock = isPortraitLocked();
        if (shouldUsePortraitLock) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Runs last, after binding and window setup.
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

}
