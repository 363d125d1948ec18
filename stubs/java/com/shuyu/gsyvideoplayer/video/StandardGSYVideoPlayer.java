// Stand-in for the library GSYVideoPlayer (com.shuyu.gsyvideoplayer): the player view with its controls
// (thumbnail, start button, title bar with back button, seek bar with times, full-screen button).
// A subclass may give a layout of its own through getLayoutId(); it is laid over the video.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

import java.util.Locale;

public class StandardGSYVideoPlayer extends GSYVideoView implements SeekBar.OnSeekBarChangeListener {

    protected FrameLayout mThumbImageViewLayout;
    protected View mThumbImageView;
    protected ImageView mStartButton;
    protected ImageView mBackButton;
    protected TextView mTitleTextView;
    protected ImageView mFullscreenButton;
    protected SeekBar mProgressBar;
    protected TextView mCurrentTimeTextView;
    protected TextView mTotalTimeTextView;
    protected LinearLayout mTopContainer;
    protected LinearLayout mBottomContainer;
    protected boolean mRotateViewAuto = true;
    protected boolean mLockLand;
    protected boolean mShowFullAnimation = true;
    protected boolean mIsTouchWiget = true;
    protected boolean mNeedLockFull;
    protected boolean mNeedOrientationUtils = true;
    protected boolean mAutoFullWithSize;
    protected float mSeekRatio = 1;
    private boolean touchingSeekBar;

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /** A layout of the subclass laid over the video, or 0 for none. */
    public int getLayoutId() {
        // Returns 0 here, so the controls are built in code and a subclass layout is laid over
        // them. In the library this returns the standard layout resource, and a subclass layout
        // replaces it and must hold the control views under their ids.
        return 0;
    }

