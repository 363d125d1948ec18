/*
 * Base of the screens that show one video in a detail player: the subclass hands in its player
 * and its option builder, initVideoBuilderMode applies the options to the player and routes the
 * full-screen button to clickForFullScreen. The player pauses, resumes and is released with the
 * screen. initData is the subclass's setup, run once the layout is bound.
 */
package com.qj.aicze.aiui.activity;

import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public abstract class GSYBaseActivityDetail<T extends StandardGSYVideoPlayer> extends BaseActivity {

    public abstract T getGSYVideoPlayer();

    public abstract GSYVideoOptionBuilder getGSYVideoOptionBuilder();

    public abstract void clickForFullScreen();

    /** Whether the detail player turns with the device. */
    public abstract boolean getDetailOrientationRotateAuto();

    protected void initData() {
    }

    @Override
    protected void initContent() {
        initData();
    }

    public void initVideoBuilderMode() {
        getGSYVideoOptionBuilder().build(getGSYVideoPlayer());
        getGSYVideoPlayer().getFullscreenButton().setOnClickListener(v -> clickForFullScreen());
    }

    public void hideLoading() {
        dismissLoading();
    }

    @Override
    protected void onPause() {
        super.onPause();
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
    protected void onDestroy() {
        if (getGSYVideoPlayer() != null) {
            getGSYVideoPlayer().getCurrentPlayer().release();
        }
        super.onDestroy();
    }
}
