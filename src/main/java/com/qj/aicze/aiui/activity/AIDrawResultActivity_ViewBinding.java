/*
 * Fills AIDrawResultActivity's annotated view fields from a source view, by default the window's
 * decor view, and routes clicks on the download view to onViewClicked through a debouncing
 * listener. unbind nulls those fields and the listener and may run only once.
 */
package com.qj.aicze.aiui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.qj.aicze.R;
import com.qj.baseutils.widget.GradientView;

public class AIDrawResultActivity_ViewBinding implements Unbinder {
  private AIDrawResultActivity target;

  /**
   * Kept so that unbind can detach the click listener set on it.
   */
  private View downloadView;

  @UiThread
  public AIDrawResultActivity_ViewBinding(AIDrawResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AIDrawResultActivity_ViewBinding(final AIDrawResultActivity target, View source) {
    this.target = target;

    View view;
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    target.showPictureViewPager = Utils.findRequiredViewAsType(source, R.id.show_picture_view_pager, "field 'showPictureViewPager'", ViewPager2.class);
    target.showPictureNum = Utils.findRequiredViewAsType(source, R.id.show_picture_num, "field 'showPictureNum'", TextView.class);
    target.mTipTv = Utils.findRequiredViewAsType(source, R.id.m_tip_tv, "field 'mTipTv'", TextView.class);
    // The download view is looked up once and used both for the field and for the click handler.
    view = Utils.findRequiredView(source, R.id.download_gv, "field 'downloadGv' and method 'onViewClicked'");
    target.downloadGv = Utils.castView(view, R.id.download_gv, "field 'downloadGv'", GradientView.class);
    downloadView = view;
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
    AIDrawResultActivity target = this.target;
    // A second call throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLl = null;
    target.mTitleTv = null;
    target.showPictureViewPager = null;
    target.showPictureNum = null;
    target.mTipTv = null;
    target.downloadGv = null;

    downloadView.setOnClickListener(null);
    downloadView = null;
  }
}
