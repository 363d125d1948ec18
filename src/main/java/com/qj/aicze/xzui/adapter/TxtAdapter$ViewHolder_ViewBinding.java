/*
 * Connects a TxtAdapter.ViewHolder to its row view. The constructor finds the picture and name
 * views by ID and stores them in the holder, and unbind clears both fields and the target.
 */
package com.qj.aicze.xzui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.qj.aicze.R;

public class TxtAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TxtAdapter.ViewHolder target;

  @UiThread
  public TxtAdapter$ViewHolder_ViewBinding(TxtAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mPicIv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.m_pic_iv, "field 'mPicIv'", ImageView.class);
    target.mNameTv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.m_name_tv, "field 'mNameTv'", TextView.class);
  }

  @Override
  @androidx.annotation.CallSuper
  public void unbind() {
    TxtAdapter.ViewHolder target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPicIv = null;
    target.mNameTv = null;
  }
}
