/*
 * Binds MovieHistoryRecordsFragment to its view. The constructor finds the recycler view and the
 * refresh layout in the inflated source view and stores them in the fragment's fields, and unbind
 * clears them again.
 */
package com.qj.aicze.movie;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.qj.aicze.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MovieHistoryRecordsFragment_ViewBinding implements Unbinder {
    private MovieHistoryRecordsFragment target;

    @UiThread
    public MovieHistoryRecordsFragment_ViewBinding(MovieHistoryRecordsFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        MovieHistoryRecordsFragment target = this.target;
        // target is cleared on the first call, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mSmartRefreshLayout = null;
    }
}
