/*
 * Connects SortFragment's two view fields to the views in its layout and clears them again. The
 * constructor looks up each view by id; findRequiredViewAsType throws if a view is missing or has
 * another type. unbind nulls both fields and, because it also clears target, throws if called a
 * second time.
 */
package com.qj.aicze.aiui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qj.aicze.R;

public class SortFragment_ViewBinding implements Unbinder {
  private SortFragment target;

  @UiThread
  public SortFragment_ViewBinding(SortFragment target, View source) {
    this.target = target;

    target.mRvCreateSort = Utils.findRequiredViewAsType(source, R.id.rv_create_sort, "field 'mRvCreateSort'", RecyclerView.class);
    target.mEmptyLl = Utils.findRequiredViewAsType(source, R.id.empty_ll, "field 'mEmptyLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SortFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvCreateSort = null;
    target.mEmptyLl = null;
  }
}
