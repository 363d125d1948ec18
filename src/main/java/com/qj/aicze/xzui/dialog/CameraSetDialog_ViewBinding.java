/*
 * Binds CameraSetDialog's views by id for ButterKnife and wires clicks on the two mode labels to
 * onViewClicked. Each required lookup throws if its id is missing or has the wrong view type,
 * naming the field in the message. unbind clears every bound field and the two click listeners,
 * and a second call throws.
 */
package com.qj.aicze.xzui.dialog;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qj.aicze.R;

public class CameraSetDialog_ViewBinding implements Unbinder {
  private CameraSetDialog target;

  private View mindViewClick;
  private View regularViewClick;

  @UiThread
  public CameraSetDialog_ViewBinding(CameraSetDialog target) {
    // Lookups start from the window's decor view, so the dialog's content must already be set, as
    // it is when ButterKnife.bind(this) is called after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @Override
  @CallSuper
  public void unbind() {
    CameraSetDialog target = this.target;
    // Setting target to null first makes a second unbind fail fast instead of clearing an
    // already-cleared dialog.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMindTv = null;
    target.mRegularTv = null;
    target.mSpeedTv = null;
    target.mSlowTv = null;
    target.mSpeedBar = null;
    target.mSpeed2Bar = null;
    target.mFastTv = null;
    target.mFontBar = null;
    target.mColorRv = null;
    target.mBackgroudBar = null;

    // Removing the listeners stops the views from calling into the dialog after unbinding.
    mindViewClick.setOnClickListener(null);
    mindViewClick = null;
    regularViewClick.setOnClickListener(null);
    regularViewClick = null;
  }

  @UiThread
  public CameraSetDialog_ViewBinding(CameraSetDialog target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the exception message raised when the view is
    // missing.
    view = Utils.findRequiredView(source, R.id.m_mind_tv, "field 'mMindTv' and method 'onViewClicked'");
    target.mMindTv = Utils.castView(view, R.id.m_mind_tv, "field 'mMindTv'", TextView.class);
    mindViewClick = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks, so one tap produces a single
    // onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_regular_tv, "field 'mRegularTv' and method 'onViewClicked'");
    target.mRegularTv = Utils.castView(view, R.id.m_regular_tv, "field 'mRegularTv'", TextView.class);
    regularViewClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining views are only assigned here; the dialog's onCreate attaches their seek-bar
    // listeners.
    target.mSpeedTv = Utils.findRequiredViewAsType(source, R.id.m_speed_tv, "field 'mSpeedTv'", TextView.class);
    target.mSlowTv = Utils.findRequiredViewAsType(source, R.id.m_slow_tv, "field 'mSlowTv'", TextView.class);
    target.mSpeedBar = Utils.findRequiredViewAsType(source, R.id.m_speed_sb, "field 'mSpeedBar'", SeekBar.class);
    target.mSpeed2Bar = Utils.findRequiredViewAsType(source, R.id.m_speed2_sb, "field 'mSpeed2Bar'", SeekBar.class);
    target.mFastTv = Utils.findRequiredViewAsType(source, R.id.m_fast_tv, "field 'mFastTv'", TextView.class);
    target.mFontBar = Utils.findRequiredViewAsType(source, R.id.m_font_sb, "field 'mFontBar'", AppCompatSeekBar.class);
    target.mColorRv = Utils.findRequiredViewAsType(source, R.id.m_color_rv, "field 'mColorRv'", RecyclerView.class);
    target.mBackgroudBar = Utils.findRequiredViewAsType(source, R.id.m_backgroud_sb, "field 'mBackgroudBar'", AppCompatSeekBar.class);
  }
}
