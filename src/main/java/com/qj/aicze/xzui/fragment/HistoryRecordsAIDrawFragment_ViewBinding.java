/*
 * Binds the fragment's grid, refresh layout and empty-state image to the views with the matching
 * ids, and later clears those fields.
 */
package com.qj.aicze.xzui.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qj.aicze.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HistoryRecordsAIDrawFragment_ViewBinding implements Unbinder {
  private HistoryRecordsAIDrawFragment target;

  @UiThread
  public HistoryRecordsAIDrawFragment_ViewBinding(HistoryRecordsAIDrawFragment target,
      View source) {
    this.target = target;

    // Each lookup fails if the id is missing from the layout or the view has another type, and the
    // message names the field.
    target.mAiDrawRv = Utils.findRequiredViewAsType(source, R.id.ai_draw_rv, "field 'mAiDrawRv'", RecyclerView.class);
    target.mRefreshlayout = Utils.findRequiredViewAsType(source, R.id.draw_list_refresh_layout, "field 'mRefreshlayout'", SmartRefreshLayout.class);
    target.mEmptyIv = Utils.findRequiredViewAsType(source, R.id.empty_iv, "field 'mEmptyIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryRecordsAIDrawFragment target = this.target;
    // Because target is nulled first, a second unbind fails instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAiDrawRv = null;
    target.mRefreshlayout = null;
    target.mEmptyIv = null;
  }
}
