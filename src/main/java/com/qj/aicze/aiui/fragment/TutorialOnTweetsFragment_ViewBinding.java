/*
 * Binds the recycler view and SmartRefreshLayout of TutorialOnTweetsFragment from its inflated
 * layout and clears both on unbind, which throws if called a second time. The fragment's loading
 * code calls refresh methods on mSmartRefreshLayout, so this constructor must have run first.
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

public class TutorialOnTweetsFragment_ViewBinding implements Unbinder {
  private TutorialOnTweetsFragment target;

  @UiThread
  public TutorialOnTweetsFragment_ViewBinding(TutorialOnTweetsFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TutorialOnTweetsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any repeated unbind fail the null check.
    this.target = null;

    target.mRecyclerView = null;
    target.mSmartRefreshLayout = null;
  }
}
