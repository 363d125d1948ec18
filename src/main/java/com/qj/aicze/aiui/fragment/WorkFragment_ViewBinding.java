/*
 * Connects WorkFragment to its inflated layout. It stores the hot and common RecyclerViews in the
 * fragment and routes clicks on the search box through a DebouncingOnClickListener to
 * onViewClicked. unbind clears the fields, removes the click listener and may run only once.
 */
package com.qj.aicze.aiui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qj.aicze.R;

/**
 * 工作
 */
public class WorkFragment_ViewBinding implements Unbinder {
  private WorkFragment target;

  /**
   * The search view is kept so unbind can remove its listener; otherwise the listener would keep
   * calling the captured fragment.
   */
  private View searchView;

  @UiThread
  public WorkFragment_ViewBinding(final WorkFragment target, View source) {
    this.target = target;

    target.mHotRv = Utils.findRequiredViewAsType(source, R.id.hot_rv, "field 'mHotRv'", RecyclerView.class);
    target.mInCommonUseRv = Utils.findRequiredViewAsType(source, R.id.in_common_use_rv, "field 'mInCommonUseRv'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.search_et, "method 'onViewClicked'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHotRv = null;
    target.mInCommonUseRv = null;

    searchView.setOnClickListener(null);
    searchView = null;
  }
}
