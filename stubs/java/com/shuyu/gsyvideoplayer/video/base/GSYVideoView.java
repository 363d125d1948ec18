// Stand-in for the library GSYVideoPlayer (com.shuyu.gsyvideoplayer): a view that plays one url through the
// GSYVideoManager's engine on a TextureView, with the player states and listeners callers use.
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYStateUiListener;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.player.IPlayerManager;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;

import java.io.File;
import java.util.Map;

/**
 * Plays the url through GSYVideoManager's shared engine on a fresh TextureView, keeps the state in
 * mCurrentState and posts progress every 300 ms while playing. Unlike the library, it has no
 * cache-while-playing proxy, no audio focus handling and no buffering phase, so mCache and
 * mReleaseWhenLossAudio are only stored and CURRENT_STATE_PLAYING_BUFFERING_START is never
 * entered.
 */
public abstract class GSYVideoView extends FrameLayout implements IPlayerManager.Listener, TextureView.SurfaceTextureListener {

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PLAYING_BUFFERING_START = 3;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    protected int mCurrentState = CURRENT_STATE_NORMAL;
    protected String mUrl;
    protected String mTitle = "";
    protected boolean mCache;
    protected boolean mLooping;
    protected float mSpeed = 1f;
    protected String mPlayTag = "";
    protected int mPlayPosition = -22;
    protected boolean mReleaseWhenLossAudio = true;
    protected boolean mIfCurrentIsFullscreen;
    protected VideoAllCallBack mVideoAllCallBack;
    protected GSYStateUiListener mGSYStateUiListener;
    protected GSYVideoProgressListener mGSYVideoProgressListener;
    protected final FrameLayout mTextureViewContainer;
    protected TextureView mTextureView;
    private Surface surface;
    private int videoWidth;
    private int videoHeight;
    private int bufferPercent;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable progressTicker = new Runnable() {
        @Override
        public void run() {
            if (mCurrentState == CURRENT_STATE_PLAYING) {
                long duration = getDuration();
                long position = getCurrentPositionWhenPlaying();
                onProgress(duration == 0 ? 0 : position * 100 / duration, bufferPercent, position, duration);
                handler.postDelayed(this, 300);
            }
        }
    };
    private ViewGroup normalParent;
    private int normalIndex;
    private ViewGroup.LayoutParams normalParams;

    public GSYVideoView(Context context) {
        this(context, null);
    }

    public GSYVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        mTextureViewContainer = new FrameLayout(context);
        addView(mTextureViewContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        mUrl = url;
        mCache = cacheWithPlay;
        mTitle = title == null ? "" : title;
        setStateAndUi(CURRENT_STATE_NORMAL);
        return url != null;
    }

    public boolean setUp(String url, boolean cacheWithPlay, File cachePath, String title) {
        // The cache folder is dropped here, while the library uses it as the directory for its
        // cache-while-playing proxy.
        return setUp(url, cacheWithPlay, title);
    }

    /** Like setUp; the header map is not sent (MediaPlayer plays local files and plain urls). */
    public boolean setUpLazy(String url, boolean cacheWithPlay, File cachePath, Map<String, String> mapHeadData, String title) {
        return setUp(url, cacheWithPlay, title);
    }

    public void startPlayLogic() {
        if (mUrl == null) return;
        if (mVideoAllCallBack != null) mVideoAllCallBack.onStartPrepared(mUrl, mTitle, this);
        setStateAndUi(CURRENT_STATE_PREPAREING);
        addTextureView();
        GSYVideoManager.instance().prepare(this, mUrl, mLooping, mSpeed, this);
    }