    protected void init(Context context) {
        float density = getResources().getDisplayMetrics().density;
        int pad = (int) (8 * density);
        mThumbImageViewLayout = new FrameLayout(context);
        addView(mThumbImageViewLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (getLayoutId() != 0) {
            LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        }
        mTopContainer = new LinearLayout(context);
        mTopContainer.setGravity(Gravity.CENTER_VERTICAL);
        mTopContainer.setPadding(pad, pad, pad, pad);
        mBackButton = new ImageView(context);
        // Platform drawables take the place of the library's own icons.
        mBackButton.setImageResource(android.R.drawable.ic_media_previous);
        mTitleTextView = new TextView(context);
        mTitleTextView.setTextColor(Color.WHITE);
        mTitleTextView.setPadding(pad, 0, 0, 0);
        mTopContainer.addView(mBackButton);
        mTopContainer.addView(mTitleTextView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(mTopContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        mStartButton = new ImageView(context);
        mStartButton.setImageResource(android.R.drawable.ic_media_play);
        mStartButton.setOnClickListener(v -> clickStartIcon());
        int size = (int) (56 * density);
        addView(mStartButton, new LayoutParams(size, size, Gravity.CENTER));

        mBottomContainer = new LinearLayout(context);
        mBottomContainer.setGravity(Gravity.CENTER_VERTICAL);
        mBottomContainer.setPadding(pad, pad, pad, pad);
        mCurrentTimeTextView = new TextView(context);
        mCurrentTimeTextView.setTextColor(Color.WHITE);
        mCurrentTimeTextView.setText(stringForTime(0));
        mProgressBar = new SeekBar(context);
        mProgressBar.setMax(100);
        mProgressBar.setOnSeekBarChangeListener(this);
        mTotalTimeTextView = new TextView(context);
        mTotalTimeTextView.setTextColor(Color.WHITE);
        mTotalTimeTextView.setText(stringForTime(0));
        mFullscreenButton = new ImageView(context);
        mFullscreenButton.setImageResource(android.R.drawable.ic_menu_crop);
        mFullscreenButton.setOnClickListener(v -> {
            if (mIfCurrentIsFullscreen) clearFullscreenLayout(); else startWindowFullscreen(getContext(), false, false);
        });
        mBottomContainer.addView(mCurrentTimeTextView);
        mBottomContainer.addView(mProgressBar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mBottomContainer.addView(mTotalTimeTextView);
        mBottomContainer.addView(mFullscreenButton);
        addView(mBottomContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        // A tap shows or hides the controls, and nothing hides them again later; the library also
        // hides them after a delay.
        mTextureViewContainer.setOnClickListener(v -> {
            // Here this flag only gates the tap that shows or hides the controls. The library also
            // uses it to allow swiping to seek and to change volume and brightness, and this stub
            // has no such gestures.
            if (!mIsTouchWiget) return;
            boolean shown = mBottomContainer.getVisibility() == VISIBLE;
            mBottomContainer.setVisibility(shown ? INVISIBLE : VISIBLE);
            mTopContainer.setVisibility(shown ? INVISIBLE : VISIBLE);
            mStartButton.setVisibility(shown ? INVISIBLE : VISIBLE);
        });
    }

    /** The start button: starts, pauses or resumes. */
    protected void clickStartIcon() {
        switch (mCurrentState) {
            case CURRENT_STATE_NORMAL:
            case CURRENT_STATE_ERROR:
            case CURRENT_STATE_AUTO_COMPLETE:
                if (mVideoAllCallBack != null) mVideoAllCallBack.onClickStartIcon(mUrl, mTitle, this);
                startPlayLogic();
                break;
            case CURRENT_STATE_PLAYING:
                onVideoPause();
                if (mVideoAllCallBack != null) mVideoAllCallBack.onClickStop(mUrl, mTitle, this);
                break;
            case CURRENT_STATE_PAUSE:
                if (mVideoAllCallBack != null) mVideoAllCallBack.onClickResume(mUrl, mTitle, this);
                onVideoResume();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        boolean set = super.setUp(url, cacheWithPlay, title);
        if (mTitleTextView != null) mTitleTextView.setText(mTitle);
        return set;
    }

    @Override
    protected void setStateAndUi(int state) {
        super.setStateAndUi(state);
        if (mStartButton == null) return;
        mStartButton.setImageResource(state == CURRENT_STATE_PLAYING
                ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        mThumbImageViewLayout.setVisibility(state == CURRENT_STATE_NORMAL || state == CURRENT_STATE_PREPAREING
                || (state == CURRENT_STATE_AUTO_COMPLETE && !mLooping) ? VISIBLE : INVISIBLE);
        if (state == CURRENT_STATE_NORMAL) {
            mProgressBar.setProgress(0);
            mCurrentTimeTextView.setText(stringForTime(0));
        }
    }

    @Override
    protected void onProgress(long progress, long secProgress, long currentPosition, long duration) {
        super.onProgress(progress, secProgress, currentPosition, duration);
        if (!touchingSeekBar) mProgressBar.setProgress((int) progress);
        mProgressBar.setSecondaryProgress((int) secProgress);
        mCurrentTimeTextView.setText(stringForTime(currentPosition));
        mTotalTimeTextView.setText(stringForTime(duration));
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) mCurrentTimeTextView.setText(stringForTime(getDuration() * progress / 100));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        touchingSeekBar = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        touchingSeekBar = false;
        seekTo(getDuration() * seekBar.getProgress() / 100);
        if (mVideoAllCallBack != null) mVideoAllCallBack.onClickSeekbar(mUrl, mTitle, this);
    }

    protected static String stringForTime(long millis) {
        long seconds = millis / 1000;
        long hours = seconds / 3600;
        return hours > 0
                ? String.format(Locale.ROOT, "%d:%02d:%02d", hours, (seconds / 60) % 60, seconds % 60)
                : String.format(Locale.ROOT, "%02d:%02d", (seconds / 60) % 60, seconds % 60);
    }

    /** Shows this player over the whole window; returns the player that now plays full screen. */
    public StandardGSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // Keeps playing in this same view and ignores both flags. The library instead builds a new
        // player in the window's content view, hides the action bar and status bar as asked, and
        // returns that new player.
        enterFullscreenLayout();
        return this;
    }

    public StandardGSYVideoPlayer getCurrentPlayer() {
        // Always this here; the library returns the full-screen player while one is shown.
        return this;
    }

    public void setThumbImageView(View view) {
        mThumbImageView = view;
        mThumbImageViewLayout.removeAllViews();
        if (view != null) {
            if (view.getParent() instanceof android.view.ViewGroup) ((android.view.ViewGroup) view.getParent()).removeView(view);
            mThumbImageViewLayout.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public View getThumbImageView() {
        return mThumbImageView;
    }

    public FrameLayout getThumbImageViewLayout() {
        return mThumbImageViewLayout;
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    public View getStartButton() {
        return mStartButton;
    }

    public TextView getCurrentTimeTextView() {
        return mCurrentTimeTextView;
    }

    public TextView getTotalTimeTextView() {
        return mTotalTimeTextView;
    }

    public void setRotateViewAuto(boolean rotateViewAuto) {
        mRotateViewAuto = rotateViewAuto;
    }

    public void setLockLand(boolean lockLand) {
        mLockLand = lockLand;
    }

    public void setShowFullAnimation(boolean showFullAnimation) {
        mShowFullAnimation = showFullAnimation;
    }

    public void setIsTouchWiget(boolean isTouchWiget) {
        mIsTouchWiget = isTouchWiget;
    }

    public void setNeedLockFull(boolean needLockFull) {
        mNeedLockFull = needLockFull;
    }

    public void setNeedOrientationUtils(boolean needOrientationUtils) {
        mNeedOrientationUtils = needOrientationUtils;
    }

    public void setAutoFullWithSize(boolean autoFullWithSize) {
        mAutoFullWithSize = autoFullWithSize;
    }

    public void setSeekRatio(float seekRatio) {
        mSeekRatio = seekRatio;
    }
}
