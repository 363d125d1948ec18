/*
 * Wires AboutActivity's annotated fields and its rows' click handler to the views in its layout, in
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

/**
 * Holds its target until unbind, so unbind can clear the target's fields.
 */
public class AboutActivity_ViewBinding implements Unbinder {
    private AboutActivity target;

    /**
     * Kept so that unbind can remove the listeners set here.
     */
    private View[] clickViews;

    @UiThread
    public AboutActivity_ViewBinding(AboutActivity target) {
        // Searches the activity's whole window for the ids.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AboutActivity_ViewBinding(final AboutActivity target, View source) {
        this.target = target;

        // Each required lookup throws if the id is missing from the layout or the view has another
        // type, so layout changes fail at bind time.
        target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
        target.llAlgorithm = Utils.findRequiredViewAsType(source, R.id.m_algorithm_ll, "field 'llAlgorithm'", LinearLayout.class);
        target.linPersonalMsgList = Utils.findRequiredViewAsType(source, R.id.lin_personal_msg_list, "field 'linPersonalMsgList'", LinearLayout.class);
        target.mVersionLl = Utils.findRequiredViewAsType(source, R.id.m_version_ll, "field 'mVersionLl'", LinearLayout.class);
        target.mVersionNumTv = Utils.findRequiredViewAsType(source, R.id.m_version_num_tv, "field 'mVersionNumTv'", TextView.class);
        // Three of these views (the personal list, version and algorithm rows) are also bound as
        // fields; the order only sets their index in clickViews.
        int[] ids = {R.id.lin_personal_msg_list, R.id.m_eva_ll, R.id.m_contact_ll, R.id.m_share_sdk_ll, R.id.m_privacy_ll, R.id.m_user_statement_ll, R.id.icp_tv, R.id.m_back_iv, R.id.logo, R.id.m_version_ll, R.id.m_algorithm_ll, R.id.m_log_ll};
        clickViews = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            clickViews[i] = Utils.findRequiredView(source, ids[i], "method 'onViewClicked'");
            // ButterKnife's debouncing listener ignores a click that arrives while an earlier one
            // is still pending, across all such listeners, so a double tap runs onViewClicked
            // once.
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
        AboutActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRootLl = null;
        target.mTitleTv = null;
        target.llAlgorithm = null;
        target.linPersonalMsgList = null;
        target.mVersionLl = null;
        target.mVersionNumTv = null;

        // Removing the listeners drops the views' references to the activity through the anonymous
        // listeners.
        for (View view : clickViews) {
            view.setOnClickListener(null);
        }
        clickViews = null;
    }
}
