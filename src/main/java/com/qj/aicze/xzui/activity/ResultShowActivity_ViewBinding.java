/*
 * Wires `ResultShowActivity`'s view fields and its back and copy click handlers to views found
 * under a root view. `unbind` undoes this and releases the references. Both buttons route to the
 * same `onViewClicked`, which tells them apart by view id.
 */
package com.qj.aicze.xzui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qj.aicze.R;

public class ResultShowActivity_ViewBinding implements Unbinder {
    private ResultShowActivity target;

    private View backView;
    private View copyView;

    @UiThread
    public ResultShowActivity_ViewBinding(ResultShowActivity target) {
        // Uses the window's decor view as the root, so the activity's content must already be set
        // when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ResultShowActivity_ViewBinding(final ResultShowActivity target, View source) {
        this.target = target;


        // Each lookup fails with an exception that carries the given field description if the id
        // is absent or has another type.
        target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
        target.mResultTv = Utils.findRequiredViewAsType(source, R.id.m_result_tv, "field 'mResultTv'", TextView.class);
        target.mResultNumTv = Utils.findRequiredViewAsType(source, R.id.m_result_num_tv, "field 'mResultNumTv'", TextView.class);

        backView = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
        // ButterKnife's debouncing listener filters out rapid repeat taps before calling the
        // activity.
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        copyView = Utils.findRequiredView(source, R.id.m_copy, "method 'onViewClicked'");
        copyView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ResultShowActivity target = this.target;
        // A second `unbind` call throws instead of failing later on the nulled fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRootLl = null;
        target.mTitleTv = null;
        target.mResultTv = null;
        target.mResultNumTv = null;


        // Detaching the listeners drops the anonymous classes' hold on the activity.
        backView.setOnClickListener(null);
        backView = null;
        copyView.setOnClickListener(null);
        copyView = null;
    }
}
