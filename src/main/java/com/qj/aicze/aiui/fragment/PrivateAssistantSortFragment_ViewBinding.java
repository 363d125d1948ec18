/*
 * Connects PrivateAssistantSortFragment to its inflated layout. The constructor looks up
 * R.id.recycler_view in the source view and assigns it to mRecyclerView. unbind drops both that
 * field and the link to the fragment.
 */
package com.qj.aicze.aiui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.qj.aicze.R;

public class PrivateAssistantSortFragment_ViewBinding implements Unbinder {
  private PrivateAssistantSortFragment target;

  @UiThread
  public PrivateAssistantSortFragment_ViewBinding(PrivateAssistantSortFragment target,
      View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivateAssistantSortFragment target = this.target;
    // target is cleared on the first unbind, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
