/*
 * Binds VideoWorkActivity2's four view fields from a root view and routes clicks on the edit,
 * cover and download buttons to onViewClicked. The constructor must run before the activity
 * touches those fields. unbind reverses it once and throws on a second call.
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

public class VideoWorkActivity2_ViewBinding implements Unbinder {
    private VideoWorkActivity2 target;

    /**
     * Views are kept only so unbind can detach their listeners.
     */
    private View modifyVideoView;
    private View setFrameView;
    private View videoView;

    @UiThread
    public VideoWorkActivity2_ViewBinding(VideoWorkActivity2 target) {
        // Uses the window's decor view as the root, so all ids are looked up across the whole
        // window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VideoWorkActivity2_ViewBinding(final VideoWorkActivity2 target, View source) {
        this.target = target;

        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
        target.mVideoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'mVideoPlayer'", SampleCoverVideo.class);
        View view;
        // modify_video_tv is both a field and a click target, so it is found once, cast for the
        // field, and kept for its listener.
        view = Utils.findRequiredView(source, R.id.modify_video_tv, "field 'mModifyVideoTv' and method 'onViewClicked'");
        target.mModifyVideoTv = Utils.castView(view, R.id.modify_video_tv, "field 'mModifyVideoTv'", TextView.class);
        modifyVideoView = view;
        // Butter Knife's debouncing listener ignores a second click that arrives before the first
        // has been handled, which keeps a double tap from starting two downloads or editors.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mMarkTv = Utils.findRequiredViewAsType(source, R.id.m_mark_tv, "field 'mMarkTv'", TextView.class);
        // tv_set_frame and tv_video have no fields; only their clicks are bound.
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
        VideoWorkActivity2 target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first is what makes a second unbind throw instead of running twice.
        this.target = null;

        target.mTitleTv = null;
        target.mVideoPlayer = null;
        target.mModifyVideoTv = null;
        target.mMarkTv = null;

        modifyVideoView.setOnClickListener(null);
        modifyVideoView = null;
        setFrameView.setOnClickListener(null);
        setFrameView = null;
        videoView.setOnClickListener(null);
        videoView = null;
    }
}
