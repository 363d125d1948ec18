/*
 * Finds the five views PrivateAssistantFragment marks with @BindView inside a given root view and
 * stores them in its fields, and clears those fields on unbind. findRequiredViewAsType fails if an
 * id is absent or the view has another type, and a second unbind throws IllegalStateException.
 */
package com.qj.aicze.xzui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.qj.aicze.R;

public class PrivateAssistantFragment_ViewBinding implements Unbinder {
  private PrivateAssistantFragment target;

  @UiThread
  public PrivateAssistantFragment_ViewBinding(PrivateAssistantFragment target, View source) {
    this.target = target;

    // The quoted text names the field in the error raised when the view cannot be found or cast.
    target.mHomeAppBarLayout = Utils.findRequiredViewAsType(source, R.id.home_app_bar_layout, "field 'mHomeAppBarLayout'", AppBarLayout.class);
    target.mSlideTab = Utils.findRequiredViewAsType(source, R.id.m_slide_tab, "field 'mSlideTab'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'mSearchEt'", TextView.class);
    target.mContentLl = Utils.findRequiredViewAsType(source, R.id.content_ll, "field 'mContentLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivateAssistantFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target before clearing fields is what lets a repeated unbind reach the
    // exception above.
    this.target = null;

    target.mHomeAppBarLayout = null;
    target.mSlideTab = null;
    target.mViewPager = null;
    target.mSearchEt = null;
    target.mContentLl = null;
  }
}
