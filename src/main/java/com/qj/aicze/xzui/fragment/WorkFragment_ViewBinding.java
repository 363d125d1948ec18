/*
 * Wires a WorkFragment to its inflated layout. The constructor puts two RecyclerViews into the
 * fragment's fields and sends clicks on the search view to the fragment's onViewClicked. unbind
 * undoes both, so the fragment stops holding views.
 */
package com.qj.aicze.xzui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qj.aicze.R;

public class WorkFragment_ViewBinding implements Unbinder {
    private WorkFragment target;

    /**
     * Kept only so unbind can remove the click listener set on it.
     */
    private View searchView;

    @UiThread
    public WorkFragment_ViewBinding(final WorkFragment target, View source) {
        this.target = target;

        View view;
        target.mHotRv = Utils.findRequiredViewAsType(source, R.id.hot_rv, "field 'mHotRv'", RecyclerView.class);
        target.mInCommonUseRv = Utils.findRequiredViewAsType(source, R.id.in_common_use_rv, "field 'mInCommonUseRv'", RecyclerView.class);
        // The search view is not stored on the fragment. The description string names the method
        // that needs it if the lookup fails.
        view = Utils.findRequiredView(source, R.id.search_et, "method 'onViewClicked'");
        searchView = view;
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
        WorkFragment target = this.target;
        // A second call fails here, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mHotRv = null;
        target.mInCommonUseRv = null;

        searchView.setOnClickListener(null);
        searchView = null;
    }
}
