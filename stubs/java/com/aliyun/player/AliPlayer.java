// Stand-in for the Aliyun player SDK (com.aliyun.player): plays a url or file over android.media.MediaPlayer
// with the SDK's states, listeners and position reports.
package com.aliyun.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.source.UrlSource;

public class AliPlayer implements IPlayer {

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer mediaPlayer;
    private String uri;
    private String traceId;
    private boolean autoPlay;
    private boolean loop;
    private int state = idle;
    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnErrorListener onErrorListener;
    private OnInfoListener onInfoListener;
    private OnStateChangedListener onStateChangedListener;
    private OnLoadingStatusListener onLoadingStatusListener;
    private final Runnable positionReporter = new Runnable() {
        @Override
        public void run() {
            if (state != started || mediaPlayer == null) return;
            InfoBean info = new InfoBean();
            info.setCode(InfoCode.CurrentPosition);
            info.setExtraValue(mediaPlayer.getCurrentPosition());
            if (onInfoListener != null) onInfoListener.onInfo(info);
            handler.postDelayed(this, 500);
        }
    };

    AliPlayer(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Kept only: nothing in this stub reads the traceId, while the SDK uses it to tag its playback
     * reports.
     */
    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public void setDataSource(UrlSource source) {
        uri = source.getUri();
        setState(initalized);
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
        if (mediaPlayer != null) mediaPlayer.setLooping(loop);
    }

    private void setState(int newState) {
        state = newState;
        handler.removeCallbacks(positionReporter);
        if (newState == started) handler.post(positionReporter);
        if (onStateChangedListener != null) onStateChangedListener.onStateChanged(newState);
    }

    /**
     * Every failure is reported as ERROR_UNKNOWN with a message, including an empty url and
     * MediaPlayer errors. The SDK reports specific codes, such as ERROR_DATASOURCE_EMPTYURL for an
     * empty url.
     */
    private void fail(String message) {
        setState(error);
        if (onErrorListener != null) {
            ErrorInfo info = new ErrorInfo();
            info.setCode(ErrorCode.ERROR_UNKNOWN);
            info.setMsg(message);
            onErrorListener.onError(info);
        }
    }

    public void prepare() {
        if (uri == null || uri.isEmpty()) {
            fail("empty url");
            return;
        }
        releasePlayer();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setLooping(loop);
        mediaPlayer.setOnPreparedListener(mp -> {
            if (onLoadingStatusListener != null) onLoadingStatusListener.onLoadingEnd();
            setState(prepared);
            if (onPreparedListener != null) onPreparedListener.onPrepared();
            if (autoPlay && state == prepared) start();
        });
        mediaPlayer.setOnCompletionListener(mp -> {
            setState(completion);
            if (onCompletionListener != null) onCompletionListener.onCompletion();
        });
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            fail("MediaPlayer error " + what + "/" + extra);
            return true;
        });
        mediaPlayer.setOnBufferingUpdateListener((mp, percent) -> {
            if (onLoadingStatusListener != null) onLoadingStatusListener.onLoadingProgress(percent, 0f);
        });
        try {
            if (uri.startsWith("/")) mediaPlayer.setDataSource(uri); else mediaPlayer.setDataSource(context, Uri.parse(uri));
            if (onLoadingStatusListener != null) onLoadingStatusListener.onLoadingBegin();
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            fail(String.valueOf(e.getMessage()));
        }
    }

    public void start() {
        if (mediaPlayer == null || (state != prepared && state != paused && state != completion && state != started)) return;
        mediaPlayer.start();
        setState(started);
    }

    public void pause() {
        if (mediaPlayer != null && state == started) {
            mediaPlayer.pause();
            setState(paused);
        }
    }

    public void stop() {
        if (mediaPlayer != null && state >= prepared && state <= completion) {
            mediaPlayer.stop();
            setState(stopped);
        }
    }

    public void seekTo(long position) {
        if (mediaPlayer != null && state >= prepared && state != stopped && state != error) mediaPlayer.seekTo((int) position);
    }

    public long getDuration() {
        return mediaPlayer != null && state >= prepared && state != error ? mediaPlayer.getDuration() : 0;
    }

    public void reset() {
        releasePlayer();
        setState(idle);
    }

    public void release() {
        releasePlayer();
        handler.removeCallbacksAndMessages(null);
        state = idle;
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public void setOnPreparedListener(OnPreparedListener l) {
        onPreparedListener = l;
    }

    public void setOnCompletionListener(OnCompletionListener l) {
        onCompletionListener = l;
    }

    public void setOnErrorListener(OnErrorListener l) {
        onErrorListener = l;
    }

    public void setOnInfoListener(OnInfoListener l) {
        onInfoListener = l;
    }

    public void setOnStateChangedListener(OnStateChangedListener l) {
        onStateChangedListener = l;
    }

    public void setOnLoadingStatusListener(OnLoadingStatusListener l) {
        onLoadingStatusListener = l;
    }
}
