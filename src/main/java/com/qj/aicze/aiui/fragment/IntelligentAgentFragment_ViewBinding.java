/*
 * Connects IntelligentAgentFragment's recycler view and empty layout to its fields, and clears
 * them again. The constructor finds both views by id under the given root view. unbind nulls those
 * fields and the target, and may run only once.
 */
package com.qj.aicze.aiui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.qj.aicze.R;

public class IntelligentAgentFragment_ViewBinding implements Unbinder {
    private IntelligentAgentFragment target;

    @UiThread
    public IntelligentAgentFragment_ViewBinding(IntelligentAgentFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mEmptyLl = Utils.findRequiredViewAsType(source, R.id.empty_ll, "field 'mEmptyLl'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        IntelligentAgentFragment target = this.target;
        // A second call throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mEmptyLl = null;
    }
}
