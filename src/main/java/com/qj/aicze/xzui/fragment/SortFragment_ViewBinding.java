/*
 * Finds the grid RecyclerView and the empty-state layout that SortFragment marks with @BindView
 * inside a given root view, assigns them to its fields, and clears them on unbind. A missing or
 * mistyped view fails in the constructor, and a second unbind throws IllegalStateException.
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

public class SortFragment_ViewBinding implements Unbinder {
  private SortFragment target;

  @UiThread
  public SortFragment_ViewBinding(SortFragment target, View source) {
    this.target = target;

    target.rvCreateSort = Utils.findRequiredViewAsType(source, R.id.rv_create_sort, "field 'rvCreateSort'", RecyclerView.class);
    target.mEmptyLl = Utils.findRequiredViewAsType(source, R.id.empty_ll, "field 'mEmptyLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SortFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields lets a repeated unbind reach the exception above.
    this.target = null;

    target.rvCreateSort = null;
    target.mEmptyLl = null;
  }
}
