/*
 * Mixin for soft-keyboard handling: showing, hiding and toggling through the InputMethodManager of
 * a view's context, keeping a window's keyboard hidden, and telling whether a touch fell outside
 * the focused EditText. The view-based methods return quietly when the view or the service is
 * null.
 */
package com.qj.aicze.mixin;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public interface KeyboardHelper {

    /**
     * 让窗口的软键盘始终保持隐藏
     */
    default void setKeyboardAlwaysHidden(Activity activity){
        if (activity == null) {
            return;
        }
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * 显示软键盘
     *
     * @param view 一个获取焦点的视图
     */
    default void showKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

    /**
     * Hit test in window coordinates: getLocationInWindow gives the field's top-left corner, and
     * its width and height give the far edges. The event's X and Y are compared to these directly,
     * so they must be in the same window space. Comparisons are strict, so the border counts as
     * outside: a field at left 100, width 200 treats x 150 as inside and x 100 or 300 as outside.
     * Returns false when no EditText has focus.
     */
    default boolean isTouchOutsideEditText(View focusedView, MotionEvent ev){
        if (focusedView == null || !(focusedView instanceof EditText)) {
            return false;
        }
        int[] leftTop = { 0, 0 };
        // 获取输入框当前的location位置
        focusedView.getLocationInWindow(leftTop);
        int left = leftTop[0];
        int top = leftTop[1];
        int bottom = top + focusedView.getHeight();
        int right = left + focusedView.getWidth();
        if (ev.getX() > left && ev.getX() < right && ev.getY() > top && ev.getY() < bottom) {
            // 点击的是输入框区域，保留点击EditText的事件
            return false;
        } else {
            return true;
        }
    }

    /**
     * 隐藏软键盘
     *
     * @param view 一个获取焦点的视图
     */
    default void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 切换软键盘的显示状态
     */
    default void toggleKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        imm.toggleSoftInput(0,0);
    }

    /** Hides the soft keyboard from the activity's focused view, or its window when none has focus. */
    default void hideKeyboard(Activity activity) {
        // Unlike the other methods here, activity is used without a null check, so it must be
        // non-null.
        View view = activity.getCurrentFocus();
        hideKeyboard(view != null ? view : activity.getWindow().getDecorView());
    }
}
