/*
 * Assigns the list and refresh layout fields from the inflated view and routes clicks on the apply
 * view to onViewClicked. The apply view is kept so unbind can remove its listener. After unbind
 * the fragment's fields are null, and a second unbind throws IllegalStateException.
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MaterialListFragment_ViewBinding implements Unbinder {
  private MaterialListFragment target;

  /**
   * Kept only so unbind can clear the listener set in the constructor.
   */
  private View applyView;

  @UiThread
  public MaterialListFragment_ViewBinding(final MaterialListFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLl = Utils.findRequiredViewAsType(source, R.id.m_refresh_ll, "field 'mRefreshLl'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_apply, "method 'onViewClicked'");
    applyView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap on apply calls
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MaterialListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLl = null;

    // Removing the listener drops the view's hold on target, which the anonymous listener
    // captured.
    applyView.setOnClickListener(null);
    applyView = null;
  }
}
