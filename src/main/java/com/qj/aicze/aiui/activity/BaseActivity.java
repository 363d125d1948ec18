/*
 * Provides the shared activity skeleton. onCreate sets the layout, binds views, makes the status
 * bar transparent with dark icons, optionally locks portrait, then runs a fixed init sequence:
 * subclass content, then title, then back button. It also supplies a loading dialog, keyboard
 * dismissal on touch, crash log setup on create and resume, and several ImmersionBar helpers that
 * subclasses call with a header view.
 */
package com.qj.aicze.aiui.activity;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.gyf.immersionbar.ImmersionBar;
import com.qj.aicze.R;
import com.qj.aicze.aiui.dialog.LoadingDialogHelper;
import com.qj.aicze.callback.ActivityCallback;
import com.qj.aicze.callback.LoadingCallback;
import com.qj.aicze.callback.LoadingView;
import com.qj.aicze.mixin.KeyboardHelper;
import com.qj.aicze.mixin.ToastHelper;
import com.qj.aicze.utils.CrashLogUtils;
import com.qj.aicze.utils.StringUtil;
import com.qj.aicze.utils.Utils;

public abstract class BaseActivity extends AppCompatActivity implements LoadingView, ActivityCallback, LoadingCallback, KeyboardHelper, ToastHelper {
    protected LoadingDialogHelper commonDialog;
    private Unbinder unbinder = null;
    /**
     * Holds the last title set through setTitleOnly or setTitleText; starts empty.
     */
    protected String pageTitle = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CrashLogUtils.init(this);
        // The content view must be set before binding, or ButterKnife could not find the views
        // behind the subclass's bound fields.
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        Utils.setStatusBarFullTransparent(this);
        // The light status bar flag exists only from API 23, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        if (isPortraitOnly()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Runs last, so initContent can already use the bound fields and the status bar setup.
        init();
    }

    protected abstract int getLayoutId();

    // ==================== 模板方法，子类按需重写 ====================

    /**
     * 内容初始化，由 init() 第 1 步调用，子类必须实现。
     */
    protected abstract void initContent();

    /**
     * 是否锁定竖屏，默认 true
     */
    protected boolean isPortraitOnly() {
        return true;
    }

    private void init() {
        // 1. 子类内容初始化
        initContent();
        // 2. 标题处理：从布局读取标题文本
        initTitleFromView();
        // 3. 统一处理返回按钮点击
        initBackButton();
    }

    private void initTitleFromView() {
        TextView tvTitle = findViewById(R.id.m_title_tv);
        String title = tvTitle != null ? tvTitle.getText().toString() : "";
        // Runs after initContent, so it picks up any text the subclass put in the title view. An
        // empty or missing title view leaves pageTitle untouched.
        if (!StringUtil.isEmpty(title)) {
            setTitleOnly(title);
        }
    }

    protected void initBackButton() {
        View backBtn = findViewById(R.id.m_back_iv);
        if (backBtn != null) {
            // Every layout that has the back icon gets finish-on-click without extra code;
            // subclasses may override initBackButton to change this.
            backBtn.setOnClickListener(this::onBackClicked);
        }
    }

    private void onBackClicked(View v) {
        finish();
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    protected void setTitleOnly(String title) {
        pageTitle = title;
        // Unlike setTitleText, this leaves the title view as it is and only records the title and
        // sets the window title.
        super.setTitle(title);
    }

    protected void setTitleText(String title) {
        pageTitle = title;
        TextView tvTitle = findViewById(R.id.m_title_tv);
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
        // 同时调用父类的 setTitle
        super.setTitle(title);
    }

    public void showLoading(String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (commonDialog == null) {
                    // The dialog is built once with the first message; later calls reuse it and
                    // show it again without passing the new message.
                    commonDialog = new LoadingDialogHelper(BaseActivity.this,
                            msg, new LoadingDialogHelper.LoadingActionListener() {
                        @Override
                        public void onDialogConfirm() {

                        }

                        @Override
                        public void onBackClick() {

                        }
                    });
                }
                commonDialog.show();
            }
        });
    }

    public void dismissLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Nothing to do if showLoading has never run.
                if (commonDialog != null) {
                    commonDialog.dismiss();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and clears the bound fields and listeners set up in onCreate.
        unbinder.unbind();
    }

    public boolean isActivityGone() {
        // True once finish has been called or the activity is destroyed.
        return isFinishing() || isDestroyed();
    }


    @Override
    protected void onResume() {
        super.onResume();
        CrashLogUtils.init(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Checked only on ACTION_DOWN, so the keyboard test runs once per gesture; the event is
        // always passed on to super afterwards.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutsideEditText(v, ev)) {
                hideKeyboard(v);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 沉浸式状态栏，不传入视图
     */
    protected void applyDefaultImmersionBar() {
        applyImmersionBarBase(null, true);
    }

    /**
     * 沉浸式状态栏
     *
     * @param view               传入的视图，可为 null
     * @param navigationBarBlack 两个颜色开关共用的值
     */
    protected void applyImmersionBarBase(View view, boolean navigationBarBlack) {
        ImmersionBar
                .with(this)
                .titleBar(view)
                .statusBarDarkFont(navigationBarBlack)
                .autoStatusBarDarkModeEnable(navigationBarBlack)
                .init();
    }

    /**
     * 沉浸式状态栏，视图的设置方式与 applyImmersionBarBase 不同
     *
     * @param view               传入的视图
     * @param navigationBarBlack 两个颜色开关共用的值
     */
    protected void applyImmersionBar(View view, boolean navigationBarBlack) {
        ImmersionBar.with(this).statusBarView(view)
                .statusBarDarkFont(navigationBarBlack)
                .autoStatusBarDarkModeEnable(navigationBarBlack)
                .init();
    }

    /**
     * 按 useNavigationBar 选择沉浸式方式
     *
     * @param view             传入的视图
     * @param statusUpdated    两个颜色开关共用的值
     * @param useNavigationBar 为 true 时走 applyImmersionBar，否则走 applyImmersionBarBase
     */
    protected void applyImmersionBarOptional(View view, boolean statusUpdated, boolean useNavigationBar) {
        if (useNavigationBar) {
            applyImmersionBar(view, statusUpdated);
        } else {
            applyImmersionBarBase(view, statusUpdated);
        }
    }

    /**
     * 等同于 applyImmersionBarBase(view, true)
     *
     * @param view 传入的视图
     */
    protected void applyImmersionBarDefault(View view) {
        applyImmersionBarBase(view, true);
    }

    /**
     * 等同于 applyImmersionBar(view, true)
     */
    protected void applyImmersionBarOnView(View view) {
        applyImmersionBar(view, true);
    }

    public void post(Runnable runnable) {
        getWindow().getDecorView().post(runnable);
    }

    public void postDelayed(Runnable runnable, long delayMillis) {
        getWindow().getDecorView().postDelayed(runnable, delayMillis);
    }

    /** Hides the soft keyboard of the activity's focused view, if any. */
    public void hideSoftInput(android.app.Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            hideKeyboard(focus);
        }
    }

    /** The closing screen slides out to the right. */
    protected void exitWithAnimation() {
        overridePendingTransition(0, android.R.anim.slide_out_right);
    }
}
