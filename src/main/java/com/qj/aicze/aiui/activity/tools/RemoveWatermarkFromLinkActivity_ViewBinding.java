/*
 * Connects the title bar and title text fields of RemoveWatermarkFromLinkActivity to their views,
 * looking each one up through Utils by id with a field description. The one-argument constructor
 * uses the window's decor view as the root. unbind nulls the fields and the stored activity, so a
 * second call throws IllegalStateException.
 */
package com.qj.aicze.aiui.activity.tools;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.qj.aicze.R;

public class RemoveWatermarkFromLinkActivity_ViewBinding implements Unbinder {
    private RemoveWatermarkFromLinkActivity activity;

    @UiThread
    public RemoveWatermarkFromLinkActivity_ViewBinding(RemoveWatermarkFromLinkActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    @CallSuper
    @Override
    public void unbind() {
        RemoveWatermarkFromLinkActivity activity = this.activity;
        // The activity is cleared before the fields, so a repeated unbind fails here instead of
        // touching a released activity.
        if (activity == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;
        activity.mRootLl = null;
        activity.mTitleTv = null;
    }

    @UiThread
    public RemoveWatermarkFromLinkActivity_ViewBinding(RemoveWatermarkFromLinkActivity target, View source) {
        this.activity = target;

        target.mRootLl = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mRootLl'", LinearLayout.class);
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    }
}
