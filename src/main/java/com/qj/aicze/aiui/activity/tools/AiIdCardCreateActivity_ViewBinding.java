/*
 * Binds the views of AiIdCardCreateActivity from a root view into the activity's fields and sends
 * clicks on the create button and on the logo tip to the activity's onViewClicked. The constructor
 * must run before the activity reads those fields. unbind undoes everything once: it clears the
 * fields, removes both click listeners and drops its own reference to the activity.
 */
package com.qj.aicze.aiui.activity.tools;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qj.aicze.R;
import com.qj.aicze.widget.SwitchButton;
import com.qj.baseutils.widget.GradientView;
import com.qj.baseutils.widget.RoundImageView;

public class AiIdCardCreateActivity_ViewBinding implements Unbinder {
    private AiIdCardCreateActivity target;
    private View viewCreateTv;
    private View viewLogoTip;
    
    @UiThread
    public AiIdCardCreateActivity_ViewBinding(AiIdCardCreateActivity target) {
        // The one-argument form uses the window's decor view as the root, so the lookups below
        // search the whole window.
        this(target, target.getWindow().getDecorView());
    }
    @UiThread
    public AiIdCardCreateActivity_ViewBinding(final AiIdCardCreateActivity target, View source) {
        this.target = target;
        target.mRootLl = Utils.findRequiredView(source, R.id.flTitle, "field 'mRootLl'");
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
        target.m_PortraitRi = Utils.findRequiredViewAsType(source, R.id.m_portrait_ri, "field 'm_PortraitRi'", RoundImageView.class);
        target.mSwitchButton = Utils.findRequiredViewAsType(source, R.id.m_switch_iv, "field 'mSwitchButton'", SwitchButton.class);
        View view;
        // The create button is kept as a typed field on the activity and also as a raw View here,
        // because unbind still needs this View to remove its listener after the activity field is
        // cleared.
        view = Utils.findRequiredView(source, R.id.m_create_tv, "field 'mCreateTv' and method 'onViewClicked'");
        target.mCreateTv = Utils.castView(view, R.id.m_create_tv, "field 'mCreateTv'", GradientView.class);
        viewCreateTv = view;
        // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double
        // tap calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The logo tip has no field on the activity; this binding holds it only so that unbind can
        // remove its listener.
        view = Utils.findRequiredView(source, R.id.ivLogoTip, "method 'onViewClicked'");
        viewLogoTip = view;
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
        AiIdCardCreateActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before resetting the fields means a second unbind call fails the null
        // check and throws instead of running twice.
        this.target = null;
        
        target.mRootLl = null;
        target.mTitleTv = null;
        target.m_PortraitRi = null;
        target.mSwitchButton = null;
        target.mCreateTv = null;
        
        // Removing the listeners stops these views from holding the anonymous listeners, which
        // capture the activity.
        viewCreateTv.setOnClickListener(null);
        viewCreateTv = null;
        viewLogoTip.setOnClickListener(null);
        viewLogoTip = null;
    }
}
