/*
 * Connects WriteResultActivity's five view fields to the views in its layout and releases them
 * again. Each field is looked up by id under a source view and cast to its declared type. The
 * one-argument constructor uses the activity window's decor view as that source. unbind nulls the
 * same fields and drops its own reference, so a second call throws IllegalStateException.
 */
package com.qj.aicze.xzui.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qj.aicze.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class WriteResultActivity_ViewBinding implements Unbinder {
  private WriteResultActivity target;

  @UiThread
  public WriteResultActivity_ViewBinding(WriteResultActivity target) {
    // findRequiredViewAsType fails when an id is absent, so the activity's layout must already be
    // set when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WriteResultActivity_ViewBinding(WriteResultActivity target, View source) {
    this.target = target;

    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    target.mBackIv = Utils.findRequiredViewAsType(source, R.id.m_back_iv, "field 'mBackIv'", ImageView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'mMagicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WriteResultActivity target = this.target;
    // The target is cleared on the first unbind, so a null target here means the fields were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLl = null;
    target.mBackIv = null;
    target.mTitleTv = null;
    target.mMagicIndicator = null;
    target.mViewPager = null;
  }
}
