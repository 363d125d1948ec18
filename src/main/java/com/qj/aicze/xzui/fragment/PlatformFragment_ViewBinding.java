/*
 * Assigns PlatformFragment's three TextView fields from the inflated view, looking each one up by
 * id and checking its type. Binding fails if any of them is missing or has another class. unbind
 * nulls those fields once, and a second call throws.
 */
package com.qj.aicze.xzui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qj.aicze.R;

public class PlatformFragment_ViewBinding implements Unbinder {
  private PlatformFragment target;

  @UiThread
  public PlatformFragment_ViewBinding(PlatformFragment target, View source) {
    this.target = target;

    target.activityTitleTv = Utils.findRequiredViewAsType(source, R.id.activity_title_tv, "field 'activityTitleTv'", TextView.class);
    target.activityPlayTv = Utils.findRequiredViewAsType(source, R.id.activity_play_tv, "field 'activityPlayTv'", TextView.class);
    target.bonusContent = Utils.findRequiredViewAsType(source, R.id.bonus_content, "field 'bonusContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlatformFragment target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activityTitleTv = null;
    target.activityPlayTv = null;
    target.bonusContent = null;
  }
}
