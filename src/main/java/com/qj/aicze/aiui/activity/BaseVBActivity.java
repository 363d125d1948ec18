/*
 * Gives activities a common base whose content comes from a ViewBinding type argument. onCreate
 * inflates that binding, sets it as content, makes the status bar transparent with light icons and
 * may lock portrait. It then runs the title-bar hook, the title sync and the back-button wiring,
 * in that order. getResources and onConfigurationChanged share the needDensityAdapt flag, so
 * AutoSize density conversion runs once per configuration. A lazily created LoadingDialogHelper
 * backs showLoading and dismissLoading, and both are moved onto the UI thread.
 */
package com.qj.aicze.aiui.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.dylanc.viewbinding.ViewBindingUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.fenvero.common.SdkClient;
import com.qj.aicze.BaseApplication;
import com.qj.aicze.R;
import com.qj.aicze.aiui.dialog.LoadingDialogHelper;
import com.qj.aicze.listener.ActivityCallback;
import com.qj.aicze.listener.LoadingCallback;
import com.qj.aicze.listener.LoadingView;
import com.qj.aicze.mixin.KeyboardHelper;
import com.qj.aicze.mixin.ToastHelper;
import com.qj.aicze.utils.StringUtil;
import com.qj.aicze.utils.Utils;

import java.lang.reflect.InvocationTargetException;

import logging.core.util.Logger;
import me.jessyan.autosize.AutoSize;
import me.jessyan.autosize.AutoSizeCompat;

/**
 * Subclasses must name a concrete binding class as VB, because ViewBindingUtil.inflateWithGeneric
 * resolves the layout from that type argument in onCreate.
 */
public abstract class BaseVBActivity<VB extends ViewBinding> extends AppCompatActivity implements LoadingView, ActivityCallback, LoadingCallback, LoadingDialogHelper.LoadingActionListener, KeyboardHelper, ToastHelper {

    protected VB binding;
    protected String title = "";
    protected LoadingDialogHelper loadingDialog;
    /**
     * True until density conversion has run for the current configuration; getResources clears it
     * and onConfigurationChanged sets it again.
     */
    private boolean needDensityAdapt = true;
    private boolean hideKeyboardOnTouch = true;

