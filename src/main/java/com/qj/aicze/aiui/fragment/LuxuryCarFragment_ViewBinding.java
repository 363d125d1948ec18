/*
 * Assigns the fragment's RecyclerView and SmartRefreshLayout fields from the inflated view by
 * their ids, and nulls them again on unbind. unbind can run only once per binding, because it
 * clears target and a second call finds it null.
 */
package com.qj.aicze.aiui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qj.aicze.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LuxuryCarFragment_ViewBinding implements Unbinder {
    private LuxuryCarFragment target;

    @UiThread
    public LuxuryCarFragment_ViewBinding(LuxuryCarFragment target, View source) {
        this.target = target;

        target.luxuryCarList = Utils.findRequiredViewAsType(source, R.id.luxury_car_list, "field 'luxuryCarList'", RecyclerView.class);
        target.luxuryCarRefresh = Utils.findRequiredViewAsType(source, R.id.luxury_car_refresh, "field 'luxuryCarRefresh'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LuxuryCarFragment target = this.target;
        // A null target means unbind has already run, so the call throws instead of clearing
        // anything twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.luxuryCarList = null;
        target.luxuryCarRefresh = null;
    }
}
