/*
 * Binds BindMobileActivity's views from its layout and routes four clickable views to its single
 * onViewClicked, which tells them apart by id. Views that have a listener are kept in fields here
 * so that unbind can detach them. unbind clears the activity's view fields and may run only once.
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
import com.qj.baseutils.widget.GradientView;

public class BindMobileActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, and null afterwards.
     */
    private BindMobileActivity target;

    private View codeView;
    private View skipView;
    private View backView;
    private View bindView;

    @UiThread
    public BindMobileActivity_ViewBinding(BindMobileActivity target) {
        // Searches from the decor view of the activity's window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BindMobileActivity_ViewBinding(final BindMobileActivity target, View source) {
        this.target = target;

        View view;
        target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
        target.mPhoneEt = Utils.findRequiredViewAsType(source, R.id.m_phone_et, "field 'mPhoneEt'", EditText.class);
        target.mCodeEt = Utils.findRequiredViewAsType(source, R.id.m_code_et, "field 'mCodeEt'", EditText.class);

        // mCodeTv is both a field and a click target, so one lookup serves both the cast and the
        // listener. During the countdown, the activity's own setClickable(false) is what stops its
        // clicks.
        view = Utils.findRequiredView(source, R.id.m_code_tv, "field 'mCodeTv' and method 'onViewClicked'");
        target.mCodeTv = Utils.castView(view, R.id.m_code_tv, "field 'mCodeTv'", TextView.class);
        codeView = view;
        // ButterKnife's debouncing listener ignores a second click that arrives before the main
        // thread has handled the first one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        view = Utils.findRequiredView(source, R.id.m_skip_tv, "field 'mSkipTv' and method 'onViewClicked'");
        target.mSkipTv = Utils.castView(view, R.id.m_skip_tv, "field 'mSkipTv'", GradientView.class);
        skipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        // Back and bind have listeners only; the activity holds no field for them.
        view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        view = Utils.findRequiredView(source, R.id.m_bind_tv, "method 'onViewClicked'");
        bindView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BindMobileActivity target = this.target;
        // A second unbind throws here, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRootLl = null;
        target.mTitleTv = null;
        target.mPhoneEt = null;
        target.mCodeEt = null;
        target.mCodeTv = null;
        target.mSkipTv = null;

        // Removing the listeners stops the views from holding the activity through the anonymous
        // listener classes.
        codeView.setOnClickListener(null);
        codeView = null;

        skipView.setOnClickListener(null);
        skipView = null;

        backView.setOnClickListener(null);
        backView = null;

        bindView.setOnClickListener(null);
        bindView = null;
    }
}
