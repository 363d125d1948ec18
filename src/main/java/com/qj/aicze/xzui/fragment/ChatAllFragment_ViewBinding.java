/*
 * Binds the chat-host fragment's four layout views into its fields by id, and clears them in
 * unbind. A missing or wrongly typed view throws during binding. unbind works once; a second call
 * throws.
 */
package com.qj.aicze.xzui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.qj.aicze.R;
import com.qj.baseutils.widget.NoSlideViewPager;

public class ChatAllFragment_ViewBinding implements Unbinder {
  private ChatAllFragment target;

  @UiThread
  public ChatAllFragment_ViewBinding(ChatAllFragment target, View source) {
    // Kept so unbind can clear the fields; its null value marks the binding as cleared.
    this.target = target;

    target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.m_slide_tab, "field 'slidingTabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", NoSlideViewPager.class);
    target.mRightTv = Utils.findRequiredViewAsType(source, R.id.m_right_tv, "field 'mRightTv'", TextView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatAllFragment target = this.target;
    // Reading into a local and nulling the field first makes a repeated unbind fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.slidingTabLayout = null;
    target.viewPager = null;
    target.mRightTv = null;
    target.root = null;
  }
}
