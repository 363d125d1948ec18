/*
 * Binds VideoWorkActivity's title, player and edit-button fields and routes the edit, cover and
 * download clicks to its onViewClicked. It has no m_mark_tv field, unlike the VideoWorkActivity2
 * binder. The constructor does all lookups up front, and unbind clears fields and listeners once.
 */
package com.qj.aicze.aiui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qj.aicze.R;
import com.qj.aicze.video.SampleCoverVideo;

public class VideoWorkActivity_ViewBinding implements Unbinder {
  private VideoWorkActivity target;

  private View modifyVideoView;
  private View setFrameView;
  private View videoView;

  @UiThread
  public VideoWorkActivity_ViewBinding(VideoWorkActivity target) {
    // The decor view is the lookup root, so ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoWorkActivity_ViewBinding(final VideoWorkActivity target, View source) {
    this.target = target;

    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    target.mVideoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'mVideoPlayer'", SampleCoverVideo.class);
    View view;
    // Looked up once and used both as the mModifyVideoTv field and as a click source.
    view = Utils.findRequiredView(source, R.id.modify_video_tv, "field 'mModifyVideoTv' and method 'onViewClicked'");
    target.mModifyVideoTv = Utils.castView(view, R.id.modify_video_tv, "field 'mModifyVideoTv'", TextView.class);
    modifyVideoView = view;
    // Debounced, so a quick repeat tap is dropped before it reaches onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_set_frame, "method 'onViewClicked'");
    setFrameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_video, "method 'onViewClicked'");
    videoView = view;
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
    VideoWorkActivity target = this.target;
    // A second unbind throws, because target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mVideoPlayer = null;
    target.mModifyVideoTv = null;

    // Detaching listeners keeps the removed views from still calling into the destroyed activity.
    modifyVideoView.setOnClickListener(null);
    modifyVideoView = null;
    setFrameView.setOnClickListener(null);
    setFrameView = null;
    videoView.setOnClickListener(null);
    videoView = null;
  }
}
