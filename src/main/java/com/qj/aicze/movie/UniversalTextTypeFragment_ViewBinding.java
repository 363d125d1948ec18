/*
 * Looks up the fragment's recycler_view under the given root and stores it in mRecyclerView;
 * unbind clears that field and throws IllegalStateException on a second call, since target is
 * nulled on the first.
 */
package com.qj.aicze.movie;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qj.aicze.R;

public class UniversalTextTypeFragment_ViewBinding implements Unbinder {
  private UniversalTextTypeFragment target;

  @UiThread
  public UniversalTextTypeFragment_ViewBinding(UniversalTextTypeFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UniversalTextTypeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