    /**
     * Sizes titleBarView as the status-bar spacer, passes statusBarDarkFont to the next two calls
     * and navigationBarDarkIcon to one call, sets the adjust-resize keyboard mode, and init
     * applies the whole chain.
     */
    protected void applyImmersionBar(View titleBarView, boolean statusBarDarkFont, boolean navigationBarDarkIcon) {
        ImmersionBar.with(this).statusBarView(titleBarView).statusBarDarkFont(statusBarDarkFont).autoStatusBarDarkModeEnable(statusBarDarkFont).navigationBarDarkIcon(navigationBarDarkIcon).keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE).init();
    }

    public boolean isActivityDestroyed() {
        return isFinishing() || isDestroyed();
    }

    /**
     * Layouts without m_back_iv get no listener; a click finishes the activity and then reports
     * the click to GravityEngineAutoTrackHelper.
     */
    protected void bindBackButton() {
        View backIconView = findViewById(R.id.m_back_iv);
        if (backIconView != null) {
            backIconView.setOnClickListener(v -> onBackIconClick(v));
        }
    }

    /**
     * The null check runs on the UI thread, after a showLoading posted before it, so a dismiss
     * before any showLoading does nothing.
     */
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

    public void post(Runnable action) {
        runOnUiThread(action);
    }

    /**
     * Copies the layout's static title text into the title field and activity title without
     * touching the TextView; a view reading "Crop" makes title "Crop", while an empty or missing
     * view leaves title as "".
     */
    private void initTitle() {
        String titleText = "";
        TextView titleTV = findViewById(R.id.m_title_tv);
        if (titleTV != null) {
            titleText = titleTV.getText().toString();
        }
        if (!StringUtil.isEmpty(titleText)) {
            updateTitle(titleText);
        }
    }

    private void onBackIconClick(View view) {
        finish();
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * The dialog is built on first use and reused afterwards; setMessage still runs so a reused
     * dialog shows the new text rather than the one it was built with.
     */
    public void showLoading(String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialogHelper(BaseVBActivity.this, message, BaseVBActivity.this);
                }
                loadingDialog.setMessage(message);
                loadingDialog.show();
            }
        });
    }

    private void init() {
        initTitleBar();
        initTitle();
        bindBackButton();
    }

    protected abstract void initTitleBar();

    /**
     * Subclasses return false to stop onCreate from locking the orientation.
     */
    protected boolean shouldForcePortrait() {
        return true;
    }

    protected void applyDefaultImmersionBar(View titleBarView) {
        applyImmersionBar(titleBarView, false, false);
    }

    @Override
    public void onBackClick() {
    }

    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        if (overrideConfiguration != null) {
            int uiMode = overrideConfiguration.uiMode;
            overrideConfiguration.setTo(getBaseContext().getResources().getConfiguration());
            overrideConfiguration.uiMode = uiMode;
        }
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the press that starts a gesture triggers the keyboard check, and it uses the focus
        // as it was before this event is dispatched.
        if (hideKeyboardOnTouch && ev.getAction() == MotionEvent.ACTION_DOWN
                && isTouchOutsideEditText(getCurrentFocus(), ev)) {
            hideKeyboard(getCurrentFocus());
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public Resources getResources() {
        // Conversion happens only on the main thread after AutoSize is initialised; other calls
        // return unconverted resources and leave the flag set for a later call.
        if (needDensityAdapt && AutoSize.checkInit() && Looper.getMainLooper().getThread() == Thread.currentThread()) {
            AutoSizeCompat.autoConvertDensity(super.getResources(), 414, true);
            needDensityAdapt = false;
        }
        return super.getResources();
    }

    protected void setTitleView(String title) {
        this.title = title;
        TextView titleTV = findViewById(R.id.m_title_tv);
        if (titleTV != null) {
            titleTV.setText(title);
            titleTV.setSingleLine(true);
            titleTV.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            // A limit of -1 repeats the marquee forever; the view must also be selected, as below,
            // for it to scroll.
            titleTV.setMarqueeRepeatLimit(-1);
            titleTV.setFocusable(true);
            titleTV.setFocusableInTouchMode(true);
            titleTV.setSelected(true);
        }
        super.setTitle(title);
    }

    public VB getBinding() {
        return binding;
    }

    protected void updateTitle(String title) {
        this.title = title;
        super.setTitle(title);
    }

    protected void applyStatusBarImmersion(View titleBarView) {
        applyStatusBarImmersionBase(titleBarView, true, false);
    }

    protected void applyDefaultStatusBarImmersion() {
        applyStatusBarImmersionBase(null, true, false);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape converts at once with the same value getResources uses; other orientations
        // defer conversion to the next main-thread getResources call.
        needDensityAdapt = true;
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            AutoSize.autoConvertDensity(this, 414, true);
            needDensityAdapt = false;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Reflective inflation wraps layout errors in InvocationTargetException, so the catch
            // unwraps the real cause for the logs and rethrows, and the activity never runs with a
            // null binding.
            binding = ViewBindingUtil.inflateWithGeneric(this, getLayoutInflater());
            if (binding != null) {
                setContentView(binding.getRoot());
            } else {
                throw new IllegalStateException("ViewBindingUtil.inflateWithGeneric returned null");
            }
        } catch (Exception e) {
            Throwable cause = e;
            if (e instanceof InvocationTargetException && ((InvocationTargetException) e).getTargetException() != null) {
                cause = ((InvocationTargetException) e).getTargetException();
            }
            Log.e("BaseVBActivity", "ViewBinding inflate failed in " + getClass().getSimpleName(), cause);
            Logger.logError("ViewBinding inflate failed in " + getClass().getSimpleName() + ": " + cause.getMessage());
            throw new RuntimeException("ViewBinding inflate failed in " + getClass().getSimpleName(), cause);
        }
        Utils.setStatusBarFullTransparent(this);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        if (shouldForcePortrait()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // init must follow setContentView because its steps look up the title and back views in
        // the inflated layout.
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        binding = null;
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // 恢复时公共实例为空则重启应用
        try {
            // A lookup that throws is treated like a missing context and also restarts the app.
            if (SdkClient.getInstance().getContext() == null) {
                BaseApplication.getInstance().restartApp();
            }
        } catch (Exception e) {
            BaseApplication.getInstance().restartApp();
        }
    }

    protected void setHideKeyboardOnTouch(boolean hide) {
        this.hideKeyboardOnTouch = hide;
    }

    @Override
    public void onDialogConfirm() {

    }

    protected void applyStatusBarImmersionBase(View titleBarView, boolean statusBarDarkFont, boolean navigationBarDarkIcon) {
        // Same chain as applyImmersionBar, except for the first builder call, which pads
        // titleBarView below the status bar instead of sizing it.
        ImmersionBar.with(this).titleBar(titleBarView).statusBarDarkFont(statusBarDarkFont).autoStatusBarDarkModeEnable(statusBarDarkFont).navigationBarDarkIcon(navigationBarDarkIcon).keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE).init();
    }

    private final android.os.Handler delayedHandler = new android.os.Handler(Looper.getMainLooper());

    /** Shows the title in the layout's title view and records it as the screen's title. */
    protected void setTitleText(String title) {
        TextView titleView = findViewById(R.id.m_title_tv);
        if (titleView != null) {
            titleView.setText(title);
        }
        updateTitle(title);
    }

    public void postDelayed(Runnable action, long delayMillis) {
        delayedHandler.postDelayed(action, delayMillis);
    }

    /** Drops what postDelayed still holds, so nothing runs on a closed screen. */
    protected void clearCallbacks() {
        delayedHandler.removeCallbacksAndMessages(null);
    }

    /** Drops the one action that postDelayed still holds. */
    public void removeCallbacks(Runnable action) {
        delayedHandler.removeCallbacks(action);
    }
}
