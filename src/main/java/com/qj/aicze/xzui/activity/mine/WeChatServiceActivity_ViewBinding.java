/*
 * Connects WeChatServiceActivity's views by id to its fields and sends clicks from five views to
 * onViewClicked, which switches on the clicked id. Each clickable view is also kept in a field of
 * this binder so unbind can clear its listener. Build it while the activity's layout is present,
 * then call unbind once to release views and listeners.
 */
package com.qj.aicze.xzui.activity.mine;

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

public class WeChatServiceActivity_ViewBinding implements Unbinder {
    private WeChatServiceActivity target;

    private View rightTvView;
    private View wxView;
    private View saveView;
    private View contactView;
    private View backView;

    @UiThread
    public WeChatServiceActivity_ViewBinding(WeChatServiceActivity target) {
        // With no root given, lookups search the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WeChatServiceActivity_ViewBinding(final WeChatServiceActivity target, View source) {
        this.target = target;

        // The root layout here has id root rather than m_root_ll; the field is still named
        // mRootLl.
        target.mRootLl = Utils.findRequiredViewAsType(source, R.id.root, "field 'mRootLl'", LinearLayout.class);
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.m_right_tv, "field 'mRightTv' and method 'onViewClicked'");
        target.mRightTv = Utils.castView(view, R.id.m_right_tv, "field 'mRightTv'", TextView.class);
        rightTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The local view variable is reused for each clickable view, and each one is kept in its
        // own field for unbind.
        view = Utils.findRequiredView(source, R.id.wx_tv, "field 'mWxTv' and method 'onViewClicked'");
        target.mWxTv = Utils.castView(view, R.id.wx_tv, "field 'mWxTv'", TextView.class);
        wxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.save_tv, "field 'mSaveTv' and method 'onViewClicked'");
        target.mSaveTv = Utils.castView(view, R.id.save_tv, "field 'mSaveTv'", TextView.class);
        saveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.m_contact_tv, "field 'mContactTv' and method 'onViewClicked'");
        target.mContactTv = Utils.castView(view, R.id.m_contact_tv, "field 'mContactTv'", TextView.class);
        contactView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The QR image has no click listener; it is only a field, which the activity draws into a
        // bitmap for sharing or saving.
        target.mQrIv = Utils.findRequiredViewAsType(source, R.id.qr_iv, "field 'mQrIv'", ImageView.class);
        // m_back_iv has no field on the activity, only the click route to onViewClicked, which
        // finishes it.
        view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
        backView = view;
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
        WeChatServiceActivity target = this.target;
        // target is cleared on the first call, so a second unbind fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRootLl = null;
        target.mTitleTv = null;
        target.mRightTv = null;
        target.mWxTv = null;
        target.mSaveTv = null;
        target.mContactTv = null;
        target.mQrIv = null;

        // The anonymous listeners hold the activity, so each is removed before its view reference
        // is dropped.
        rightTvView.setOnClickListener(null);
        rightTvView = null;
        wxView.setOnClickListener(null);
        wxView = null;
        saveView.setOnClickListener(null);
        saveView = null;
        contactView.setOnClickListener(null);
        contactView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
