/*
 * Links the fragment's two view fields to the inflated layout. It looks up the indicator and pager
 * by id through Utils.findRequiredViewAsType and assigns them, and unbind later nulls both fields
 * so the fragment stops holding the views.
 */
package com.qj.aicze.aiui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qj.aicze.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class PortraitAndIDCardsFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks this binding as used up.
     */
    private PortraitAndIDCardsFragment target;

    @UiThread
    public PortraitAndIDCardsFragment_ViewBinding(PortraitAndIDCardsFragment target, View source) {
        this.target = target;

        target.mExampleMi = Utils.findRequiredViewAsType(source, R.id.example_mi, "field 'mExampleMi'", MagicIndicator.class);
        target.mExampleVp = Utils.findRequiredViewAsType(source, R.id.example_vp, "field 'mExampleVp'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PortraitAndIDCardsFragment target = this.target;
        // A second unbind call fails with IllegalStateException instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mExampleMi = null;
        target.mExampleVp = null;
    }
}
