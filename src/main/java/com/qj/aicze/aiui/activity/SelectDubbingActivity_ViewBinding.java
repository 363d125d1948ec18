/*
 * Connects SelectDubbingActivity to its layout through ButterKnife: the constructor finds each
 * required view, checks its type, and assigns it to the activity's field. It then routes clicks on
 * the back and cancel views to onViewClicked. The back and cancel views are kept here only so
 * unbind can take their listeners off. unbind sets every bound field back to null and works only
 * once.
 */
package com.qj.aicze.aiui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.flyco.tablayout.SlidingTabLayout;
import com.qj.aicze.R;

public class SelectDubbingActivity_ViewBinding implements Unbinder {
  private SelectDubbingActivity target;

  private View viewBackIv;

  private View viewCancelTv;

  @UiThread
  public SelectDubbingActivity_ViewBinding(SelectDubbingActivity target) {
    // Searches the whole window by using its decor view as the root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectDubbingActivity_ViewBinding(final SelectDubbingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when an id is missing or the view has the wrong type. The
    // activity can therefore count on every field being non-null after binding.
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    target.mSpeedSb = Utils.findRequiredViewAsType(source, R.id.sb_speed, "field 'mSpeedSb'", SeekBar.class);
    target.mSpeedTv = Utils.findRequiredViewAsType(source, R.id.tv_speed, "field 'mSpeedTv'", TextView.class);
    target.sbAnchorVolume = Utils.findRequiredViewAsType(source, R.id.sbAnchorVolume, "field 'sbAnchorVolume'", SeekBar.class);
    target.tvAnchorVolume = Utils.findRequiredViewAsType(source, R.id.tvAnchorVolume, "field 'tvAnchorVolume'", TextView.class);
    target.mSlideTab = Utils.findRequiredViewAsType(source, R.id.m_slide_tab, "field 'mSlideTab'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    // Back and cancel have no activity fields; they are only wired to onViewClicked, which
    // finishes the screen for either id.
    view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
    viewBackIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_tv, "method 'onViewClicked'");
    viewCancelTv = view;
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
    SelectDubbingActivity target = this.target;
    // target is cleared before the fields, so a repeated unbind is caught at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLl = null;
    target.mTitleTv = null;
    target.mSpeedSb = null;
    target.mSpeedTv = null;
    target.sbAnchorVolume = null;
    target.tvAnchorVolume = null;
    target.mSlideTab = null;
    target.mViewPager = null;

    // Removing the listeners drops their hold on the activity along with the stored views.
    viewBackIv.setOnClickListener(null);
    viewBackIv = null;
    viewCancelTv.setOnClickListener(null);
    viewCancelTv = null;
  }
}
