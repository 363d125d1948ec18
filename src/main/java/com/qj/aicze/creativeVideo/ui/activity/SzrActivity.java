/*
 * Plays a looping full-screen intro video with the player's title, back, fullscreen and start
 * controls hidden, and lets the user close it or continue to SzrHomeActivity. The static start
 * methods put an optional item id under EXTRA_ITEM_ID, and onContinueClick reads it back to choose
 * between SzrHomeActivity's two entry points. The player is paused in onPause, resumed in
 * onResume and released in onDestroy.
 */
package com.qj.aicze.creativeVideo.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.qj.aicze.binding.SzrBinding;
import com.qj.aicze.aiui.activity.BaseVBActivity;
import com.qj.aicze.video.SampleCoverVideo;

public class SzrActivity extends BaseVBActivity<SzrBinding> {
    public static final String TAG = "SzrActivity";
    private String videoUrl = "https://media.example/res/tuiwen/ideaVideoTpl/digitalHuman/szrxgnew.mp4";
    /**
     * Extra key shared by startWithItemId, startWithItemIdFromContext and onContinueClick.
     */
    private static final String EXTRA_ITEM_ID = "key_item_id";
    @Override
    protected void initTitleBar() {
        getBinding().closeButton.setOnClickListener(this::onCloseClick);
        getBinding().continueButton.setOnClickListener(this::onContinueClick);
        SampleCoverVideo gsyVideoPlayer = getBinding().videoView;
        // 隐藏标题
        gsyVideoPlayer.getTitleTextView().setVisibility(View.GONE);
        // 隐藏返回键
        gsyVideoPlayer.getBackButton().setVisibility(View.GONE);
        // 隐藏全屏按键
        gsyVideoPlayer.getFullscreenButton().setVisibility(View.GONE);
        // 隐藏播放按钮
        gsyVideoPlayer.getStartButton().setVisibility(View.GONE);
        // Looping is enabled before startPlayLogic, so playback starts without a tap and repeats
        // until the screen pauses.
        gsyVideoPlayer.setUp(videoUrl, true, "");
        gsyVideoPlayer.setIfCurrentIsFullscreen(true);
        gsyVideoPlayer.setAutoFullWithSize(true);
        gsyVideoPlayer.setLooping(true);
        gsyVideoPlayer.startPlayLogic();
    }

    private void onContinueClick(View v) {
        // TextUtils.isEmpty covers both a missing and an empty id, and either case opens
        // SzrHomeActivity without one. This screen then finishes in both branches, so back does
        // not return to the intro.
        String stringExtra = getIntent().getStringExtra(EXTRA_ITEM_ID);
        if (TextUtils.isEmpty(stringExtra)) {
            SzrHomeActivity.start(this);
        } else {
            SzrHomeActivity.start(this, stringExtra);
        }
        finish();
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, SzrActivity.class);
        activity.startActivity(intent);
    }

    public static void startWithItemId(Activity activity, String itemId) {
        Intent intent = new Intent(activity, SzrActivity.class);
        intent.putExtra(EXTRA_ITEM_ID, itemId);
        activity.startActivity(intent);
    }

    /**
     * 可从非Activity的Context跳转
     *
     * @param context 上下文
     * @param itemId  元素ID
     */
    public static void startWithItemIdFromContext(Context context, String itemId) {
        // A null context is ignored without starting anything. Android rejects activity starts
        // from non-Activity contexts unless FLAG_ACTIVITY_NEW_TASK is set.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, SzrActivity.class);
        intent.putExtra(EXTRA_ITEM_ID, itemId);
        // 如果context不是Activity，添加FLAG_ACTIVITY_NEW_TASK标记
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private void onCloseClick(View v) {
        finish();
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The player is paused whenever the screen is hidden; onResume calls onVideoResume and
        // the player is released in onDestroy.
        if (getBinding().videoView != null) {
            getBinding().videoView.onVideoPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (getBinding().videoView != null) {
            getBinding().videoView.onVideoResume();
        }
    }

    @Override
    protected void onDestroy() {
        if (getBinding().videoView != null) {
            getBinding().videoView.release();
        }
        super.onDestroy();
    }
}
