/*
 * Connects AIDrawCursesActivity's four annotated view fields to their views and routes taps on
 * m_back_iv to onViewClicked; unbind undoes both steps. The one-argument constructor searches from
 * the window's decor view, so ids are looked up across the whole window.
 */
package com.qj.aicze.aiui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.qj.aicze.R;

public class AIDrawCursesActivity_ViewBinding implements Unbinder {
    private AIDrawCursesActivity target;

    private View backView;

    @UiThread
    public AIDrawCursesActivity_ViewBinding(AIDrawCursesActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AIDrawCursesActivity_ViewBinding(final AIDrawCursesActivity target, View source) {
        this.target = target;

        target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
        target.mLeftRv = Utils.findRequiredViewAsType(source, R.id.left_rv, "field 'mLeftRv'", RecyclerView.class);
        target.mRightRv = Utils.findRequiredViewAsType(source, R.id.right_rv, "field 'mRightRv'", RecyclerView.class);
        target.mTypeTv = Utils.findRequiredViewAsType(source, R.id.type_tv, "field 'mTypeTv'", TextView.class);
        // Unlike the other views, the back icon is kept in a field, because unbind must later
        // detach its listener.
        backView = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
        // The debouncing listener drops rapid repeat taps before calling doClick, so a double tap
        // does not call onViewClicked twice in a row.
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AIDrawCursesActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target first makes any later unbind throw, even if clearing the fields below
        // fails partway.
        this.target = null;

        target.mRootLl = null;
        target.mLeftRv = null;
        target.mRightRv = null;
        target.mTypeTv = null;

        // Removing the listener drops the reference to the activity that the anonymous listener
        // holds through the final target parameter.
        backView.setOnClickListener(null);
        backView = null;
    }
}