    private void addTextureView() {
        mTextureViewContainer.removeAllViews();
        mTextureView = new TextureView(getContext());
        mTextureView.setSurfaceTextureListener(this);
        mTextureViewContainer.addView(mTextureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    private boolean isCurrent() {
        return GSYVideoManager.instance().listener() == this;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        if (isCurrent() && GSYVideoManager.instance().getPlayer() != null) {
            GSYVideoManager.instance().getPlayer().showDisplay(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        if (isCurrent() && GSYVideoManager.instance().getPlayer() != null) {
            GSYVideoManager.instance().getPlayer().showDisplay(null);
        }
        if (surface != null) surface.release();
        surface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }

    @Override
    public void onPrepared() {
        IPlayerManager player = GSYVideoManager.instance().getPlayer();
        if (player == null) return;
        if (surface != null) player.showDisplay(surface);
        player.start();
        setStateAndUi(CURRENT_STATE_PLAYING);
        if (mVideoAllCallBack != null) mVideoAllCallBack.onPrepared(mUrl, mTitle, this);
    }

    @Override
    public void onCompletion() {
        setStateAndUi(CURRENT_STATE_AUTO_COMPLETE);
        if (mVideoAllCallBack != null) mVideoAllCallBack.onAutoComplete(mUrl, mTitle, this);
    }

    @Override
    public void onError(int what, int extra) {
        setStateAndUi(CURRENT_STATE_ERROR);
        if (mVideoAllCallBack != null) mVideoAllCallBack.onPlayError(mUrl, mTitle, this);
    }

    @Override
    public void onBufferingUpdate(int percent) {
        bufferPercent = percent;
    }

    /** Fits the video into the view, or fills it for SCREEN_TYPE_FULL / SCREEN_MATCH_FULL. */
    @Override
    public void onVideoSizeChanged(int width, int height) {
        videoWidth = width;
        videoHeight = height;
        if (mTextureView == null || width == 0 || height == 0 || getWidth() == 0 || getHeight() == 0) return;
        int type = GSYVideoType.getShowType();
        LayoutParams lp;
        if (type == GSYVideoType.SCREEN_MATCH_FULL) {
            lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER);
        } else {
            float scale = type == GSYVideoType.SCREEN_TYPE_FULL
                    ? Math.max(getWidth() / (float) width, getHeight() / (float) height)
                    : Math.min(getWidth() / (float) width, getHeight() / (float) height);
            lp = new LayoutParams((int) (width * scale), (int) (height * scale), Gravity.CENTER);
        }
        mTextureView.setLayoutParams(lp);
    }

    public int getCurrentVideoWidth() {
        return videoWidth;
    }

    public int getCurrentVideoHeight() {
        return videoHeight;
    }

    /** Sets the state, tells the state listener and starts or stops the progress updates. */
    protected void setStateAndUi(int state) {
        mCurrentState = state;
        handler.removeCallbacks(progressTicker);
        if (state == CURRENT_STATE_PLAYING) handler.post(progressTicker);
        if (mGSYStateUiListener != null) mGSYStateUiListener.onStateChanged(state);
    }

    protected void onProgress(long progress, long secProgress, long currentPosition, long duration) {
        if (mGSYVideoProgressListener != null) {
            mGSYVideoProgressListener.onProgress(progress, secProgress, currentPosition, duration);
        }
    }

    public void onVideoPause() {
        if (mCurrentState == CURRENT_STATE_PLAYING && isCurrent()) {
            GSYVideoManager.instance().getPlayer().pause();
            setStateAndUi(CURRENT_STATE_PAUSE);
        }
    }

    public void onVideoResume() {
        if (mCurrentState == CURRENT_STATE_PAUSE && isCurrent() && GSYVideoManager.instance().getPlayer() != null) {
            GSYVideoManager.instance().getPlayer().start();
            setStateAndUi(CURRENT_STATE_PLAYING);
        }
    }

    /** Back to the state before playing; the engine stops if this view was playing. */
    public void onVideoReset() {
        if (isCurrent()) GSYVideoManager.instance().release(this);
        mTextureViewContainer.removeAllViews();
        mTextureView = null;
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    public void release() {
        onVideoReset();
    }

    public void seekTo(long position) {
        if (isCurrent() && GSYVideoManager.instance().getPlayer() != null) {
            GSYVideoManager.instance().getPlayer().seekTo(position);
        }
    }

    public long getDuration() {
        return isCurrent() ? GSYVideoManager.instance().getDuration() : 0;
    }

    public long getCurrentPositionWhenPlaying() {
        return isCurrent() ? GSYVideoManager.instance().getCurrentPosition() : 0;
    }

    public boolean isInPlayingState() {
        return mCurrentState >= CURRENT_STATE_PREPAREING && mCurrentState <= CURRENT_STATE_PAUSE;
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    public void setLooping(boolean looping) {
        mLooping = looping;
    }

    public void setSpeed(float speed) {
        mSpeed = speed;
        if (isCurrent() && GSYVideoManager.instance().getPlayer() != null) {
            GSYVideoManager.instance().getPlayer().setSpeed(speed);
        }
    }

    public GSYVideoManager getGSYVideoManager() {
        return GSYVideoManager.instance();
    }

    public String getKey() {
        return mPlayTag + mPlayPosition;
    }

    public void setPlayTag(String playTag) {
        mPlayTag = playTag;
    }

    public String getPlayTag() {
        return mPlayTag;
    }

    public void setPlayPosition(int playPosition) {
        mPlayPosition = playPosition;
    }

    public int getPlayPosition() {
        return mPlayPosition;
    }

    public void setReleaseWhenLossAudio(boolean releaseWhenLossAudio) {
        mReleaseWhenLossAudio = releaseWhenLossAudio;
    }

    public void setIfCurrentIsFullscreen(boolean ifCurrentIsFullscreen) {
        mIfCurrentIsFullscreen = ifCurrentIsFullscreen;
    }

    public boolean isIfCurrentIsFullscreen() {
        return mIfCurrentIsFullscreen;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setVideoAllCallBack(VideoAllCallBack videoAllCallBack) {
        mVideoAllCallBack = videoAllCallBack;
    }

    public void setGSYStateUiListener(GSYStateUiListener listener) {
        mGSYStateUiListener = listener;
    }

    public void setGSYVideoProgressListener(GSYVideoProgressListener listener) {
        mGSYVideoProgressListener = listener;
    }

    /** Moves this view over the whole activity window; clearFullscreenLayout puts it back. */
    protected void enterFullscreenLayout() {
        // Unlike the library, which puts a new copy of the player into the window for fullscreen,
        // this moves the same view, so its listeners, state and texture stay with it.
        if (mIfCurrentIsFullscreen || !(getParent() instanceof ViewGroup)) return;
        Context c = getContext();
        while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
        if (!(c instanceof Activity)) return;
        ViewGroup content = ((Activity) c).findViewById(android.R.id.content);
        normalParent = (ViewGroup) getParent();
        normalIndex = normalParent.indexOfChild(this);
        normalParams = getLayoutParams();
        normalParent.removeView(this);
        content.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIfCurrentIsFullscreen = true;
        if (mVideoAllCallBack != null) mVideoAllCallBack.onEnterFullscreen(mUrl, mTitle, this);
    }

    public void clearFullscreenLayout() {
        if (!mIfCurrentIsFullscreen || normalParent == null) {
            mIfCurrentIsFullscreen = false;
            return;
        }
        ((ViewGroup) getParent()).removeView(this);
        normalParent.addView(this, normalIndex, normalParams);
        normalParent = null;
        mIfCurrentIsFullscreen = false;
        if (mVideoAllCallBack != null) mVideoAllCallBack.onQuitFullscreen(mUrl, mTitle, this);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed && videoWidth > 0) post(() -> onVideoSizeChanged(videoWidth, videoHeight));
    }
}
