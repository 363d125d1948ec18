/*
 * Wires AIScriptActivity's annotated fields and click handler to the views in its layout. The
 * constructor looks up each required view by id and assigns it to the activity's fields. It also
 * attaches a click forwarder to ll. unbind reverses this and can run only once.
 */
package com.qj.aicze.aiui.activity.tools;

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

public class AIScriptActivity_ViewBinding implements Unbinder {
    private AIScriptActivity target;

    /**
     * Keeps the ll view so unbind can detach its click listener.
     */
    private View view7f0a05b5;

    @UiThread
    public AIScriptActivity_ViewBinding(AIScriptActivity target) {
        // Uses the window's decor view as the search root, so the lookups cover the activity's
        // whole content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AIScriptActivity_ViewBinding(final AIScriptActivity target, View source) {
        this.target = target;

        View view;
        target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.ll, "method 'onViewClicked'");
        view7f0a05b5 = view;
        // Clicks reach target.onViewClicked through ButterKnife's DebouncingOnClickListener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AIScriptActivity target = this.target;
        // A second call to unbind throws, because target was already cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears the injected fields so they no longer point at views from a destroyed layout.
        target.mRootLl = null;
        target.mTitleTv = null;
        target.mRv = null;

        view7f0a05b5.setOnClickListener(null);
        view7f0a05b5 = null;
    }
}
