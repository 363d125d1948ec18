/*
 * Wires AllToolsActivity's bound views and its VIP click handler from a source view, and clears
 * them again on unbind. The constructor looks up the required views by id and attaches a
 * debouncing click listener that calls onVipClick. unbind may run only once, because a second call
 * finds the activity reference null and throws.
 */
package com.qj.aicze.aiui.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qj.aicze.R;

public class AllToolsActivity_ViewBinding implements Unbinder {
  private AllToolsActivity activity;

  private View vipView;

  @UiThread
  public AllToolsActivity_ViewBinding(AllToolsActivity activity) {
    // Uses the window's decor view as the root for all id lookups.
    this(activity, activity.getWindow().getDecorView());
  }

  @CallSuper
  @Override
  public void unbind() {
    AllToolsActivity target = activity;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    activity = null;

    target.mTopBarRl = null;
    target.mSectionContainerLl = null;

    // Detaching the listener drops the view's reference to the target activity.
    vipView.setOnClickListener(null);
    vipView = null;
  }

  @UiThread
  public AllToolsActivity_ViewBinding(AllToolsActivity target, View source) {
    this.activity = target;

    target.mTopBarRl = Utils.findRequiredView(source, R.id.top_bar_rl, "field 'mTopBarRl'");
    target.mSectionContainerLl = Utils.findRequiredViewAsType(source, R.id.section_container_ll, "field 'mSectionContainerLl'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.vip_iv, "method 'onVipClick'");
    vipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVipClick();
      }
    });
  }
}
