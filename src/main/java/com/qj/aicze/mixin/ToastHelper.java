package com.qj.aicze.mixin;

import androidx.annotation.StringRes;

import com.hjq.toast.S0OGEgO;

/**
 * Each default method passes its arguments unchanged to one static call on S0OGEgO; this interface
 * adds no logic.
 */
public interface ToastHelper {
    default void showToastResId(@StringRes int resId){
        S0OGEgO.SOoO0oESO(resId);
    }

    default void showToast(Object object) {
        S0OGEgO.E0oOEeegE(object);
    }

    default void showTextToast(CharSequence message) {
        S0OGEgO.sgGOgGsoes(message);
    }

    default void showTextToastAlt(CharSequence text) {
        S0OGEgO.SooEEsOG(text);
    }

    default void showToastDuration(Object object, long duration){
        S0OGEgO.OSeG0eSeE(object,duration);
    }
}
