/*
 * Binds the five views of AIDrawResultActivity by id into its package-visible fields, and nulls
 * them on unbind. The constructor must run after the layout is inflated, and unbind is valid only
 * once.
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

public class AIDrawResultActivity_ViewBinding implements Unbinder {
  private AIDrawResultActivity target;

  @UiThread
  public AIDrawResultActivity_ViewBinding(AIDrawResultActivity target) {
    // Starts the search from the decor view, so the whole activity layout is covered.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AIDrawResultActivity_ViewBinding(AIDrawResultActivity target, View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'mImageView'", RoundImageView.class);
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    target.mCallWordTv = Utils.findRequiredViewAsType(source, R.id.call_word_tv, "field 'mCallWordTv'", TextView.class);
    // The prompt heading is bound here because the activity toggles its visibility according to
    // the prompt text.
    target.mCallWordTitleTv = Utils.findRequiredViewAsType(source, R.id.call_word_title_tv, "field 'mCallWordTitleTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AIDrawResultActivity target = this.target;
    // Nulling target on the first call makes any repeat call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mRootLl = null;
    target.mTitleTv = null;
    target.mCallWordTv = null;
    target.mCallWordTitleTv = null;
  }
}
