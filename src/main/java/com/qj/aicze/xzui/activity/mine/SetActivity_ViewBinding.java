/*
 * Wires SetActivity's annotated fields and its rows' click handler to the views in its layout, in
 * the form of the other ButterKnife bindings: each required view is looked up by id, and the
 * clickable ids forward their clicks to onViewClicked. unbind reverses this and can run only once.
 */
package com.qj.aicze.xzui.activity.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qj.aicze.R;
import com.qj.baseutils.widget.GradientView;

public class SetActivity_ViewBinding implements Unbinder {
    private SetActivity target;

    private View[] clickViews;

    @UiThread
    public SetActivity_ViewBinding(SetActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SetActivity_ViewBinding(final SetActivity target, View source) {
        this.target = target;

        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
        target.mOutLoginTv = Utils.findRequiredViewAsType(source, R.id.m_out_login_tv, "field 'mOutLoginTv'", GradientView.class);
        target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
        target.mUnregisterLl = Utils.findRequiredViewAsType(source, R.id.m_unregister_ll, "field 'mUnregisterLl'", LinearLayout.class);
        int[] ids = {R.id.m_back_iv, R.id.m_clear_ll, R.id.m_reset_ll, R.id.m_out_login_tv, R.id.m_unregister_ll};
        clickViews = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            clickViews[i] = Utils.findRequiredView(source, ids[i], "method 'onViewClicked'");
            clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
        }
    }

    @Override
    @CallSuper
    public void unbind() {
        SetActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleTv = null;
        target.mOutLoginTv = null;
        target.mRootLl = null;
        target.mUnregisterLl = null;

        for (View view : clickViews) {
            view.setOnClickListener(null);
        }
        clickViews = null;
    }
}
