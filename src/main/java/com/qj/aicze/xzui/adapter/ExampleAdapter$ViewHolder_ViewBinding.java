/*
 * Binds the two views of an ExampleAdapter row holder by id and clears them again on unbind.
 */
package com.qj.aicze.xzui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qj.aicze.R;
import com.qj.baseutils.widget.GradientView;

public class ExampleAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ExampleAdapter.ViewHolder target;

  @UiThread
  public ExampleAdapter$ViewHolder_ViewBinding(ExampleAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType requires each id to exist in the row and to have the given type.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    target.mLableTv = Utils.findRequiredViewAsType(source, R.id.m_lable_tv, "field 'mLableTv'", GradientView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExampleAdapter.ViewHolder target = this.target;
    // Unbinding twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mLableTv = null;
  }
}
