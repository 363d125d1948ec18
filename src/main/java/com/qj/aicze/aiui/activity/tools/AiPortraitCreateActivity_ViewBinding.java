/*
 * Binds the views of AiPortraitCreateActivity from a root view into the activity's fields and
 * sends clicks on the create button to the activity's onViewClicked. The constructor must run
 * before the activity's initContent reads those fields. unbind clears them all once and removes
 * the listener.
 */
package com.qj.aicze.aiui.activity.tools;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qj.aicze.R;
import com.qj.baseutils.widget.GradientView;
import com.qj.baseutils.widget.RoundImageView;

public class AiPortraitCreateActivity_ViewBinding implements Unbinder {
    private AiPortraitCreateActivity target;
    private View viewCreateTv;
    
    @UiThread
    public AiPortraitCreateActivity_ViewBinding(AiPortraitCreateActivity target) {
        // The one-argument form uses the window's decor view as the root, so every lookup searches
        // the whole window.
        this(target, target.getWindow().getDecorView());
    }
    @UiThread
    public AiPortraitCreateActivity_ViewBinding(final AiPortraitCreateActivity target, View source) {
        this.target = target;
        target.mRootLl = Utils.findRequiredView(source, R.id.flTitle, "field 'mRootLl'");
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
        target.m_PortraitRi = Utils.findRequiredViewAsType(source, R.id.m_portrait_ri, "field 'm_PortraitRi'", RoundImageView.class);
        target.mPortraitRv = Utils.findRequiredViewAsType(source, R.id.m_portrait_rv, "field 'mPortraitRv'", RecyclerView.class);
        target.rvSwapModelType = Utils.findRequiredViewAsType(source, R.id.rvSwapModelType, "field 'rvSwapModelType'", RecyclerView.class);
        View view;
        // The create button is kept as a raw View here, so unbind can still remove its listener
        // after the activity field is cleared.
        view = Utils.findRequiredView(source, R.id.m_create_tv, "field 'mCreateTv' and method 'onViewClicked'");
        target.mCreateTv = Utils.castView(view, R.id.m_create_tv, "field 'mCreateTv'", GradientView.class);
        viewCreateTv = view;
        // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double
        // tap opens the consent dialog only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Only the create button gets a listener. The two RecyclerViews and the group are plain
        // fields, and the activity sets the adapters and visibility later.
        target.groupModel = Utils.findRequiredViewAsType(source, R.id.groupModel, "field 'groupModel'", Group.class);
    }
    
    @Override
    @CallSuper
    public void unbind() {
        AiPortraitCreateActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first means a second unbind call fails the null check and throws instead
        // of clearing the fields twice.
        this.target = null;
        
        target.mRootLl = null;
        target.mTitleTv = null;
        target.m_PortraitRi = null;
        target.mPortraitRv = null;
        target.rvSwapModelType = null;
        target.mCreateTv = null;
        target.groupModel = null;
        
        // Removing the listener stops the button from holding the anonymous listener, which
        // captures the activity.
        viewCreateTv.setOnClickListener(null);
        viewCreateTv = null;
    }
}
