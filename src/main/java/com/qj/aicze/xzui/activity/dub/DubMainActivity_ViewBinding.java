/*
 * Connects DubMainActivity's layout to its fields and sends clicks from eight views to the one
 * onViewClicked(View) method, passing the clicked view. Each clickable view is also kept in a
 * private field of this class, so unbind can remove its listener after clearing the activity's
 * fields. The constructor needs the layout already in place, and unbind may run only once.
 */
package com.qj.aicze.xzui.activity.dub;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qj.aicze.R;
import com.qj.baseutils.widget.RoundImageView;

public class DubMainActivity_ViewBinding implements Unbinder {
  private DubMainActivity target;

  private View aiCreateView;

  private View getUrlView;

  private View getVideoView;

  private View clearView;

  private View speechSpeedView;

  private View tryView;

  private View dubCreateView;

  private View changeView;

  @UiThread
  public DubMainActivity_ViewBinding(DubMainActivity target) {
    // Searches from the window's decor view, which covers the whole content hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DubMainActivity_ViewBinding(final DubMainActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException naming the field when the id is
    // absent or the view has another type.
    target.clRoot = Utils.findRequiredViewAsType(source, R.id.cl_root, "field 'clRoot'", FrameLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", RoundImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    // view is reused for each clickable id: it receives the found view, which is cast into the
    // activity field and also stored in the matching private field.
    View view;
    target.tvAiCreate = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_ai_create, "field 'tvAiCreate' and method 'onViewClicked'"),
        R.id.tv_ai_create, "field 'tvAiCreate'", TextView.class);
    aiCreateView = view;
    // The debouncing listener ignores repeat clicks in quick succession; each listener captures
    // target, so every accepted click ends in onViewClicked with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvGetUrl = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_get_url, "field 'tvGetUrl' and method 'onViewClicked'"),
        R.id.tv_get_url, "field 'tvGetUrl'", TextView.class);
    getUrlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvGetVideo = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_get_video, "field 'tvGetVideo' and method 'onViewClicked'"),
        R.id.tv_get_video, "field 'tvGetVideo'", TextView.class);
    getVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // etInput and tvSize get fields only and have no click handler.
    target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", EditText.class);
    target.tvClear = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_clear, "field 'tvClear' and method 'onViewClicked'"),
        R.id.tv_clear, "field 'tvClear'", TextView.class);
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
    target.tvSpeechSpeed = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_speech_speed, "field 'tvSpeechSpeed' and method 'onViewClicked'"),
        R.id.tv_speech_speed, "field 'tvSpeechSpeed'", TextView.class);
    speechSpeedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTry = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_try, "field 'tvTry' and method 'onViewClicked'"),
        R.id.tv_try, "field 'tvTry'", TextView.class);
    tryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvDubCreate = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_dub_create, "field 'tvDubCreate' and method 'onViewClicked'"),
        R.id.tv_dub_create, "field 'tvDubCreate'", TextView.class);
    dubCreateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_change has a click handler but no activity field, so changeView is the only reference
    // this class keeps to it.
    view = Utils.findRequiredView(source, R.id.tv_change, "method 'onViewClicked'");
    changeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears the 14 activity fields, then removes the 8 click listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    DubMainActivity target = this.target;
    // target is nulled on the first call, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clRoot = null;
    target.mTitleTv = null;
    target.ivHead = null;
    target.tvName = null;
    target.tvDesc = null;
    target.tvAiCreate = null;
    target.tvGetUrl = null;
    target.tvGetVideo = null;
    target.etInput = null;
    target.tvClear = null;
    target.tvSize = null;
    target.tvSpeechSpeed = null;
    target.tvTry = null;
    target.tvDubCreate = null;

    // Removing the listeners drops the views' references to the anonymous listeners that hold the
    // activity.
    aiCreateView.setOnClickListener(null);
    aiCreateView = null;
    getUrlView.setOnClickListener(null);
    getUrlView = null;
    getVideoView.setOnClickListener(null);
    getVideoView = null;
    clearView.setOnClickListener(null);
    clearView = null;
    speechSpeedView.setOnClickListener(null);
    speechSpeedView = null;
    tryView.setOnClickListener(null);
    tryView = null;
    dubCreateView.setOnClickListener(null);
    dubCreateView = null;
    changeView.setOnClickListener(null);
    changeView = null;
  }
}
