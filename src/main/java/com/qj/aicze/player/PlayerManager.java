/*
 * Wraps one AliPlayer behind a process-wide singleton and forwards its callbacks to one
 * PlaybackListener. load checks the url or local file, releases the previous player, creates a new
 * one with this object registered for every callback, sets the source and prepares it; onPrepared
 * then starts playback when the load asked for auto-play. Player state and playback position are
 * cached from onStateChanged and onInfo, so isPlaying, isCompleted and getCurrentPosition read
 * those cached values rather than querying the player. Error callbacks always stop the player;
 * completion stops it unless the listener reports that it handled completion.
 */
package com.qj.aicze.player;

import android.media.MediaMetadataRetriever;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.source.UrlSource;
import com.qj.aicze.BaseApplication;
import com.qj.aicze.utils.Utils;
import com.qj.aicze.manager.AudioPlayerHelper;
import com.qj.aicze.mixin.ToastHelper;
import com.qj.aicze.network.db.UserInfoManager;
import com.qj.aicze.utils.FileUtil;
import com.qj.aicze.utils.LogUtils;
import com.qj.aicze.utils.StringUtil;
import com.qj.baseutils.Base64Util;

import logging.core.util.Logger;

public class PlayerManager implements ToastHelper, IPlayer.OnErrorListener, IPlayer.OnPreparedListener,
        IPlayer.OnCompletionListener, IPlayer.OnInfoListener, IPlayer.OnStateChangedListener,
        IPlayer.OnLoadingStatusListener {
    private volatile static PlayerManager instance;
    AliPlayer player = null;
    PlaybackListener listener = null;
    /**
     * Last state code from onStateChanged; -1 before any callback, and release writes 5 directly.
     */
    private int state = -1;
    /**
     * Updated only by CurrentPosition info events, using the event's extra value.
     */
    private long position = 0L;
    /**
     * Auto-play flag of the last load; onPrepared starts the player only when it is set.
     */
    private boolean autoPlay = true;

    private PlayerManager() {
    }

    public static PlayerManager getInstance() {
        if (instance == null) {
            synchronized (PlayerManager.class) {
                if (instance == null) {
                    instance = new PlayerManager();
                }
            }
        }
        return instance;
    }

    /**
     * Sets the global Base64Util options before creating the player; the trace id is the device id
     * followed by the user id. The old player is not released here, so callers release first, as
     * load does.
     */
    private void initPlayer() {
        Base64Util.enabled = true;
        Base64Util.Options.primaryFlag = false;
        Base64Util.Options.secondaryFlag = false;
        Base64Util.Options.tertiaryFlag = true;
        Base64Util.rotateMode = IPlayer.RotateMode.ROTATE_0;
        Base64Util.mirrorMode = IPlayer.MirrorMode.MIRROR_MODE_NONE;
        //创建播放器
        player = AliPlayerFactory.createAliPlayer(BaseApplication.getInstance(),String.valueOf(Base64Util.DeviceInfo.getId()));
        player.setTraceId(Utils.getDeviceId(BaseApplication.getInstance()) + UserInfoManager.getInstance().userId);

        player.setOnErrorListener(this);
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
        player.setOnInfoListener(this);
        player.setOnLoadingStatusListener(this);
        player.setOnStateChangedListener(this);
    }

    public void prepare() {
        // Creates a player lazily when none exists, but without setting a data source.
        if (player == null) initPlayer();
        player.prepare();
    }

    public boolean isPlaying() {
        return state == 3;
    }

    public void seekTo(int percent) {
        if (player != null)
            player.seekTo(percent);
    }

    public void pause() {
        if (player != null)
            player.pause();
    }

    /**
     * Stops and releases the player, then nulls it so isReleased reports true.
     */
    public synchronized void release() {
        state = 5;
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }

    public boolean isCompleted() {
        return state == IPlayer.completion;
    }

    public void reset() {
        if (player != null) player.reset();
    }

    /**
     * Returns 0 for a null or empty path or on any failure. Otherwise it uses the retriever's
     * duration metadata, falling back to AudioPlayerHelper when that key is missing; the retriever
     * is released in finally.
     */
    public Long getFileDuration(String path) {
        LogUtils.saveLogFile2("AliPlayerManager  getDuration 00000000000");
        if (path == null || path.isEmpty()) {
            LogUtils.saveLogFile2("AliPlayerManager  getDuration 1111111111");
            return 0L;
        }
        LogUtils.saveLogFile2("AliPlayerManager  filePath==" + path + FileUtil.getFileSize(BaseApplication.getInstance(), path));
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        long mediaPlayerDuration = 0;
        try {
            //1. 设置资源
            retriever.setDataSource(path);
            LogUtils.saveLogFile2("AliPlayerManager  getDuration 222222");
            //3.获取时长（毫秒）
            String duration_str = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            LogUtils.saveLogFile2("AliPlayerManager  getDuration 3333333");
            if (duration_str != null) {
                // A non-numeric value throws NumberFormatException, which the catch logs, leaving
                // the result at 0.
                mediaPlayerDuration = Long.parseLong(duration_str);
            } else {
                mediaPlayerDuration = AudioPlayerHelper.getFileDuration(path);
            }
            LogUtils.saveLogFile2("AliPlayerManager mediaPlayerDuration==" + mediaPlayerDuration);
        } catch (Exception exception) {
            LogUtils.saveLogFile2("AliPlayerManager  getMessage==" + exception.getMessage());
        } finally {
            try {
                retriever.release();
            } catch (Exception exception) {
                LogUtils.saveLogFile2("AliPlayerManager  Exception22==" + exception.getMessage());
                exception.printStackTrace();
            }

        }
        return mediaPlayerDuration;
    }

    public int getCurrentPosition() {
        // Returns 0 once the player is released, even if a position is still cached.
        if (player == null) return 0;
        return (int) position;
    }

    public void preparePlayer() {
        if (player != null)
            player.prepare();
    }

    public void setListener(PlaybackListener listener) {
        this.listener = listener;
    }

    public void restartAt(int position) {
        if (player != null) {
            player.pause();
            player.seekTo(position);
            player.start();
        }
    }

    public void setLoop(boolean loop) {
        if (player != null)
            player.setLoop(loop);
    }

    public Long getDuration() {
        if (player == null) return 0L;
        return player.getDuration();
    }

    public void open(String url) {
        load(url, false);
    }

    public void play(String url, PlaybackListener listener) {
        setListener(listener);
        load(url, true);
        // Start is requested right after prepare is issued, in addition to the start that
        // onPrepared makes.
        if (player != null)
            player.start();
    }

    public void stop() {
        if (player != null) player.stop();
    }

    @Override
    public void onCompletion() {

        Logger.log("onCompletion");
        // A listener returning true has handled completion itself, so the player is not stopped.
        if (listener == null || !listener.onCompletion()) {
            if (player != null) player.stop();
        }
    }

    @Override
    public void onError(ErrorInfo errorInfo) {
        // The listener is told before the player is stopped; the toast appears only for
        // ERROR_ARTP_UNKNOWN.
        if (listener != null) listener.onError(errorInfo);
        ErrorCode code = errorInfo.getCode();
        String msg = errorInfo.getMsg();
        Logger.log("errorCode = " + code);
        Logger.log("errorMsg = " + msg);
        if (player != null)
            player.stop();
        if (ErrorCode.ERROR_ARTP_UNKNOWN == code) {
            showTextToast("播放失败");
        }
    }

    @Override
    public void onInfo(InfoBean infoBean) {
        InfoCode code = infoBean.getCode();
        String extraMsg = infoBean.getExtraMsg();
        long extraValue = infoBean.getExtraValue();

        // Only CurrentPosition events are handled; all other info codes are ignored.
        if (InfoCode.CurrentPosition.equals(code)) {
            position = extraValue;
            if (listener != null) {
                listener.onProgress(extraValue);
            }
        }
    }

    @Override
    public void onLoadingBegin() {
        Logger.log("onLoadingBegin");
        showTextToast("网络不佳,正在加载中");
    }

    @Override
    public void onLoadingEnd() {
        Logger.log("onLoadingEnd");
    }

    @Override
    public void onLoadingProgress(int percent, float netSpeed) {
        Logger.log("percent = " + percent + ";netSpeed = " + netSpeed);
    }

    @Override
    public void onPrepared() {
        Logger.log("onPrepared");
        if (listener != null) listener.onPrepared();
        // Uses the flag saved by the last load, so a url opened with open stays paused once
        // prepared.
        if (autoPlay && player != null) player.start();
    }

    @Override
    public void onStateChanged(int newState) {
        state = newState;
    }


    public void load(String url, boolean autoPlay) {
        // A blank url is rejected before the current player is touched, so any ongoing playback
        // continues.
        if (StringUtil.isEmptyTrim(url)) {
            showTextToast("资源损坏，播放失败");
            return;
        }
        // Spaces in http urls are percent-encoded, so "a b.mp3" becomes "a%20b.mp3".
        if (url.startsWith("http")) url = url.replaceAll(" ", "%20");
        if (!url.startsWith("http")) {
            // A missing local path that contains spaces is retried with %20 in place of each space
            // and used when that file exists.
            if (!FileUtil.isExist(url) && url.contains(" ")) {
                if (FileUtil.isExist(url.replace(" ", "%20")))
                    url = url.replace(" ", "%20");
            }
            // Local files under 200 bytes count as damaged; for example, a 150-byte file shows the
            // toast and is not loaded.
            if (!FileUtil.isExist(url) || FileUtil.getFileSize(BaseApplication.getInstance(), url) < 200) {
                showTextToast("资源损坏，播放失败");
                return;
            }
        }
        // Each load tears down the previous player and builds a new one, so callbacks from the old
        // source stop.
        release();
        initPlayer();
        this.autoPlay = autoPlay;
        if (player != null) {
            UrlSource urlSource = new UrlSource();
            urlSource.setUri(url);
            player.setDataSource(urlSource);
            player.setAutoPlay(autoPlay);
            player.prepare();
        }

    }

    public boolean isReleased() {
        return player == null;
    }


    public interface PlaybackListener {
        default void onProgress(long duration) {
        }

        /**
         * The only required method: return true when completion has been handled, so that
         * onCompletion does not stop the player.
         */
        boolean onCompletion();

        default void onError(ErrorInfo errorInfo) {
        }

        default void onInfo(InfoBean infoBean) {

        }

        default void onPrepared() {

        }
    }
}
