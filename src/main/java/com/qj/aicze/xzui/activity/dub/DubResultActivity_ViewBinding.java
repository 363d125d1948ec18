/*
 * Connects DubResultActivity to its layout: each required view is found by id in the source view,
 * cast to the field's type and assigned to the activity. Clicks on the back, play and save views
 * are routed to onViewClicked through debouncing listeners. unbind undoes all of this once,
 * clearing the fields and listeners.
 */
package com.qj.aicze.xzui.activity.dub;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qj.aicze.R;
import com.qj.baseutils.widget.RoundImageView;

public class DubResultActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks the bindings as cleared.
     */
    private DubResultActivity target;

    /**
     * These click views are kept only so unbind can detach their listeners.
     */
    private View viewBackIv;
    private View viewPlayPbBtn;
    private View viewPlayBtn;

    @UiThread
    public DubResultActivity_ViewBinding(DubResultActivity target) {
        // Binding against the window's decor view requires the content view to be set already;
        // otherwise the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DubResultActivity_ViewBinding(final DubResultActivity target, View source) {
        this.target = target;

        View view;
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
        target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
        target.ivHeadBg = Utils.findRequiredViewAsType(source, R.id.iv_head_bg, "field 'ivHeadBg'", RoundImageView.class);
        // The description string is used in the error thrown when the view is missing or has the
        // wrong type.
        view = Utils.findRequiredView(source, R.id.play_pb_btn, "field 'mPlayPbBtn' and method 'onViewClicked'");
        target.mPlayPbBtn = Utils.castView(view, R.id.play_pb_btn, "field 'mPlayPbBtn'", ImageView.class);
        viewPlayPbBtn = view;
        // DebouncingOnClickListener ignores further clicks until its posted reset runs, so a rapid
        // double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.seekBar = Utils.findRequiredViewAsType(source, R.id.dur_bar, "field 'seekBar'", SeekBar.class);
        target.playedDur = Utils.findRequiredViewAsType(source, R.id.play_dur, "field 'playedDur'", TextView.class);
        target.totalDur = Utils.findRequiredViewAsType(source, R.id.total_dur, "field 'totalDur'", TextView.class);
        view = Utils.findRequiredView(source, R.id.play_btn, "field 'mPlayBtn' and method 'onViewClicked'");
        target.mPlayBtn = Utils.castView(view, R.id.play_btn, "field 'mPlayBtn'", TextView.class);
        viewPlayBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The back view has no field; it is bound only so its clicks reach onViewClicked.
        view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
        viewBackIv = view;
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
        DubResultActivity target = this.target;
        // A second unbind call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleTv = null;
        target.tvText = null;
        target.ivHeadBg = null;
        target.mPlayPbBtn = null;
        target.seekBar = null;
        target.playedDur = null;
        target.totalDur = null;
        target.mPlayBtn = null;

        // Removing the listeners drops the views' references to the activity through the click
        // callbacks.
        viewPlayPbBtn.setOnClickListener(null);
        viewPlayPbBtn = null;
        viewPlayBtn.setOnClickListener(null);
        viewPlayBtn = null;
        viewBackIv.setOnClickListener(null);
        viewBackIv = null;
    }
}
