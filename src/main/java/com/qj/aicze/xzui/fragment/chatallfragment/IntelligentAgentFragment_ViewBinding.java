/*
 * Assigns the fragment's recycler view and empty-state layout from the inflated view by id,
 * failing if either is missing or has another type. unbind clears both fields and the stored
 * target, and a second call throws. No click listeners are set, so there is nothing else to
 * detach.
 */
package com.qj.aicze.xzui.fragment.chatallfragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qj.aicze.R;

public class IntelligentAgentFragment_ViewBinding implements Unbinder {
  private IntelligentAgentFragment target;

  @UiThread
  public IntelligentAgentFragment_ViewBinding(IntelligentAgentFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.empty_ll, "field 'llEmpty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntelligentAgentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.llEmpty = null;
  }
}
