/*
 * Binds the five views of AIDrawInfoActivity by id into its package-visible fields, and nulls them
 * on unbind. Lookups happen once, in the constructor. After unbind the binding holds no reference
 * to the activity.
 */
package com.qj.aicze.xzui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qj.aicze.R;
import com.qj.baseutils.widget.RoundImageView;

public class AIDrawInfoActivity_ViewBinding implements Unbinder {
  private AIDrawInfoActivity target;

  @UiThread
  public AIDrawInfoActivity_ViewBinding(AIDrawInfoActivity target) {
    // The decor view is the search root, so views anywhere in the activity's layout resolve. The
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AIDrawInfoActivity_ViewBinding(AIDrawInfoActivity target, View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'mImageView'", RoundImageView.class);
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    target.mCallWordTv = Utils.findRequiredViewAsType(source, R.id.call_word_tv, "field 'mCallWordTv'", TextView.class);
    // The prompt heading is bound here so the activity can hide it when the prompt is empty.
    target.mCallWordTitleTv = Utils.findRequiredViewAsType(source, R.id.call_word_title_tv, "field 'mCallWordTitleTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AIDrawInfoActivity target = this.target;
    // A second unbind throws here, because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mRootLl = null;
    target.mTitleTv = null;
    target.mCallWordTv = null;
    target.mCallWordTitleTv = null;
  }
}
