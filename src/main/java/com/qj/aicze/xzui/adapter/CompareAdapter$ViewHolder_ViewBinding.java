/*
 * Connects a CompareAdapter.ViewHolder to its two text views. The constructor looks them up by id
 * in the source view and stores them in the holder, and unbind sets them back to null. unbind can
 * run only once for each construction.
 */
package com.qj.aicze.xzui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qj.aicze.R;

public class CompareAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CompareAdapter.ViewHolder target;

  @UiThread
  public CompareAdapter$ViewHolder_ViewBinding(CompareAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mTxtTv = Utils.findRequiredViewAsType(source, R.id.m_txt_tv, "field 'mTxtTv'", TextView.class);
    target.mRateTv = Utils.findRequiredViewAsType(source, R.id.m_rate_tv, "field 'mRateTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompareAdapter.ViewHolder target = this.target;
    // A cleared target makes a repeated unbind throw instead of acting twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtTv = null;
    target.mRateTv = null;
  }
}
