/*
 * Connects VideoSettingActivity to its layout through ButterKnife: each bound view is looked up
 * under the window and stored in the activity's fields; the switch, preview, save and image views
 * go to onViewClicked. unbind clears the fields and the listeners.
 */
package com.qj.aicze.aiui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chenyang.wzzyy.ui.view.StrokeTextView;
import com.qj.aicze.R;
import com.qj.aicze.video.SampleCoverVideo;

public class VideoSettingActivity_ViewBinding implements Unbinder {
  /**
   * The views sent to onViewClicked, by index into clickViews; the last one, iv, gets no field of
   * its own.
   */
  private static final int[] CLICKS = {R.id.m_switch_iv, R.id.tv_preview, R.id.tv_save, R.id.iv};

  private VideoSettingActivity target;

  /**
   * Parallel to CLICKS and sized from it, so the two cannot fall out of step.
   */
  private final View[] clickViews = new View[CLICKS.length];

  @UiThread
  public VideoSettingActivity_ViewBinding(VideoSettingActivity target) {
    // Binds against the decor view, which covers every view in the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoSettingActivity_ViewBinding(final VideoSettingActivity target, View source) {
    this.target = target;
    // The player must be a SampleCoverVideo; any other class at video_player makes the cast fail
    // with ButterKnife's error for mVideoPlayer.
    target.mVideoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'mVideoPlayer'", SampleCoverVideo.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
    target.mPreviewTv = Utils.findRequiredViewAsType(source, R.id.tv_preview, "field 'mPreviewTv'", TextView.class);
    target.mRadioRv = Utils.findRequiredViewAsType(source, R.id.rv_radio, "field 'mRadioRv'", RecyclerView.class);
    target.mFontRv = Utils.findRequiredViewAsType(source, R.id.rv_font, "field 'mFontRv'", RecyclerView.class);
    target.mSwitchIv = Utils.findRequiredViewAsType(source, R.id.m_switch_iv, "field 'mSwitchIv'", ImageView.class);
    target.mCaptionLl = Utils.findRequiredViewAsType(source, R.id.caption_ll, "field 'mCaptionLl'", LinearLayout.class);
    target.mSizeTv = Utils.findRequiredViewAsType(source, R.id.caption_size_tv, "field 'mSizeTv'", TextView.class);
    target.mSizeSb = Utils.findRequiredViewAsType(source, R.id.caption_size_sb, "field 'mSizeSb'", SeekBar.class);
    target.rvTextStyle = Utils.findRequiredViewAsType(source, R.id.rvTextStyle, "field 'rvTextStyle'", RecyclerView.class);
    target.subtitleAnimStyle = Utils.findRequiredViewAsType(source, R.id.subtitle_anim_style, "field 'subtitleAnimStyle'", RecyclerView.class);
    target.tvTextStyle = Utils.findRequiredViewAsType(source, R.id.tvTextStyle, "field 'tvTextStyle'", StrokeTextView.class);
    // The root and the font panel are bound untyped, as View, unlike the rest.
    target.mRootLl = Utils.findRequiredView(source, R.id.rootView, "field 'mRootLl'");
    target.flFontView = Utils.findRequiredView(source, R.id.flFontView, "field 'flFontView'");
    // m_switch_iv, tv_preview and tv_save are the same views as the fields above; this loop only
    // adds their click listeners, plus the one for iv.
    for (int i = 0; i < CLICKS.length; i++) {
      clickViews[i] = Utils.findRequiredView(source, CLICKS[i], "method 'onViewClicked'");
      // A debouncing listener lets one click through per main-thread frame across all such
      // listeners, and onViewClicked receives the tapped view.
      clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoSettingActivity target = this.target;
    // After the first unbind the target is null, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its views; the player itself is not released here.
    target.mVideoPlayer = null;
    target.mTitleTv = null;
    target.tvSave = null;
    target.mPreviewTv = null;
    target.mRadioRv = null;
    target.mFontRv = null;
    target.mSwitchIv = null;
    target.mCaptionLl = null;
    target.mSizeTv = null;
    target.mSizeSb = null;
    target.rvTextStyle = null;
    target.subtitleAnimStyle = null;
    target.tvTextStyle = null;
    target.mRootLl = null;
    target.flFontView = null;

    // Each listener is detached from the view it was set on before its slot is emptied.
    for (int i = 0; i < clickViews.length; i++) {
      clickViews[i].setOnClickListener(null);
      clickViews[i] = null;
    }
  }
}
