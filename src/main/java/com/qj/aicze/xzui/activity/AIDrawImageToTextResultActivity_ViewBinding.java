/*
 * Binds the four views of AIDrawImageToTextResultActivity by id into its package-visible fields,
 * and clears them again on unbind. The constructor must run after the content view is set, and
 * unbind may be called only once per binding.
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

public class AIDrawImageToTextResultActivity_ViewBinding implements Unbinder {
  private AIDrawImageToTextResultActivity target;

  @UiThread
  public AIDrawImageToTextResultActivity_ViewBinding(AIDrawImageToTextResultActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's whole layout
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AIDrawImageToTextResultActivity_ViewBinding(AIDrawImageToTextResultActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // field name appears in that error message.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'mImageView'", RoundImageView.class);
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    target.mCallWordTv = Utils.findRequiredViewAsType(source, R.id.call_word_tv, "field 'mCallWordTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AIDrawImageToTextResultActivity target = this.target;
    // Clearing target makes a second unbind call fail here, before the fields are touched again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mRootLl = null;
    target.mTitleTv = null;
    target.mCallWordTv = null;
  }
}
