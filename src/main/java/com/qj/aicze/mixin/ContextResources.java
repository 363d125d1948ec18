/*
 * Mixin that routes resource and system-service lookups through the implementer's getContext().
 * Colors, drawables and services go through ContextCompat for backward compatibility; strings and
 * Resources come straight from the Context.
 */
package com.qj.aicze.mixin;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

public interface ContextResources {
    /**
     * Every default method calls this, so it must return a non-null Context before any of them is
     * used.
     */
    Context getContext();

    @ColorInt
    default int getColor(@ColorRes int id) {
        return ContextCompat.getColor(getContext(),id);
    }

    default Drawable getDrawable(@DrawableRes int id) {
        return ContextCompat.getDrawable(getContext(),id);
    }

    default Resources getResources(){
        return getContext().getResources();
    }

    default String getString(@StringRes int id) {
        return getContext().getString(id);
    }

    default <S> S getSystemService(@NonNull Class<S> serviceClass) {
        return ContextCompat.getSystemService(getContext(),serviceClass);
    }

    default String getString(@StringRes int id, Object... formatArgs) {
        return getResources().getString(id, formatArgs);
    }

}
