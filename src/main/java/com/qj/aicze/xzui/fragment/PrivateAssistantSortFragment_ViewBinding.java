/*
 * Finds the recycler view and the empty-state layout that PrivateAssistantSortFragment marks with
 * @BindView inside a given root view, assigns them to its fields, and clears them on unbind. A
 * missing or mistyped view fails in the constructor, and a second unbind throws
 * IllegalStateException.
 */
package com.qj.aicze.xzui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qj.aicze.R;

public class PrivateAssistantSortFragment_ViewBinding implements Unbinder {
  private PrivateAssistantSortFragment target;

  @UiThread
  public PrivateAssistantSortFragment_ViewBinding(PrivateAssistantSortFragment target,
      View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.empty_ll, "field 'llEmpty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivateAssistantSortFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes any later unbind call hit the exception above.
    this.target = null;

    target.mRecyclerView = null;
    target.llEmpty = null;
  }
}
