/*
 * ButterKnife binding for AiDrawFragment. The constructor looks up the app bar, toolbar, tab
 * indicator and pager for the fragment's fields. It also attaches click listeners to the back,
 * image-to-image and text-to-image views, and all three forward to onViewClicked. Each of these
 * views must be present in the layout, or the lookup fails. unbind clears the fields and listeners
 * and may run only once.
 */
package com.qj.aicze.xzui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.qj.aicze.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class AiDrawFragment_ViewBinding implements Unbinder {
  private AiDrawFragment target;

  /**
   * The clicked views are held here only so that unbind can detach their listeners.
   */
  private View backView;

  private View imgToImgView;

  private View textToImgView;

  @UiThread
  public AiDrawFragment_ViewBinding(final AiDrawFragment target, View source) {
    this.target = target;

    View view;
    target.mHomeAppBarLayout = Utils.findRequiredViewAsType(source, R.id.home_app_bar_layout, "field 'mHomeAppBarLayout'", AppBarLayout.class);
    target.homeToolBar = Utils.findRequiredViewAsType(source, R.id.home_tool_bar, "field 'homeToolBar'", Toolbar.class);
    target.homeTabLayout = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'homeTabLayout'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.home_view_pager, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
    backView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // previous one, so a quick double tap does not start two activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_img_to_img, "method 'onViewClicked'");
    imgToImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_text_to_img, "method 'onViewClicked'");
    textToImgView = view;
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
    AiDrawFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHomeAppBarLayout = null;
    target.homeToolBar = null;
    target.homeTabLayout = null;
    target.mViewPager = null;

    // target was nulled above, so a second unbind hits the exception before it can touch these
    // views again.
    backView.setOnClickListener(null);
    backView = null;
    imgToImgView.setOnClickListener(null);
    imgToImgView = null;
    textToImgView.setOnClickListener(null);
    textToImgView = null;
  }
}
