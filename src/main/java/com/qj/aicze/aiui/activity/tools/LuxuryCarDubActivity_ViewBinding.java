/*
 * Binds the views of the LuxuryCarDubActivity layout into that activity's fields and routes taps
 * on six views to its onViewClicked method. Each view is looked up once under the source view.
 * Clickable views are also kept here so their listeners can be removed later. unbind reverses the
 * field assignments and the listeners in one pass and is allowed only once.
 */
package com.qj.aicze.aiui.activity.tools;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.qj.aicze.widget.CircleProgressView;

public class LuxuryCarDubActivity_ViewBinding implements Unbinder {
  /**
   * Target activity; it is null after unbind, which is how a second unbind is rejected.
   */
  private LuxuryCarDubActivity target;

  /**
   * Held only so unbind can detach the click listeners; these are the same objects that were
   * stored in the activity or that exist only as click targets.
   */
  private View viewRecordingProgress;

  private View viewRecordingBtn;

  private View viewBack;

  private View viewDubRestart;

  private View viewDubTry;

  private View viewDubPreview;

  /**
   * Uses the window's decor view as the search root, so it works only after the activity's content
   * view is in place.
   */
  @UiThread
  public LuxuryCarDubActivity_ViewBinding(LuxuryCarDubActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LuxuryCarDubActivity_ViewBinding(final LuxuryCarDubActivity target, View source) {
    this.target = target;

    View view;
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", ViewGroup.class);
    // recordingProgress is both a click target and a CircleProgressView field, so the raw view
    // gets the listener and a cast copy goes into the activity.
    view = Utils.findRequiredView(source, R.id.recording_progress, "field 'recordingProgress' and method 'onViewClicked'");
    target.recordingProgress = Utils.castView(view, R.id.recording_progress, "field 'recordingProgress'", CircleProgressView.class);
    viewRecordingProgress = view;
    // Debounced so quick double taps on the progress view reach onViewClicked once; the handler
    // distinguishes views by their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mVideoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'mVideoPlayer'", SampleCoverVideo.class);
    target.recordingLayout = Utils.findRequiredViewAsType(source, R.id.luxury_car_recording_layout, "field 'recordingLayout'", ConstraintLayout.class);
    target.recordingResultLayout = Utils.findRequiredViewAsType(source, R.id.luxury_car_recording_result_layout, "field 'recordingResultLayout'", ConstraintLayout.class);
    target.recordingTitle = Utils.findRequiredViewAsType(source, R.id.recording_title, "field 'recordingTitle'", TextView.class);
    // recordingBtn follows the same pattern as the progress view, but is cast to ImageView.
    view = Utils.findRequiredView(source, R.id.recording_btn, "field 'recordingBtn' and method 'onViewClicked'");
    target.recordingBtn = Utils.castView(view, R.id.recording_btn, "field 'recordingBtn'", ImageView.class);
    viewRecordingBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mixingSeekBar = Utils.findRequiredViewAsType(source, R.id.mixing_ratio_seek_bar, "field 'mixingSeekBar'", AppCompatSeekBar.class);
    target.mixingValue = Utils.findRequiredViewAsType(source, R.id.mixing_value, "field 'mixingValue'", TextView.class);
    // Back, restart, try and preview are bound for clicks only; unlike the V2 binding, the preview
    // view is not stored in an activity field here.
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
    view = Utils.findRequiredView(source, R.id.luxury_car_dub_preview, "method 'onViewClicked'");
    viewDubPreview = view;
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
    LuxuryCarDubActivity target = this.target;
    // Reading target into a local and nulling the field first turns any repeated unbind into an
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLl = null;
    target.recordingProgress = null;
    target.mVideoPlayer = null;
    target.recordingLayout = null;
    target.recordingResultLayout = null;
    target.recordingTitle = null;
    target.recordingBtn = null;
    target.mixingSeekBar = null;
    target.mixingValue = null;

    // Listeners are cleared after the fields, using the private copies, since some of these views
    // have no activity field.
    viewRecordingProgress.setOnClickListener(null);
    viewRecordingProgress = null;
    viewRecordingBtn.setOnClickListener(null);
    viewRecordingBtn = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewDubRestart.setOnClickListener(null);
    viewDubRestart = null;
    viewDubTry.setOnClickListener(null);
    viewDubTry = null;
    viewDubPreview.setOnClickListener(null);
    viewDubPreview = null;
  }
}
