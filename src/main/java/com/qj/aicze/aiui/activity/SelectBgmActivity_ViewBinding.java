/*
 * Connects SelectBgmActivity to its layout through ButterKnife: the constructor looks up each
 * required view under a root view, stores it in the activity's fields, and routes the DIY-music,
 * back and cancel buttons to the activity's single onViewClicked handler. The three clickable
 * views are also kept here so that unbind can remove their listeners. The constructor must run
 * before the activity reads these fields, and unbind may run only once, after which the fields are
 * null again.
 */
package com.qj.aicze.aiui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.qj.aicze.R;

public class SelectBgmActivity_ViewBinding implements Unbinder {
  private SelectBgmActivity target;

  private View viewBtnDiyMusic;

  private View viewBackIv;

  private View viewBtnCancel;

  @UiThread
  public SelectBgmActivity_ViewBinding(SelectBgmActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectBgmActivity_ViewBinding(final SelectBgmActivity target, View source) {
    this.target = target;

    View view;
    // mRootLl is filled from the titleView id and stored as a plain View, so no type cast is
    // checked for it.
    target.mRootLl = Utils.findRequiredView(source, R.id.titleView, "field 'mRootLl'");
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    target.mSpeedSb = Utils.findRequiredViewAsType(source, R.id.sb_speed, "field 'mSpeedSb'", SeekBar.class);
    target.mSpeedTv = Utils.findRequiredViewAsType(source, R.id.tv_speed, "field 'mSpeedTv'", TextView.class);
    // The DIY-music button is found once and used in two ways: it is cast to Button for the field,
    // and it is kept as a raw View so its click listener can be cleared later.
    view = Utils.findRequiredView(source, R.id.btnDiyMusic, "field 'btnDiyMusic' and method 'onViewClicked'");
    target.btnDiyMusic = Utils.castView(view, R.id.btnDiyMusic, "field 'btnDiyMusic'", Button.class);
    viewBtnDiyMusic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvBgmCloseTip = Utils.findRequiredViewAsType(source, R.id.tvBgmCloseTip, "field 'tvBgmCloseTip'", TextView.class);
    target.mBgmIv = Utils.findRequiredViewAsType(source, R.id.m_bgm_iv, "field 'mBgmIv'", ImageView.class);
    target.rlView = Utils.findRequiredView(source, R.id.rlView, "field 'rlView'");
    // The back and cancel views are not stored on the activity; they exist here only so their
    // clicks reach onViewClicked.
    view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
    viewBackIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCancel, "method 'onViewClicked'");
    viewBtnCancel = view;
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
    SelectBgmActivity target = this.target;
    // Clearing target first makes a second unbind throw at once instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLl = null;
    target.mTitleTv = null;
    target.mSpeedSb = null;
    target.mSpeedTv = null;
    target.btnDiyMusic = null;
    target.tvBgmCloseTip = null;
    target.mBgmIv = null;
    target.rlView = null;

    // Each listener holds a reference to the activity, so removing it stops a view that outlives
    // the activity from keeping it alive.
    viewBtnDiyMusic.setOnClickListener(null);
    viewBtnDiyMusic = null;
    viewBackIv.setOnClickListener(null);
    viewBackIv = null;
    viewBtnCancel.setOnClickListener(null);
    viewBtnCancel = null;
  }
}
