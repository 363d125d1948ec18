/*
 * Assigns the three @BindView fields of AnchorFragment from the inflated view by id, and unbind
 * sets them back to null. The fragment's UI-thread loader checks these nulls. A second unbind
 * throws.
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

/**
 * @Describe 主播列表
 */
public class AnchorFragment_ViewBinding implements Unbinder {
  private AnchorFragment target;

  @UiThread
  public AnchorFragment_ViewBinding(AnchorFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.tv_use =  Utils.findRequiredView(source,R.id.tv_use,"field 'tv_use'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AnchorFragment target = this.target;
    // target is cleared after the first call, so calling unbind twice raises
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSmartRefreshLayout = null;
      target.tv_use = null;
  }
}
