/*
 * Wires LogActivity's two view fields and four click targets, and undoes that wiring on unbind.
 * Each clickable view gets a DebouncingOnClickListener that forwards to the single target.onClick,
 * which then branches on the view id. The four views are kept in fields only so that unbind can
 * remove their listeners.
 */
package com.qj.aicze.aiui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.qj.aicze.R;

public class LogActivity_ViewBinding implements Unbinder {
    private LogActivity target;
    /**
     * Back, crash-report, log and clear views, in that order; each keeps its listener until
     * unbind.
     */
    private View view;
    private View view2;
    private View view3;
    private View view4;

    @UiThread
    public LogActivity_ViewBinding(LogActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LogActivity_ViewBinding(final LogActivity target, View source) {
        this.target = target;

        target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
        View backView = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onClick'");
        this.view = backView;
        // ButterKnife's debouncing listener drops further clicks on any debounced view until its
        // posted re-enable runs, so a fast double tap reaches onClick once.
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View alLogView = Utils.findRequiredView(source, R.id.m_al_log_ll, "method 'onClick'");
        this.view2 = alLogView;
        alLogView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View logView = Utils.findRequiredView(source, R.id.m_log_ll, "method 'onClick'");
        this.view3 = logView;
        logView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View clearView = Utils.findRequiredView(source, R.id.m_clear_ll, "method 'onClick'");
        this.view4 = clearView;
        clearView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LogActivity target = this.target;
        // Throws on a second call, because the first call sets target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRootLl = null;
        target.mTitleTv = null;

        // Listeners are removed so the views stop referencing the activity through the captured
        // target.
        this.view.setOnClickListener(null);
        this.view = null;
        this.view2.setOnClickListener(null);
        this.view2 = null;
        this.view3.setOnClickListener(null);
        this.view3 = null;
        this.view4.setOnClickListener(null);
        this.view4 = null;
    }
}
