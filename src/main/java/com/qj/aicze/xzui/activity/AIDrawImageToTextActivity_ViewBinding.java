/*
 * Fills AIDrawImageToTextActivity's root layout field from the view with id m_root_ll. unbind
 * clears it and may run only once.
 */
package com.qj.aicze.xzui.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qj.aicze.R;

public class AIDrawImageToTextActivity_ViewBinding implements Unbinder {
  private AIDrawImageToTextActivity target;

  @UiThread
  public AIDrawImageToTextActivity_ViewBinding(AIDrawImageToTextActivity target) {
    // Uses the window's decor view as the root for the id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AIDrawImageToTextActivity_ViewBinding(AIDrawImageToTextActivity target, View source) {
    this.target = target;

    // Throws if m_root_ll is missing or is not a LinearLayout.
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AIDrawImageToTextActivity target = this.target;
    // A second unbind call fails here, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLl = null;
  }
}
