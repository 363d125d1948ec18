/*
 * Binds Teleprompter2Activity's layout to the activity. The constructor stores 27 views in
 * activity fields and attaches click listeners to 15 views, 13 of which are also among the stored
 * fields, and every listener forwards to onViewClicked. Views are resolved from one source root in
 * a fixed order, and any missing id or wrong type aborts construction with an exception. unbind
 * must follow exactly one successful construction; it nulls all 27 fields and detaches all 15
 * listeners so the views no longer hold the activity.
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
import com.qj.aicze.camera.AutoFitTextureView;
import com.qj.aicze.utils.widget.LyricTextView;

public class Teleprompter2Activity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind; a null value afterwards signals that the
   * bindings are gone.
   */
  private Teleprompter2Activity target;

  /**
   * The fifteen View fields from here to changeCameraView keep each clickable view so unbind can
   * detach its listener; thirteen of them are the same objects stored in the activity's typed
   * fields, and backView and changeCameraView exist only here.
   */
  private View ratioView;

  private View keywordView;

  private View editView;

  private View downView;

  private View ratio9View;

  private View ratio3View;

  private View ratio1View;

  private View down0View;

  private View down3View;

  private View down7View;

  private View setView;

  private View edit2View;

  private View recordView;

  private View backView;

  private View changeCameraView;

  @UiThread
  public Teleprompter2Activity_ViewBinding(Teleprompter2Activity target) {
    // Uses the window decor view as the search root, which requires the activity's content view to
    // be in place before this binding is created.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Teleprompter2Activity_ViewBinding(final Teleprompter2Activity target, View source) {
    this.target = target;

    View view;
    // A failure on any lookup throws IllegalStateException immediately, so fields after that point
    // stay unset and no later listeners are attached.
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    // For views that are both fields and click targets, the untyped view is fetched once, then
    // castView checks its class: if m_ratio_iv were not an ImageView, castView would throw naming
    // field 'mRatioIv' before any listener is set.
    view = Utils.findRequiredView(source, R.id.m_ratio_iv, "field 'mRatioIv' and method 'onViewClicked'");
    target.mRatioIv = Utils.castView(view, R.id.m_ratio_iv, "field 'mRatioIv'", ImageView.class);
    ratioView = view;
    // DebouncingOnClickListener ignores a click that arrives before its posted re-enable has run,
    // so two quick taps deliver one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // mKeywordIv, mEditIv and mDownIv follow the same fetch, cast, store and listen sequence as
    // mRatioIv.
    view = Utils.findRequiredView(source, R.id.m_keyword_iv, "field 'mKeywordIv' and method 'onViewClicked'");
    target.mKeywordIv = Utils.castView(view, R.id.m_keyword_iv, "field 'mKeywordIv'", ImageView.class);
    keywordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_edit_iv, "field 'mEditIv' and method 'onViewClicked'");
    target.mEditIv = Utils.castView(view, R.id.m_edit_iv, "field 'mEditIv'", ImageView.class);
    editView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_down_iv, "field 'mDownIv' and method 'onViewClicked'");
    target.mDownIv = Utils.castView(view, R.id.m_down_iv, "field 'mDownIv'", ImageView.class);
    downView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The four arrow images are looked up only as fields; they get no listener, so tapping them
    // does not reach onViewClicked.
    target.mRatioArrow = Utils.findRequiredViewAsType(source, R.id.m_ratio_arrow, "field 'mRatioArrow'", ImageView.class);
    target.mKeywordArrow = Utils.findRequiredViewAsType(source, R.id.m_keyword_arrow, "field 'mKeywordArrow'", ImageView.class);
    target.mEditArrow = Utils.findRequiredViewAsType(source, R.id.m_edit_arrow, "field 'mEditArrow'", ImageView.class);
    target.mDownArrow = Utils.findRequiredViewAsType(source, R.id.m_down_arrow, "field 'mDownArrow'", ImageView.class);
    // The view with id texture must be an AutoFitTextureView or a subclass of it; a plain
    // TextureView would fail the type check and throw.
    target.mTextureView = Utils.findRequiredViewAsType(source, R.id.texture, "field 'mTextureView'", AutoFitTextureView.class);
    target.mRatioLl = Utils.findRequiredViewAsType(source, R.id.m_ratio_ll, "field 'mRatioLl'", LinearLayout.class);
    // The three ratio buttons here and the m_down0, m_down3 and m_down7 buttons below all go to
    // the same handler, so onViewClicked must switch on the view id to know which one was tapped.
    view = Utils.findRequiredView(source, R.id.m_ratio9_iv, "field 'mRatio9Iv' and method 'onViewClicked'");
    target.mRatio9Iv = Utils.castView(view, R.id.m_ratio9_iv, "field 'mRatio9Iv'", ImageView.class);
    ratio9View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_ratio3_iv, "field 'mRatio3Iv' and method 'onViewClicked'");
    target.mRatio3Iv = Utils.castView(view, R.id.m_ratio3_iv, "field 'mRatio3Iv'", ImageView.class);
    ratio3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_ratio1_iv, "field 'mRatio1Iv' and method 'onViewClicked'");
    target.mRatio1Iv = Utils.castView(view, R.id.m_ratio1_iv, "field 'mRatio1Iv'", ImageView.class);
    ratio1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // mDownTimeIv is stored but is not given a listener.
    target.mDownLl = Utils.findRequiredViewAsType(source, R.id.m_down_ll, "field 'mDownLl'", LinearLayout.class);
    target.mDownTimeIv = Utils.findRequiredViewAsType(source, R.id.m_downtime_iv, "field 'mDownTimeIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.m_down0_iv, "field 'mDown0Iv' and method 'onViewClicked'");
    target.mDown0Iv = Utils.castView(view, R.id.m_down0_iv, "field 'mDown0Iv'", ImageView.class);
    down0View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_down3_iv, "field 'mDown3Iv' and method 'onViewClicked'");
    target.mDown3Iv = Utils.castView(view, R.id.m_down3_iv, "field 'mDown3Iv'", ImageView.class);
    down3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_down7_iv, "field 'mDown7Iv' and method 'onViewClicked'");
    target.mDown7Iv = Utils.castView(view, R.id.m_down7_iv, "field 'mDown7Iv'", ImageView.class);
    down7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Expected as a ConstraintLayout despite the ll suffix; the layout element with this id must
    // be a ConstraintLayout or a subclass, or this lookup throws.
    target.mKeywordLl = Utils.findRequiredViewAsType(source, R.id.m_keyword_ll, "field 'mKeywordLl'", ConstraintLayout.class);
    target.mPullIv = Utils.findRequiredViewAsType(source, R.id.m_pull_iv, "field 'mPullIv'", ImageView.class);
    // mContentTv must be the custom LyricTextView class, not a plain TextView.
    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.m_content_tv, "field 'mContentTv'", LyricTextView.class);
    view = Utils.findRequiredView(source, R.id.m_set_iv, "field 'mSetIv' and method 'onViewClicked'");
    target.mSetIv = Utils.castView(view, R.id.m_set_iv, "field 'mSetIv'", ImageView.class);
    setView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_edit2_iv, "field 'mEdit2Iv' and method 'onViewClicked'");
    target.mEdit2Iv = Utils.castView(view, R.id.m_edit2_iv, "field 'mEdit2Iv'", ImageView.class);
    edit2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // scrollview and mTimeTv are display-only fields without listeners.
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ScrollView.class);
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.m_time_tv, "field 'mTimeTv'", TextView.class);
    // mRecordIv is bound last among the typed fields, so a failure on back or tv_change_camera
    // leaves every field set but those two views without listeners.
    view = Utils.findRequiredView(source, R.id.m_record_iv, "field 'mRecordIv' and method 'onViewClicked'");
    target.mRecordIv = Utils.castView(view, R.id.m_record_iv, "field 'mRecordIv'", ImageView.class);
    recordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // back and tv_change_camera are click-only: the activity receives their clicks but holds no
    // reference to them.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_change_camera, "method 'onViewClicked'");
    changeCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Teleprompter2Activity target = this.target;
    // Calling unbind a second time throws here rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is copied to a local and the field is cleared before any other work, so even if a
    // later step threw, a retry would report that the bindings are already cleared.
    this.target = null;

    // All 27 activity view fields are nulled so the activity no longer keeps these views reachable
    // after unbind.
    target.mRootLl = null;
    target.mRatioIv = null;
    target.mKeywordIv = null;
    target.mEditIv = null;
    target.mDownIv = null;
    target.mRatioArrow = null;
    target.mKeywordArrow = null;
    target.mEditArrow = null;
    target.mDownArrow = null;
    target.mTextureView = null;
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

    // Each of the 15 listeners captures target; removing them breaks the view-to-activity
    // reference, and nulling the local fields releases the views from this binding.
    ratioView.setOnClickListener(null);
    ratioView = null;
    keywordView.setOnClickListener(null);
    keywordView = null;
    editView.setOnClickListener(null);
    editView = null;
    downView.setOnClickListener(null);
    downView = null;
    ratio9View.setOnClickListener(null);
    ratio9View = null;
    ratio3View.setOnClickListener(null);
    ratio3View = null;
    ratio1View.setOnClickListener(null);
    ratio1View = null;
    down0View.setOnClickListener(null);
    down0View = null;
    down3View.setOnClickListener(null);
    down3View = null;
    down7View.setOnClickListener(null);
    down7View = null;
    setView.setOnClickListener(null);
    setView = null;
    edit2View.setOnClickListener(null);
    edit2View = null;
    recordView.setOnClickListener(null);
    recordView = null;
    backView.setOnClickListener(null);
    backView = null;
    changeCameraView.setOnClickListener(null);
    changeCameraView = null;
  }
}
