/*
 * ButterKnife binding for AIDrawListFragment. The constructor looks up the grid and the refresh
 * layout in the inflated root and assigns them to the fragment, and it fails if either view is
 * missing or has the wrong type. unbind sets those fields back to null.
 */
package com.qj.aicze.xzui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qj.aicze.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AIDrawListFragment_ViewBinding implements Unbinder {
  private AIDrawListFragment target;

  @UiThread
  public AIDrawListFragment_ViewBinding(AIDrawListFragment target, View source) {
    this.target = target;

    target.mAiDrawRv = Utils.findRequiredViewAsType(source, R.id.ai_draw_rv, "field 'mAiDrawRv'", RecyclerView.class);
    target.mRefreshlayout = Utils.findRequiredViewAsType(source, R.id.draw_list_refresh_layout, "field 'mRefreshlayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AIDrawListFragment target = this.target;
    // A second unbind is rejected, so the same binding cannot clear the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAiDrawRv = null;
    target.mRefreshlayout = null;
  }
}
