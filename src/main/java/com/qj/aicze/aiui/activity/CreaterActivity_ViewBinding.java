/*
 * Attaches CreaterActivity's seven view fields and five click targets to a view tree, and undoes
 * it in unbind. Each click target gets a debouncing listener that forwards to the single
 * onViewClicked(View), which must branch on view id. The right text view is both a field and a
 * click target, while the back icon, create text, example area and example refresh area only get
 * listeners. The stored View references exist so that unbind can remove those listeners.
 */
package com.qj.aicze.aiui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qj.aicze.R;

public class CreaterActivity_ViewBinding implements Unbinder {

    /**
     * Nulled by unbind; a null value here marks the bindings as already cleared.
     */
    private CreaterActivity target;

    private View view2131231725;

    private View view2131231696;

    private View view2131230832;

    private View view2131230896;

    private View view2131230897;

    /**
     * Looks up views from the decor view, so the content layout must be set before this runs.
     */
    @UiThread
    public CreaterActivity_ViewBinding(CreaterActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CreaterActivity_ViewBinding(final CreaterActivity target, View source) {
        this.target = target;

        View view;
        // Fields without clicks are assigned straight from the source lookup.
        target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
        target.mBuildSetupLl = Utils.findRequiredViewAsType(source, R.id.build_setup_ll, "field 'mBuildSetupLl'", LinearLayout.class);
        target.mLayout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'mLayout'", LinearLayout.class);
        target.topExampleLl = Utils.findRequiredViewAsType(source, R.id.top_example_ll, "field 'topExampleLl'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.m_right_tv, "field 'mRightTv' and method 'onViewClicked'");
        target.mRightTv = Utils.castView(view, R.id.m_right_tv, "field 'mRightTv'", TextView.class);
        view2131231725 = view;
        // The listener holds target, which is why unbind must detach it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mExampleTitleTv = Utils.findRequiredViewAsType(source, R.id.example_title_tv, "field 'mExampleTitleTv'", TextView.class);
        // Back, create and the two example areas are required only for their clicks; no activity
        // field receives them.
        view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
        view2131231696 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.m_create_tv, "method 'onViewClicked'");
        view2131230832 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.example_ll, "method 'onViewClicked'");
        view2131230896 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.example_refresh_ll, "method 'onViewClicked'");
        view2131230897 = view;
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
        CreaterActivity target = this.target;
        // Taking and clearing target first makes a second unbind throw before any view is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRootLl = null;
        target.mTitleTv = null;
        target.mBuildSetupLl = null;
        target.mLayout = null;
        target.topExampleLl = null;
        target.mRightTv = null;
        target.mExampleTitleTv = null;

        // Each listener is detached and its View reference dropped right after, so nothing keeps
        // the activity reachable through this binding.
        view2131231725.setOnClickListener(null);
        view2131231725 = null;
        view2131231696.setOnClickListener(null);
        view2131231696 = null;
        view2131230832.setOnClickListener(null);
        view2131230832 = null;
        view2131230896.setOnClickListener(null);
        view2131230896 = null;
        view2131230897.setOnClickListener(null);
        view2131230897 = null;
    }
}
