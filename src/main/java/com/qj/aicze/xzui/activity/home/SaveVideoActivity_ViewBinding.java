/*
 * Binds a SaveVideoActivity to its layout: it fills eight view fields from the source view and
 * sends clicks on four views to onViewClicked through debouncing listeners. Two of those click
 * views are also fields; back and the video icon only carry clicks. The constructor must run
 * before the activity reads the fields. unbind nulls all of them, detaches the four listeners, and
 * throws if called a second time.
 */
package com.qj.aicze.xzui.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatSeekBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qj.aicze.R;
import com.qj.baseutils.widget.GradientView;

public class SaveVideoActivity_ViewBinding implements Unbinder {
  private SaveVideoActivity target;

  private View completeView;

  private View albumView;

  private View backView;

  private View videoIvView;

  @UiThread
  public SaveVideoActivity_ViewBinding(SaveVideoActivity activity) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // window.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public SaveVideoActivity_ViewBinding(final SaveVideoActivity target, View source) {
    this.target = target;

    View view;
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    // The completion text is both a field and a click target, so the view is looked up once, then
    // cast and kept in completeView for unbind.
    view = Utils.findRequiredView(source, R.id.m_complete_tv, "field 'mCompleteTv' and method 'onViewClicked'");
    target.mCompleteTv = Utils.castView(view, R.id.m_complete_tv, "field 'mCompleteTv'", TextView.class);
    completeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The video view is bound as a field only. Its taps are caught through m_video_iv further
    // down.
    target.video = Utils.findRequiredViewAsType(source, R.id.video, "field 'video'", VideoView.class);
    view = Utils.findRequiredView(source, R.id.m_album_tv, "field 'mAlbumTv' and method 'onViewClicked'");
    target.mAlbumTv = Utils.castView(view, R.id.m_album_tv, "field 'mAlbumTv'", GradientView.class);
    albumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mPlayDurTv = Utils.findRequiredViewAsType(source, R.id.m_playdur_tv, "field 'mPlayDurTv'", TextView.class);
    target.mTotalDurTv = Utils.findRequiredViewAsType(source, R.id.m_totaldur_tv, "field 'mTotalDurTv'", TextView.class);
    target.mPlayBar = Utils.findRequiredViewAsType(source, R.id.m_play_bar, "field 'mPlayBar'", AppCompatSeekBar.class);
    target.mPlayIv = Utils.findRequiredViewAsType(source, R.id.m_play_iv, "field 'mPlayIv'", ImageView.class);
    // Back and the video icon set no activity field, so they are kept here only so unbind can
    // clear their listeners.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_video_iv, "method 'onViewClicked'");
    videoIvView = view;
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
    SaveVideoActivity target = this.target;
    // target is nulled first, so a repeated unbind throws instead of clearing views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLl = null;
    target.mCompleteTv = null;
    target.video = null;
    target.mAlbumTv = null;
    target.mPlayDurTv = null;
    target.mTotalDurTv = null;
    target.mPlayBar = null;
    target.mPlayIv = null;

    // Removing the listeners stops the views from holding listeners that reference the activity.
    completeView.setOnClickListener(null);
    completeView = null;
    albumView.setOnClickListener(null);
    albumView = null;
    backView.setOnClickListener(null);
    backView = null;
    videoIvView.setOnClickListener(null);
    videoIvView = null;
  }
}
