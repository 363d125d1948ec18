/*
 * Looks up the views named by LocalMaterialActivity's @BindView fields, assigns them, and clears
 * them again on unbind. The one-argument constructor searches the activity's decor view; the
 * two-argument one accepts any root view. Lookups use each field's id and the expected view class.
 */
package com.qj.aicze.aiui.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.qj.aicze.R;

public class LocalMaterialActivity_ViewBinding implements Unbinder {

    /**
     * Non-null while bound; unbind sets it to null to mark the binding as spent.
     */
    private LocalMaterialActivity target;

    @UiThread
    public LocalMaterialActivity_ViewBinding(LocalMaterialActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LocalMaterialActivity_ViewBinding(LocalMaterialActivity target, View source) {
        this.target = target;

        target.mRootLl = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'mRootLl'", LinearLayout.class);
        target.mSlideTab = Utils.findRequiredViewAsType(source, R.id.m_slide_tab, "field 'mSlideTab'", com.flyco.tablayout.SlidingTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LocalMaterialActivity target = this.target;
        // A second unbind throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRootLl = null;
        target.mSlideTab = null;
        target.mViewPager = null;
    }
}
