/*
 * Binds the root layout, the category indicator and the pager of LuxuryCarListActivity, and routes
 * the back button to its onViewClicked. The constructor fills the activity's fields, and unbind
 * clears them once.
 */
package com.qj.aicze.aiui.activity.tools;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qj.aicze.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class LuxuryCarListActivity_ViewBinding implements Unbinder {
  private LuxuryCarListActivity target;

  private View viewBack;

  @UiThread
  public LuxuryCarListActivity_ViewBinding(LuxuryCarListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The source view is the search root for every id; the three fields are assigned before the back
   * listener is attached.
   */
  @UiThread
  public LuxuryCarListActivity_ViewBinding(final LuxuryCarListActivity target, View source) {
    this.target = target;

    View view;
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", ViewGroup.class);
    target.classifyIndicator = Utils.findRequiredViewAsType(source, R.id.luxury_car_classify, "field 'classifyIndicator'", MagicIndicator.class);
    target.luxuryCarPager = Utils.findRequiredViewAsType(source, R.id.luxury_car_pager, "field 'luxuryCarPager'", ViewPager.class);
    // The back view has no activity field; it is kept here only so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LuxuryCarListActivity target = this.target;
    // A null target means unbind already ran, so a second call throws instead of touching freed
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLl = null;
    target.classifyIndicator = null;
    target.luxuryCarPager = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
