/*
 * Looks up TeleprompterActivity's controls inside a root view, stores 27 of them in the activity's
 * fields, and attaches click listeners to 15 views. Every listener calls the activity's single
 * onViewClicked(View), so that method has to tell the controls apart by the view it receives. The
 * binder also keeps its own reference to each clickable view in a private field. unbind() uses
 * those references to detach the listeners and clears the activity's fields. The binding is meant
 * to be undone exactly once: a second unbind() throws.
 */
package com.qj.aicze.xzui.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qj.aicze.R;
import com.qj.aicze.camera.CameraView;
import com.qj.aicze.utils.widget.LyricTextView;

public class TeleprompterActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while the binding is active. unbind() sets it to null, and the check at the top of
   * unbind() relies on that to detect a repeated call.
   */
  private TeleprompterActivity target;

  /**
   * The clickable views are kept here, separately from the activity's fields, so unbind() can
   * still reach them after those fields are nulled. For back and tv_change_camera these fields are
   * the only references at all.
   */
  private View ratioIvView;

  private View keywordIvView;

  private View editIvView;

  private View downIvView;

  private View ratio9IvView;

  private View ratio3IvView;

  private View ratio1IvView;

  private View down0IvView;

  private View down3IvView;

  private View down7IvView;

  private View setIvView;

  private View edit2IvView;

  private View recordIvView;

  private View backView;

  private View changeCameraView;

  @UiThread
  public TeleprompterActivity_ViewBinding(TeleprompterActivity target) {
    // Searches from the window's decor view, so the ids resolve anywhere in the activity window.
    // It only works once the activity's layout has been set; otherwise the required lookups below
    // find nothing.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeleprompterActivity_ViewBinding(final TeleprompterActivity target, View source) {
    this.target = target;

    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    View view;
    // The find and the cast are separate steps because the same view is needed twice: once cast
    // into the field and once, uncast, stored in ratioIvView for unbind() and for the listener.
    view = Utils.findRequiredView(source, R.id.m_ratio_iv, "field 'mRatioIv' and method 'onViewClicked'");
    target.mRatioIv = Utils.castView(view, R.id.m_ratio_iv, "field 'mRatioIv'", ImageView.class);
    ratioIvView = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on a later
    // main-thread pass, so a fast double tap runs onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the view that was tapped. All fifteen listeners forward to this same method, so
        // onViewClicked must branch on p0's id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_keyword_iv, "field 'mKeywordIv' and method 'onViewClicked'");
    target.mKeywordIv = Utils.castView(view, R.id.m_keyword_iv, "field 'mKeywordIv'", ImageView.class);
    keywordIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_edit_iv, "field 'mEditIv' and method 'onViewClicked'");
    target.mEditIv = Utils.castView(view, R.id.m_edit_iv, "field 'mEditIv'", ImageView.class);
    editIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_down_iv, "field 'mDownIv' and method 'onViewClicked'");
    target.mDownIv = Utils.castView(view, R.id.m_down_iv, "field 'mDownIv'", ImageView.class);
    downIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The arrow images and the container views below only fill fields and get no listener, so taps
    // on them are never forwarded to onViewClicked.
    target.mRatioArrow = Utils.findRequiredViewAsType(source, R.id.m_ratio_arrow, "field 'mRatioArrow'", ImageView.class);
    target.mKeywordArrow = Utils.findRequiredViewAsType(source, R.id.m_keyword_arrow, "field 'mKeywordArrow'", ImageView.class);
    target.mEditArrow = Utils.findRequiredViewAsType(source, R.id.m_edit_arrow, "field 'mEditArrow'", ImageView.class);
    target.mDownArrow = Utils.findRequiredViewAsType(source, R.id.m_down_arrow, "field 'mDownArrow'", ImageView.class);
    // The view with id texture must be a CameraView in the layout, or this cast check throws.
    target.mCameraView = Utils.findRequiredViewAsType(source, R.id.texture, "field 'mCameraView'", CameraView.class);
    target.mRatioLl = Utils.findRequiredViewAsType(source, R.id.m_ratio_ll, "field 'mRatioLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.m_ratio9_iv, "field 'mRatio9Iv' and method 'onViewClicked'");
    target.mRatio9Iv = Utils.castView(view, R.id.m_ratio9_iv, "field 'mRatio9Iv'", ImageView.class);
    ratio9IvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_ratio3_iv, "field 'mRatio3Iv' and method 'onViewClicked'");
    target.mRatio3Iv = Utils.castView(view, R.id.m_ratio3_iv, "field 'mRatio3Iv'", ImageView.class);
    ratio3IvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_ratio1_iv, "field 'mRatio1Iv' and method 'onViewClicked'");
    target.mRatio1Iv = Utils.castView(view, R.id.m_ratio1_iv, "field 'mRatio1Iv'", ImageView.class);
    ratio1IvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mDownLl = Utils.findRequiredViewAsType(source, R.id.m_down_ll, "field 'mDownLl'", LinearLayout.class);
    target.mDownTimeIv = Utils.findRequiredViewAsType(source, R.id.m_downtime_iv, "field 'mDownTimeIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.m_down0_iv, "field 'mDown0Iv' and method 'onViewClicked'");
    target.mDown0Iv = Utils.castView(view, R.id.m_down0_iv, "field 'mDown0Iv'", ImageView.class);
    down0IvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_down3_iv, "field 'mDown3Iv' and method 'onViewClicked'");
    target.mDown3Iv = Utils.castView(view, R.id.m_down3_iv, "field 'mDown3Iv'", ImageView.class);
    down3IvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_down7_iv, "field 'mDown7Iv' and method 'onViewClicked'");
    target.mDown7Iv = Utils.castView(view, R.id.m_down7_iv, "field 'mDown7Iv'", ImageView.class);
    down7IvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Unlike the other panels, this one is bound as a ConstraintLayout, so the field's declared
    // type and the layout must both match that class.
    target.mKeywordLl = Utils.findRequiredViewAsType(source, R.id.m_keyword_ll, "field 'mKeywordLl'", ConstraintLayout.class);
    target.mPullIv = Utils.findRequiredViewAsType(source, R.id.m_pull_iv, "field 'mPullIv'", ImageView.class);
    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.m_content_tv, "field 'mContentTv'", LyricTextView.class);
    view = Utils.findRequiredView(source, R.id.m_set_iv, "field 'mSetIv' and method 'onViewClicked'");
    target.mSetIv = Utils.castView(view, R.id.m_set_iv, "field 'mSetIv'", ImageView.class);
    setIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_edit2_iv, "field 'mEdit2Iv' and method 'onViewClicked'");
    target.mEdit2Iv = Utils.castView(view, R.id.m_edit2_iv, "field 'mEdit2Iv'", ImageView.class);
    edit2IvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ScrollView.class);
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.m_time_tv, "field 'mTimeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.m_record_iv, "field 'mRecordIv' and method 'onViewClicked'");
    target.mRecordIv = Utils.castView(view, R.id.m_record_iv, "field 'mRecordIv'", ImageView.class);
    recordIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back control only needs a listener: no activity field is assigned, and backView is the
    // binder's only handle on it.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_change_camera works the same way as back: it gets a listener only, with changeCameraView
    // as the sole reference.
    view = Utils.findRequiredView(source, R.id.tv_change_camera, "method 'onViewClicked'");
    changeCameraView = view;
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
    // Keeps a local copy so the activity's fields can still be cleared after this.target has been
    // nulled.
    TeleprompterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before any other work, so a second call hits the exception above even
    // if this call fails partway through.
    this.target = null;

    // Nulling these fields drops the activity's references to the views. Code in the activity that
    // runs after unbind() will see null here.
    target.mRootLl = null;
    target.mRatioIv = null;
    target.mKeywordIv = null;
    target.mEditIv = null;
    target.mDownIv = null;
    target.mRatioArrow = null;
    target.mKeywordArrow = null;
    target.mEditArrow = null;
    target.mDownArrow = null;
    target.mCameraView = null;
    target.mRatioLl = null;
    target.mRatio9Iv = null;
    target.mRatio3Iv = null;
    target.mRatio1Iv = null;
    target.mDownLl = null;
    target.mDownTimeIv = null;
    target.mDown0Iv = null;
    target.mDown3Iv = null;
    target.mDown7Iv = null;
    target.mKeywordLl = null;
    target.mPullIv = null;
    target.mContentTv = null;
    target.mSetIv = null;
    target.mEdit2Iv = null;
    target.scrollview = null;
    target.mTimeTv = null;
    target.mRecordIv = null;

    // Each listener is an anonymous class that captures target. Removing it stops taps on a view
    // that is still alive from reaching an unbound activity, and keeps the view from holding the
    // activity in memory.
    ratioIvView.setOnClickListener(null);
    ratioIvView = null;
    keywordIvView.setOnClickListener(null);
    keywordIvView = null;
    editIvView.setOnClickListener(null);
    editIvView = null;
    downIvView.setOnClickListener(null);
    downIvView = null;
    ratio9IvView.setOnClickListener(null);
    ratio9IvView = null;
    ratio3IvView.setOnClickListener(null);
    ratio3IvView = null;
    ratio1IvView.setOnClickListener(null);
    ratio1IvView = null;
    down0IvView.setOnClickListener(null);
    down0IvView = null;
    down3IvView.setOnClickListener(null);
    down3IvView = null;
    down7IvView.setOnClickListener(null);
    down7IvView = null;
    setIvView.setOnClickListener(null);
    setIvView = null;
    edit2IvView.setOnClickListener(null);
    edit2IvView = null;
    recordIvView.setOnClickListener(null);
    recordIvView = null;
    backView.setOnClickListener(null);
    backView = null;
    changeCameraView.setOnClickListener(null);
    changeCameraView = null;
  }
}
