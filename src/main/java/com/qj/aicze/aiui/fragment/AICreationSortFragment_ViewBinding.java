/*
 * Assigns the sort fragment's list view and empty placeholder directly into its annotated fields,
 * and unbind clears those fields exactly once.
 */
package com.qj.aicze.aiui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qj.aicze.R;

public class AICreationSortFragment_ViewBinding implements Unbinder {
    /** target：绑定对象。 */
    private AICreationSortFragment target;

    /** 绑定构造方法，查找列表和空页面控件并赋给目标 Fragment。 */
    @UiThread
    public AICreationSortFragment_ViewBinding(AICreationSortFragment target, View source) {
        this.target = target;
        // findRequiredViewAsType throws when the id is missing or the view is not of the requested
        // class, so both fragment fields are non-null after construction.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mEmptyLl = Utils.findRequiredViewAsType(source, R.id.empty_ll, "field 'mEmptyLl'", LinearLayout.class);
    }

    /** unbind：清理控件引用和绑定目标。 */
    @Override
    @CallSuper
    public void unbind() {
        AICreationSortFragment target = this.target;
        // A second unbind is rejected, since the first one already set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mRecyclerView = null;
            target.mEmptyLl = null;
        }
    }
}
