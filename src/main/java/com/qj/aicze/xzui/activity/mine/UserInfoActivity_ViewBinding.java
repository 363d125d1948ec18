/*
 * Connects UserInfoActivity's views to its fields and sends clicks from four views to its
 * onViewClicked, using ButterKnife's lookup helpers on a root view. The constructor finds each
 * view by id and casts it to the field's type. It keeps the clickable views in fields of its own
 * so unbind can remove their listeners later. Build it once the layout exists and call unbind at
 * most once; unbind nulls the activity's view fields and detaches every listener.
 */
package com.qj.aicze.xzui.activity.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qj.aicze.R;

public class UserInfoActivity_ViewBinding implements Unbinder {
    private UserInfoActivity target;

    private View rightTvView;
    private View phoneView;
    private View backIconView;
    private View saveView;

    @UiThread
    public UserInfoActivity_ViewBinding(UserInfoActivity target) {
        // With no root passed in, views are looked up in the window's decor view, so the
        // activity's content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
        this.target = target;

        target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
        // The view is looked up once and then cast, because it is both a field and a click source;
        // the description string appears in the error when the id is missing.
        View view = Utils.findRequiredView(source, R.id.m_right_tv, "field 'mRightTv' and method 'onViewClicked'");
        target.mRightTv = Utils.castView(view, R.id.m_right_tv, "field 'mRightTv'", TextView.class);
        rightTvView = view;
        // DebouncingOnClickListener ignores repeat clicks arriving in quick succession, so a
        // double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mUserNameEt = Utils.findRequiredViewAsType(source, R.id.m_username_et, "field 'mUserNameEt'", EditText.class);
        View view2 = Utils.findRequiredView(source, R.id.m_phone_et, "field 'mPhoneEt' and method 'onViewClicked'");
        target.mPhoneEt = Utils.castView(view2, R.id.m_phone_et, "field 'mPhoneEt'", TextView.class);
        phoneView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mWxTv = Utils.findRequiredViewAsType(source, R.id.m_wx_tv, "field 'mWxTv'", TextView.class);
        // The back and save views have no field on the activity; only their listener is set, and
        // the view is kept here for unbind.
        view2 = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
        backIconView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view2 = Utils.findRequiredView(source, R.id.m_save_tv, "method 'onViewClicked'");
        saveView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        UserInfoActivity target = this.target;
        // target is cleared before anything else, so a second unbind call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRootLl = null;
        target.mTitleTv = null;
        target.mRightTv = null;
        target.mUserNameEt = null;
        target.mPhoneEt = null;
        target.mWxTv = null;

        // The anonymous listeners hold the activity, so they are removed from each stored view
        // before the view reference is dropped.
        rightTvView.setOnClickListener(null);
        rightTvView = null;
        phoneView.setOnClickListener(null);
        phoneView = null;
        backIconView.setOnClickListener(null);
        backIconView = null;
        saveView.setOnClickListener(null);
        saveView = null;
    }
}
