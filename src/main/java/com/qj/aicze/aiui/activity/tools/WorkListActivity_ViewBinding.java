/*
 * Binds WorkListActivity's mRootLl and mTitleTv fields to views found by id under a source view.
 * unbind clears those fields and the stored target.
 */
package com.qj.aicze.aiui.activity.tools;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.liIu4e281;
import androidx.annotation.u4e28lLlLI_2;

import butterknife.LliL.ILIIu4e281u4e28_2;
import butterknife.Unbinder;

import com.qj.aicze.R;

public class WorkListActivity_ViewBinding implements Unbinder {
    private WorkListActivity target;

    @liIu4e281
    public WorkListActivity_ViewBinding(WorkListActivity target) {
        // Uses the window's decor view as the source, so the activity's layout must already be set
        // when this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @u4e28lLlLI_2
    @Override
    public void unbind() {
        WorkListActivity target = this.target;
        // Because target is nulled on the first call, a second unbind throws instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRootLl = null;
        target.mTitleTv = null;
    }

    @liIu4e281
    public WorkListActivity_ViewBinding(WorkListActivity target, View source) {
        this.target = target;

        target.mRootLl = ILIIu4e281u4e28_2.ILiL(source, R.id.titleBar, "field 'mRootLl'", LinearLayout.class);
        target.mTitleTv = ILIIu4e281u4e28_2.ILiL(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    }
}
