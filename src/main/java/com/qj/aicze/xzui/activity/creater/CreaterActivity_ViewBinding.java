/*
 * Connects CreaterActivity to its views. The constructor looks up each bound view under source,
 * stores it in the activity's fields and routes clicks on the right icon, example button, back
 * button and create button to onViewClicked. Those four click views are also kept here, so unbind
 * can detach their listeners and drop every reference. unbind may run only once per instance.
 */
package com.qj.aicze.xzui.activity.creater;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qj.aicze.R;

public class CreaterActivity_ViewBinding implements Unbinder {
    private CreaterActivity target;

    private View viewRightIv;
    private View viewExample;
    private View viewBack;
    private View viewCreate;

    @UiThread
    public CreaterActivity_ViewBinding(CreaterActivity target) {
        // Uses the window's decor view as the root, so the activity's layout must already be set;
        // findRequiredView throws IllegalStateException for any missing id.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CreaterActivity_ViewBinding(final CreaterActivity target, View source) {
        this.target = target;

        View view;
        target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.m_right_iv, "field 'rightIv' and method 'onViewClicked'");
        target.rightIv = Utils.castView(view, R.id.m_right_iv, "field 'rightIv'", ImageView.class);
        viewRightIv = view;
        // DebouncingOnClickListener ignores a further click until the current one has been
        // handled, then forwards the view to onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
        target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_example, "field 'tvExample' and method 'onViewClicked'");
        target.tvExample = Utils.castView(view, R.id.tv_example, "field 'tvExample'", TextView.class);
        viewExample = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Back and create have no field in the activity, so only their listeners are set and the
        // views are kept for unbind.
        view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.m_create_tv, "method 'onViewClicked'");
        viewCreate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CreaterActivity target = this.target;
        // A cleared target means unbind already ran, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRootLl = null;
        target.rightIv = null;
        target.mTitleTv = null;
        target.layout = null;
        target.tvExample = null;

        // Listeners are removed before the references are dropped, so the views no longer call
        // into the activity.
        viewRightIv.setOnClickListener(null);
        viewRightIv = null;
        viewExample.setOnClickListener(null);
        viewExample = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewCreate.setOnClickListener(null);
        viewCreate = null;
    }
}
