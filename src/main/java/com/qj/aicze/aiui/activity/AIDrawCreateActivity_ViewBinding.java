/*
 * Binds AIDrawCreateActivity's mRootLl field to the m_root_ll view and clears it on unbind. The
 * one-argument constructor searches the window's decor view.
 */
package com.qj.aicze.aiui.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.qj.aicze.R;

public class AIDrawCreateActivity_ViewBinding implements Unbinder {
    private AIDrawCreateActivity target;

    @UiThread
    public AIDrawCreateActivity_ViewBinding(AIDrawCreateActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AIDrawCreateActivity_ViewBinding(AIDrawCreateActivity target, View source) {
        this.target = target;

        target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AIDrawCreateActivity target = this.target;
        // A second unbind throws, because the first call nulls target before clearing the field;
        // the local copy still lets that field be cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRootLl = null;
    }
}
