/*
 * Mixin that wires click listeners by view ID or by view reference, using the implementer itself
 * as the default listener; its onClick does nothing unless overridden.
 */
package com.qj.aicze.mixin;

import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;

public interface ClickBinder extends View.OnClickListener {

    @Override
    default void onClick(View v) {

    }

    default void setClickListenerByIds(@Nullable View.OnClickListener listener, @IdRes int... ids) {
        for (int id : ids) {
            // If findViewById returns null for an ID, this line throws NullPointerException and
            // the remaining IDs stay unbound.
            findViewById(id).setOnClickListener(listener);
        }
    }

    default void setClickByIds(@IdRes int... ids){
        setClickListenerByIds(this,ids);
    }

    default void setClickListenerToViews(@Nullable View.OnClickListener listener, View... views) {
        for (View view : views) {
            view.setOnClickListener(listener);
        }
    }

    default void setClickToViews(View... views) {
        setClickListenerToViews(this, views);
    }

    <V extends View> V findViewById(@IdRes int id);
}
