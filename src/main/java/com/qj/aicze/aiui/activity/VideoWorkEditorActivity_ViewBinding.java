/*
 * ButterKnife binding of VideoWorkEditorActivity, in the form of VideoWorkEditorActivity2's: the
 * same fields but the preview image, and the video and redraw clicks routed to onViewClicked.
 */
package com.qj.aicze.aiui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qj.aicze.R;
import com.qj.aicze.video.SampleCoverVideo;
import com.qj.aicze.widget.ChineseNumberEditText;

public class VideoWorkEditorActivity_ViewBinding implements Unbinder {
    /**
     * Set to null on unbind, which is how a second unbind is detected.
     */
    private VideoWorkEditorActivity target;

    /**
     * Kept only so unbind can remove this view's click listener.
     */
    private View tvVideoView;

    /**
     * The redraw view has no field in the activity, so this reference is the only way unbind can
     * reach it.
     */
    private View redrawView;

    /**
     * Uses the window's decor view as the root for all lookups.
     */
    @UiThread
    public VideoWorkEditorActivity_ViewBinding(VideoWorkEditorActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Nulls the activity's view fields and removes both click listeners so neither keeps the
     * activity reachable after the views are gone.
     */
    @Override
    @CallSuper
    public void unbind() {
        VideoWorkEditorActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRootLl = null;
        target.mTitleTv = null;
        target.mVideoPlayer = null;
        target.mImgRv = null;
        target.mInputEt = null;
        target.mNestedScrollView = null;
        target.mTvVideo = null;
        tvVideoView.setOnClickListener(null);
        tvVideoView = null;
        redrawView.setOnClickListener(null);
        redrawView = null;
    }

    /**
     * Both clickable views use butterknife's debouncing listener, which ignores a second click
     * posted before the first one has been handled.
     */
    @UiThread
    public VideoWorkEditorActivity_ViewBinding(final VideoWorkEditorActivity target, View source) {
        this.target = target;

        target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
        target.mVideoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'mVideoPlayer'", SampleCoverVideo.class);
        target.mImgRv = Utils.findRequiredViewAsType(source, R.id.img_rv, "field 'mImgRv'", RecyclerView.class);
        target.mInputEt = Utils.findRequiredViewAsType(source, R.id.input_et, "field 'mInputEt'", ChineseNumberEditText.class);
        target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nsv, "field 'mNestedScrollView'", NestedScrollView.class);
        View view;
        // This view is both a field and a click target, so it is found once as a plain View and
        // then cast.
        view = Utils.findRequiredView(source, R.id.tv_video, "field 'mTvVideo' and method 'onViewClicked'");
        target.mTvVideo = Utils.castView(view, R.id.tv_video, "field 'mTvVideo'", TextView.class);
        tvVideoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.redraw_tv, "method 'onViewClicked'");
        redrawView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }
}
