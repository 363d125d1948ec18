/*
 * Base of the plain (non-binding) aiui fragments. It offers a loading dialog (showLoading /
 * hideLoading, also reachable as dismissLoading) and a once-only lazy load: a subclass sets
 * viewCreated when its view exists and calls checkLazyLoad; onLazyLoad then runs the first time
 * the view exists while the page is visible to the user (the pager sets the visible hint). Work
 * posted to the main thread (post, postDelayed) is dropped with the view; toasts and the
 * keyboard go through ToastHelper and KeyboardHelper.
 */
package com.qj.aicze.aiui.fragment;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.qj.aicze.aiui.dialog.LoadingDialog;
import com.qj.aicze.mixin.KeyboardHelper;
import com.qj.aicze.mixin.ToastHelper;

public class BaseFragment extends Fragment implements ToastHelper, KeyboardHelper {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    protected boolean viewCreated = false;
    protected boolean dataLoaded = false;
    protected LoadingDialog loadingDialog;

    protected void checkLazyLoad() {
        if (viewCreated && getUserVisibleHint() && !dataLoaded) {
            dataLoaded = true;
            onLazyLoad();
        }
    }

    public void onLazyLoad() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            checkLazyLoad();
        }
    }

    public void showLoading(String message) {
        FragmentActivity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(() -> {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(activity, message);
            }
            loadingDialog.showDialogWithText(message);
        });
    }

    public void hideLoading() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(() -> {
                if (loadingDialog != null) {
                    loadingDialog.hideDialog();
                }
            });
        }
    }

    public void dismissLoading() {
        hideLoading();
    }

    /** Pads the top of the view by the status bar's height, so a title under the bar stays clear. */
    protected void setStatusBarPadding(View view) {
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0 && view != null) {
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + getResources().getDimensionPixelSize(id),
                    view.getPaddingRight(), view.getPaddingBottom());
        }
    }

    public boolean post(Runnable runnable) {
        return mainHandler.post(runnable);
    }

    public boolean postDelayed(Runnable runnable, long delayMillis) {
        return mainHandler.postDelayed(runnable, delayMillis);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCreated = false;
        mainHandler.removeCallbacksAndMessages(null);
        if (loadingDialog != null) {
            loadingDialog.hideDialog();
            loadingDialog = null;
        }
    }

    /** Hides the soft keyboard from the activity's focused view, or its window when none has focus. */
    public void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        hideKeyboard(view != null ? view : activity.getWindow().getDecorView());
    }

    public void hideKeyboardFor(View view) {
        hideKeyboard(view);
    }

    /** Drops a runnable posted with post or postDelayed that has not run yet. */
    public void removeCallbacksAndNotify(Runnable runnable) {
        mainHandler.removeCallbacks(runnable);
    }

    /** Makes the toolbar the hosting activity's action bar. */
    protected void setupToolbar(Toolbar toolbar) {
        if (toolbar != null && getActivity() instanceof AppCompatActivity) {
            ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        }
    }

    /** Called when the user gives up waiting; the base hides the loading, subclasses also cancel their request. */
    public void onLoadingCanceled() {
        hideLoading();
    }

    /** Stops what the page waits for; the base hides the loading, subclasses cancel their request. */
    public void cancelRequest() {
        hideLoading();
    }

    /** Frees what the page holds when it goes: work posted to the main thread and the loading dialog. */
    protected void release() {
        mainHandler.removeCallbacksAndMessages(null);
        if (loadingDialog != null) {
            loadingDialog.hideDialog();
            loadingDialog = null;
        }
    }

    protected void releaseResources() {
        release();
    }

    /** Puts the tool bar under the status bar, with dark status icons where asked and the keyboard resizing the page where asked. */
    protected void initToolBar(View toolBar, boolean isDarkFont, boolean isKeyboardEnable) {
        com.gyf.immersionbar.ImmersionBar.with(this).titleBar(toolBar)
                .statusBarDarkFont(isDarkFont)
                .keyboardEnable(isKeyboardEnable)
                .init();
    }
}
