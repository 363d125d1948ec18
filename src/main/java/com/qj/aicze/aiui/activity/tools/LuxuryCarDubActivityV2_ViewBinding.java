/*
 * Connects the views of the LuxuryCarDubActivityV2 layout to that activity's fields and sends taps
 * on seven of them to its single onViewClicked handler. The constructor looks up each view by
 * resource id under a source view and stores it into the activity. For clickable views it also
 * keeps its own reference, so unbind can later detach the listener. unbind clears both the
 * activity's fields and those listeners, and a second call throws.
 */
package com.qj.aicze.aiui.activity.tools;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qj.aicze.R;
import com.qj.aicze.video.SampleCoverVideo;
import com.qj.aicze.widget.TimeCountView;

public class LuxuryCarDubActivityV2_ViewBinding implements Unbinder {
  /**
   * Activity being filled; unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private LuxuryCarDubActivityV2 target;

  /**
   * Private copies of the clickable views, kept so unbind can remove their listeners even where
   * the activity has no field, as for back, restart, try and create.
   */
  private View viewDubPreview;

  private View viewBack;

  private View viewDubRestart;

  private View viewBtnDub;

  private View viewBtnStart;

  private View viewDubTry;

  private View viewBtnCreate;

  /**
   * Binds against the window's decor view so the whole activity layout is searched, which means
   * the ids are only found once the content view has been set.
   */
  @UiThread
  public LuxuryCarDubActivityV2_ViewBinding(LuxuryCarDubActivityV2 target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LuxuryCarDubActivityV2_ViewBinding(final LuxuryCarDubActivityV2 target, View source) {
    this.target = target;

    // Reused for each view that gets a click listener, whether or not it also gets an activity
    // field.
    View view;
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", ViewGroup.class);
    target.mVideoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'mVideoPlayer'", SampleCoverVideo.class);
    target.recordingLayout = Utils.findRequiredViewAsType(source, R.id.luxury_car_recording_layout, "field 'recordingLayout'", ConstraintLayout.class);
    target.recordingResultLayout = Utils.findRequiredViewAsType(source, R.id.luxury_car_recording_result_layout, "field 'recordingResultLayout'", ConstraintLayout.class);
    target.mixingSeekBar = Utils.findRequiredViewAsType(source, R.id.mixing_ratio_seek_bar, "field 'mixingSeekBar'", AppCompatSeekBar.class);
    target.mixingValue = Utils.findRequiredViewAsType(source, R.id.mixing_value, "field 'mixingValue'", TextView.class);
    // The description string only names the field and method being bound; it goes to the lookup
    // helper together with the id.
    view = Utils.findRequiredView(source, R.id.luxury_car_dub_preview, "field 'luxury_car_dub_preview' and method 'onViewClicked'");
    target.luxury_car_dub_preview = view;
    viewDubPreview = view;
    // Every listener is a DebouncingOnClickListener, so rapid repeated taps collapse into one, and
    // all of them end in the same onViewClicked, which must tell the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnDub, "field 'btnDub' and method 'onViewClicked'");
    target.btnDub = view;
    viewBtnDub = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // groupView and tvTimerStatus are kept as plain View fields, so no cast is applied to them.
    target.groupView = Utils.findRequiredView(source, R.id.groupView, "field 'groupView'");
    target.tvTimerStatus = Utils.findRequiredView(source, R.id.tvTimerStatus, "field 'tvTimerStatus'");
    target.timeView = Utils.findRequiredViewAsType(source, R.id.timeView, "field 'timeView'", TimeCountView.class);
    view = Utils.findRequiredView(source, R.id.btnStart, "field 'btnStart' and method 'onViewClicked'");
    // btnStart needs a listener on the raw view and also a TextView field, so the view is fetched
    // once and then cast separately.
    target.btnStart = Utils.castView(view, R.id.btnStart, "field 'btnStart'", TextView.class);
    viewBtnStart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTryAudio = Utils.findRequiredViewAsType(source, R.id.tvTryAudio, "field 'tvTryAudio'", TextView.class);
    // From here on the views get listeners only, and the activity keeps no field for them.
    view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.luxury_car_dub_restart, "method 'onViewClicked'");
    viewDubRestart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.luxury_car_dub_try, "method 'onViewClicked'");
    viewDubTry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCreate, "method 'onViewClicked'");
    viewBtnCreate = view;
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
    LuxuryCarDubActivityV2 target = this.target;
    // Checking and then nulling target before anything else makes a second unbind fail at once
    // instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLl = null;
    target.mVideoPlayer = null;
    target.recordingLayout = null;
    target.recordingResultLayout = null;
    target.mixingSeekBar = null;
    target.mixingValue = null;
    target.luxury_car_dub_preview = null;
    target.btnDub = null;
    target.groupView = null;
    target.tvTimerStatus = null;
    target.timeView = null;
    target.btnStart = null;
    target.tvTryAudio = null;

    // Listeners are removed through the private copies, because several of these views have no
    // activity field to read them back from.
    viewDubPreview.setOnClickListener(null);
    viewDubPreview = null;
    viewBtnDub.setOnClickListener(null);
    viewBtnDub = null;
    viewBtnStart.setOnClickListener(null);
    viewBtnStart = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewDubRestart.setOnClickListener(null);
    viewDubRestart = null;
    viewDubTry.setOnClickListener(null);
    viewDubTry = null;
    viewBtnCreate.setOnClickListener(null);
    viewBtnCreate = null;
  }
}
