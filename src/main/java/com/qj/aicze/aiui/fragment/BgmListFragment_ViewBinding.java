/*
 * Looks up the RecyclerView for BgmListFragment.mRecyclerView in the given view and clears that
 * field again on unbind.
 */
package com.qj.aicze.aiui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.qj.aicze.R;

public class BgmListFragment_ViewBinding implements Unbinder {
  private BgmListFragment target;

  @UiThread
  public BgmListFragment_ViewBinding(BgmListFragment target, View source) {
    this.target = target;

    // Throws if source has no recycler_view id, or if the view there is not a RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BgmListFragment target = this.target;
    // A second unbind call fails here because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
