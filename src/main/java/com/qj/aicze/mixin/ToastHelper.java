package com.qj.aicze.mixin;

import androidx.annotation.StringRes;

import com.hjq.toast.Toaster;

/**
 * Each default method passes its arguments unchanged to one static call on Toaster; this interface
 * adds no logic.
 */
public interface ToastHelper {
    default void showToastResId(@StringRes int resId){
        Toaster.show(resId);
    }

    default void showToast(Object object) {
        Toaster.show(object);
    }

    default void showMessage(CharSequence message) {
        Toaster.show(message);
    }

    default void showTextToast(CharSequence message) {
        Toaster.show(message);
    }

    default void showTextToastAlt(CharSequence text) {
        Toaster.showShort(text);
    }

    default void showToastDuration(Object object, long duration){
        Toaster.delayedShow(object, duration);
    }

    default void showTip(CharSequence message) {
        Toaster.show(message);
    }
}
