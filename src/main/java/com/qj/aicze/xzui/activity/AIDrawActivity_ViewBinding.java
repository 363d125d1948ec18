/*
 * Connects AIDrawActivity to its layout. It looks up the root layout, tab strip and pager by id
 * and stores them in the activity's fields. It also routes taps on tv_history to onViewClicked.
 * unbind reverses this and may run only once.
 */
package com.qj.aicze.xzui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qj.aicze.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class AIDrawActivity_ViewBinding implements Unbinder {
  private AIDrawActivity target;

  private View tvHistoryView;

  @UiThread
  public AIDrawActivity_ViewBinding(AIDrawActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AIDrawActivity_ViewBinding(AIDrawActivity target, View source) {
    this.target = target;

    // Throws if a view with this id is missing or has a different type, so the layout must contain
    // all three ids.
    target.mRootCl = Utils.findRequiredViewAsType(source, R.id.root_cl, "field 'mRootCl'", ConstraintLayout.class);
    target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'mMagicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_history, "method 'onViewClicked'");
    tvHistoryView = view;
    // The debouncing listener lets a rapid double tap start only one history screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AIDrawActivity target = this.target;
    // A second unbind call fails here, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootCl = null;
    target.mMagicIndicator = null;
    target.mViewPager = null;

    tvHistoryView.setOnClickListener(null);
    tvHistoryView = null;
  }
}
