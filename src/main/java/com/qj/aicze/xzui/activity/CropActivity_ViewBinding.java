/*
 * Connects CropActivity to its layout. It looks up three required views for its fields and routes
 * clicks on five views to onViewClicked. unbind clears those fields and listeners again.
 */
package com.qj.aicze.xzui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qj.aicze.R;

import me.pqpo.smartcropperlib.view.CropImageView;

public class CropActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private CropActivity target;

  /**
   * The click views are kept so unbind can remove their listeners.
   */
  private View backView;

  private View resetView;

  private View leftRotateView;

  private View rightRotateView;

  private View confirmView;

  @UiThread
  public CropActivity_ViewBinding(CropActivity target) {
    // Searches the activity's whole window for the views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CropActivity_ViewBinding(final CropActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when a view is missing or has another type, so layout changes
    // surface here.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    target.mCropIv = Utils.findRequiredViewAsType(source, R.id.m_crop_iv, "field 'mCropIv'", CropImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
    backView = view;
    // Each listener is a DebouncingOnClickListener, so clicks that follow too quickly are dropped
    // before reaching onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_reset_ll, "method 'onViewClicked'");
    resetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_left_rotate_ll, "method 'onViewClicked'");
    leftRotateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_right_rotate_ll, "method 'onViewClicked'");
    rightRotateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_confirm_iv, "method 'onViewClicked'");
    confirmView = view;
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
    CropActivity target = this.target;
    // Calling unbind twice throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mRootLl = null;
    target.mCropIv = null;

    // Listeners are removed before the references are dropped, so clicks cannot reach the released
    // activity.
    backView.setOnClickListener(null);
    backView = null;
    resetView.setOnClickListener(null);
    resetView = null;
    leftRotateView.setOnClickListener(null);
    leftRotateView = null;
    rightRotateView.setOnClickListener(null);
    rightRotateView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
