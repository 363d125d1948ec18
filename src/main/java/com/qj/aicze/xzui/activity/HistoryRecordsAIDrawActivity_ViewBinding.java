/*
 * Butter Knife binding for HistoryRecordsAIDrawActivity. It fills the root layout, ViewPager and
 * MagicIndicator fields from the source view and routes clicks on the back view to onViewClicked
 * through a debouncing listener. unbind clears those fields and the listener and may run only
 * once.
 */
package com.qj.aicze.xzui.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qj.aicze.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class HistoryRecordsAIDrawActivity_ViewBinding implements Unbinder {
  private HistoryRecordsAIDrawActivity target;

  private View backView;

  @UiThread
  public HistoryRecordsAIDrawActivity_ViewBinding(HistoryRecordsAIDrawActivity target) {
    // Uses the decor view, so ids anywhere in the activity's window are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistoryRecordsAIDrawActivity_ViewBinding(final HistoryRecordsAIDrawActivity target,
      View source) {
    this.target = target;

    View view;
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'mMagicIndicator'", MagicIndicator.class);
    // Kept in backView only so unbind can remove the listener; the activity has no field for this
    // view.
    view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
    backView = view;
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
    HistoryRecordsAIDrawActivity target = this.target;
    // target doubles as the bound flag: it is null after the first unbind, so a repeat call throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLl = null;
    target.mViewPager = null;
    target.mMagicIndicator = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
