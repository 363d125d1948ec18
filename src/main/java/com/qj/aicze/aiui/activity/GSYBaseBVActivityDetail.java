/*
 * Base of the video tool screens: a view-binding activity (with the ffmpeg task stop of
 * BaseVBFfmpegActivity, also stopped with the screen) that owns one GSY player. A subclass returns its player and its option
 * builder; initVideoBuilderMode applies the builder to the player, and the player follows the
 * activity's pause, resume and destroy. initView runs once the binding is set as content. The
 * screen is its player's listener too; each event does nothing unless a subclass overrides it.
 */
package com.qj.aicze.aiui.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.qj.aicze.mixin.ToastHelper;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * T is the player type the subclass returns from getGSYVideoPlayer, and VB is its layout binding;
 * the VideoAllCallBack methods at the end let the screen serve as a player callback.
 */
public abstract class GSYBaseBVActivityDetail<T extends StandardGSYVideoPlayer, VB extends ViewBinding> extends BaseVBFfmpegActivity<VB> implements ToastHelper, VideoAllCallBack {

    /**
     * Created by initVideo for the current player; it stays null until initVideo or
     * initVideoBuilderMode has run.
     */
    protected OrientationUtils orientationUtils;
    /**
     * Set only by initToolbar; setToolbarTitle does nothing while it is null.
     */
    protected Toolbar toolbar;

    public abstract T getGSYVideoPlayer();

    public abstract GSYVideoOptionBuilder getGSYVideoOptionBuilder();

    public abstract void clickForFullScreen();

    public abstract boolean getDetailOrientationRotateAuto();

    /**
     * Empty by default, so a subclass overrides it only when it has views to set up.
     */
    protected void initView() {
    }

    /**
     * Left empty: screens on this base set up their bar through initToolbar instead.
     */
    @Override
    protected void initTitleBar() {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    /**
     * Needs a non-null player: the orientation helper is tied to it, and the full-screen click is
     * wired only when the player's layout has such a button.
     */
    public void initVideo() {
        orientationUtils = new OrientationUtils(this, getGSYVideoPlayer());
        if (getGSYVideoPlayer().getFullscreenButton() != null) {
            getGSYVideoPlayer().getFullscreenButton().setOnClickListener(v -> clickForFullScreen());
        }
    }

    /**
     * initVideo comes first, so the orientation helper and the full-screen click exist before the
     * builder configures the player.
     */
    public void initVideoBuilderMode() {
        initVideo();
        getGSYVideoOptionBuilder().build(getGSYVideoPlayer());
    }

    protected void initToolbar(Toolbar toolbar) {
        this.toolbar = toolbar;
        // The back arrow goes through onBackPressed, so in window full screen it first leaves full
        // screen, just like the hardware back key.
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    protected void setToolbarTitle(String title) {
        if (toolbar != null) {
            toolbar.setTitle(title);
        }
    }

    public void hideLoading() {
        dismissLoading();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The null check covers a pause before the subclass has its player; getCurrentPlayer is
        // the player in use, which is the full-screen copy when there is one.
        if (getGSYVideoPlayer() != null) {
            getGSYVideoPlayer().getCurrentPlayer().onVideoPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (getGSYVideoPlayer() != null) {
            getGSYVideoPlayer().getCurrentPlayer().onVideoResume();
        }
    }

    @Override
    public void onBackPressed() {
        // backFromWindowFull returns true when it has just closed the window full screen; the
        // screen then stays open and only the full-screen view goes.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // ffmpegTask comes from BaseVBFfmpegActivity and is null when no task was started, hence
        // the check.
        super.onDestroy();
        if (ffmpegTask != null) {
            ffmpegTask.stopTask();
        }
        // getCurrentPlayer releases whichever player is active, including the full-screen one.
        if (getGSYVideoPlayer() != null) {
            getGSYVideoPlayer().getCurrentPlayer().release();
        }
    }

    /**
     * Each callback receives the video url first and the player's extra objects after it; a
     * subclass overrides only the events it needs.
     */
    @Override
    public void onStartPrepared(String url, Object... objects) {
    }

    @Override
    public void onPrepared(String url, Object... objects) {
    }

    @Override
    public void onClickStartIcon(String url, Object... objects) {
    }

    @Override
    public void onClickStartError(String url, Object... objects) {
    }

    @Override
    public void onClickStop(String url, Object... objects) {
    }

    @Override
    public void onClickStopFullscreen(String url, Object... objects) {
    }

    @Override
    public void onClickResume(String url, Object... objects) {
    }

    @Override
    public void onClickResumeFullscreen(String url, Object... objects) {
    }

    @Override
    public void onClickSeekbar(String url, Object... objects) {
    }

    @Override
    public void onClickSeekbarFullscreen(String url, Object... objects) {
    }

    @Override
    public void onAutoComplete(String url, Object... objects) {
    }

    @Override
    public void onComplete(String url, Object... objects) {
    }

    @Override
    public void onEnterFullscreen(String url, Object... objects) {
    }

    @Override
    public void onQuitFullscreen(String url, Object... objects) {
    }

    @Override
    public void onQuitSmallWidget(String url, Object... objects) {
    }

    @Override
    public void onEnterSmallWidget(String url, Object... objects) {
    }

    @Override
    public void onTouchScreenSeekVolume(String url, Object... objects) {
    }

    @Override
    public void onTouchScreenSeekPosition(String url, Object... objects) {
    }

    @Override
    public void onTouchScreenSeekLight(String url, Object... objects) {
    }

    /**
     * Playback errors are ignored here as well; a screen that must react to failed playback
     * overrides this.
     */
    @Override
    public void onPlayError(String url, Object... objects) {
    }

    @Override
    public void onClickStartThumb(String url, Object... objects) {
    }

    @Override
    public void onClickBlank(String url, Object... objects) {
    }

    @Override
    public void onClickBlankFullscreen(String url, Object... objects) {
    }
}
