/*
 * Runs a foreground service that keeps a looping silent track going and plays one TTS result at a
 * time, either as raw PCM through AudioPlayer or as MP3 through the shared PlayerManager. Commands
 * arrive as MusicEvents on the RxBus "music" tag; onPlayMusic picks the player from the file names
 * and URL copied out of the last "play_music_pcm" event. Both players report back through the
 * listener methods here, which post progress, start, stop and finish events on the same tag. Two
 * self-reposting handler loops stream the position while playing. When the screen is gone or from
 * is not 1, each finished track starts again from zero instead.
 */
package com.qj.aicze.utils.rxbus;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.thread.EventThread;
import com.qj.aicze.manager.ChargeManager;
import com.qj.aicze.player.PlayerManager;
import com.qj.aicze.R;
import com.qj.aicze.network.db.SynthesisTask;
import com.qj.aicze.network.db.UploadRecordDao;
import com.qj.aicze.utils.Base64DES;
import com.qj.aicze.utils.CommonConfig;
import com.qj.aicze.utils.DownloadUtil;
import com.qj.aicze.utils.FileUtil;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import com.qj.aicze.utils.StringUtil;
import app.player.PlayerListener;
import app.player.AudioPlayer;
import app.audio.source.FileAudioSource;
import logging.core.util.Logger;

public class PlayerService extends Service implements PlayerListener, PlayerManager.PlaybackListener {
    /**
     * Message codes for the two polling loops in handler: seek bar every 200 ms, duration/position
     * every 500 ms.
     */
    private static final int SEEKBAR_UPDATE = 1;
    private static final int DUR_UPDATE = 2;
    private Context context;
    private NotificationManager notificationManager;
    private String notificationId = "serviceid";
    private String notificationName = "servicename";
    /**
     * Guards RxBus registration so repeated start commands register this service once; reset when
     * it unregisters in onDestroy.
     */
    private volatile boolean hasRegister = false;

    private MediaPlayer mSilentPlayer;//循环播放的静音音频

    String rawPcmFileName;
    String mixPcmFileName;
    String ossMp3Url;
    String pcmPath;
    String uploadId;
    private AudioPlayer mPcmPlayer;
    private PlayerManager mAliPlayerManager;
    /**
     * Duration supplied by the play event; reported as-is for MP3 playback, while PCM playback
     * reports the AudioPlayer's own duration.
     */
    private int mDuration = 0;
    boolean isPlayerDestroy;
    int progress;
    /**
     * Only the value 1 makes the listener callbacks post UI events; any other value makes a
     * finished track replay silently.
     */
    int from;
    boolean isPrepare = false;
    boolean isFinish = false;
    /**
     * Together with isPlayPcm, set by onPlayMusic: PCM, local MP3 built from the stored files, or
     * remote MP3 from ossMp3Url.
     */
    boolean isPlayLocal = true;//播放本地
    boolean isPlayPcm = false;//播放PCM

    /**
     * Each case reads the position from whichever player isPlayPcm selects, posts it, and then
     * re-queues itself, so a loop runs until removeCallbacksAndMessages(null) clears the handler.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case SEEKBAR_UPDATE:
                    MusicEvent event = new MusicEvent("update_seekbar");
                    if (isPlayPcm) {
                        event.progress = mPcmPlayer.getPosition();
                    } else {
                        event.progress = mAliPlayerManager.getCurrentPosition();
                    }
                    RxBus.get().post(RxBusAction.Music, event);
                    Message message = handler.obtainMessage(SEEKBAR_UPDATE);
                    handler.sendMessageDelayed(message, 200);
                    break;
                case DUR_UPDATE:
                    MusicEvent event2 = new MusicEvent("update_dur");
                    if (isPlayPcm) {
                        event2.progress = mPcmPlayer.getPosition();
                    } else {
                        event2.progress = mAliPlayerManager.getCurrentPosition();
                    }

                    RxBus.get().post(RxBusAction.Music, event2);

                    Message message2 = handler.obtainMessage(DUR_UPDATE);
                    handler.sendMessageDelayed(message2, 500);
                    break;

                default:
                    break;
            }
            return false;
        }
    });

    @Override
    public void onBuffering(int i) {

    }

    @Override
    public void onStreamDataEnd() {

    }

    @Override
    public void onPrepared() {
        // progress holds a resume or seek point set by an event; a value of 0 starts from the
        // beginning.
        if (progress > 0) {
            mAliPlayerManager.seekTo(progress);
        }
        isPrepare = true;
        // After "activity_destroy" or for a from other than 1, the player is prepared but no UI
        // events or polling loops start.
        if (!isPlayerDestroy && from == 1) {
            MusicEvent event = new MusicEvent("play_start");
            event.duration = mDuration;
            event.progress = mAliPlayerManager.getCurrentPosition();
            RxBus.get().post(RxBusAction.Music, event);
            Message message = handler.obtainMessage(SEEKBAR_UPDATE);
            handler.sendMessageDelayed(message, 200);
            Message message2 = handler.obtainMessage(DUR_UPDATE);
            handler.sendMessageDelayed(message2, 500);
        }
    }

    /**
     * Set only by the "stop_play" refresh event; while false, onDestroy starts the service again.
     */
    boolean isDestroy = false;

    @Override
    public void onError(ErrorInfo errorInfo) {
        // Releases and drops the MP3 player so the next seek or play goes through playMp3 and
        // fetches a fresh instance.
        if (mAliPlayerManager != null) {
            isPrepare = false;
            mAliPlayerManager.stop();
            mAliPlayerManager.release();
            mAliPlayerManager = null;
        }
        if (!isPlayerDestroy && from == 1) {
            RxBus.get().post(RxBusAction.Music, new MusicEvent("play_mp3_error"));
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onErrorOccured(int i, String s) {

    }

    @Override
    public boolean onCompletion() {
        Logger.debug("onCompletion() isPlayerDestroy = " + isPlayerDestroy + ";from = " + from);
        if (mAliPlayerManager != null) {
            isPrepare = false;
            mAliPlayerManager.stop();
            mAliPlayerManager.release();
            mAliPlayerManager = null;
        }
        isFinish = true;
        // With a visible screen the UI is told playback ended; otherwise progress resets and
        // onPlayMusic restarts the same source from zero, looping indefinitely.
        if (!isPlayerDestroy && from == 1) {
            RxBus.get().post(RxBusAction.Music, new MusicEvent("play_mp3_completion"));
            handler.removeCallbacksAndMessages(null);
        } else {
            progress = 0;
            onPlayMusic();
        }
        return true;
    }

    @Override
    public void onInfo(InfoBean infoBean) {
        PlayerManager.PlaybackListener.super.onInfo(infoBean);
    }

    @Override
    public void onProgress(long l) {
        PlayerManager.PlaybackListener.super.onProgress(l);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.context = getApplicationContext();

        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Channels exist only on Android O and later; the channel id must match the one set in
        // getNotification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(notificationId, notificationName,
                    NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
        }
        startForeground(1, getNotification());
        // Looping silent track, started on each start command; stopped and released in
        // onDestroy.
        mSilentPlayer = MediaPlayer.create(getApplicationContext(), R.raw.silent);
        mSilentPlayer.setLooping(true);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start command also spawns a thread to start the silent track; MediaPlayer.start on
        // an already started player keeps it running.
        if (!hasRegister) {
            RxBus.get().register(this);
            hasRegister = true;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                startPlayMusic();
            }
        }).start();

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Builds the ongoing notification required by startForeground in onCreate.
     */
    private Notification getNotification() {
        Notification.Builder builder = new Notification.Builder(this)
                .setSmallIcon(R.drawable.logo)
                .setContentTitle("文字转语音")
                .setContentText("正在运行中");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(notificationId);
        }
        return builder.build();
    }

    private void startPlayMusic() {
        // After stopPlayMusic nulls the player, this does nothing until onCreate builds a new one.
        if (mSilentPlayer != null) {
            Log.d("ZTY", "启动后台播放音乐");
            // 播放无声音频 开启
            mSilentPlayer.start();
        }
    }

    /**
     * Releases both the silent track and the MP3 player and nulls them, so later calls guard on
     * null.
     */
    private void stopPlayMusic() {
        if (mSilentPlayer != null) {
            Log.d("ZTY", "关闭后台播放音乐");
            mSilentPlayer.stop();
            mSilentPlayer.release();
            mSilentPlayer = null;
        }
        if (mAliPlayerManager != null) {
            mAliPlayerManager.release();
            mAliPlayerManager = null;
        }
    }

    @Override
    public void onDestroy() {
        // Players and polling loops are shut down before the restart decision so the new instance
        // starts without leftover playback.
        stopForeground(true);
        stopSelf();
        stopPlayMusic();
        onPauseMusic();
        handler.removeCallbacksAndMessages(null);

        // Unless "stop_play" arrived first, the service restarts itself; on O and later it must
        // use startForegroundService, which the new instance satisfies by calling startForeground
        // in onCreate.
        if (!isDestroy) {
            Intent intent = new Intent(getApplicationContext(), PlayerService.class);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(intent);
            } else {
                startService(intent);
            }
        }

        if (hasRegister) {
            RxBus.get().unregister(this);
            hasRegister = false;
        }

        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is start-only; any bind attempt fails with this exception.
        throw new UnsupportedOperationException("Not yet implemented");
    }


    /**
     * The literal "refresh" equals RxBusAction.Refresh, the tag playPcm posts "loop_status" on.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {
            @com.hwangjr.rxbus.annotation.Tag(value = "refresh")})
    public void onMusicEvent(RefreshEvent event) {
        // Only "stop_play" is handled; other refresh types pass through untouched.
        switch (event.type) {
            case "stop_play":
                isDestroy = true;
                break;
        }
    }


    /**
     * This service also posts its own status events on the Music tag and receives them here; those
     * types match no case and are ignored.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {
            @com.hwangjr.rxbus.annotation.Tag(value = RxBusAction.Music)})
    public void onPlayEvent(MusicEvent event) {
        switch (event.type) {
            case "play_music_pcm":
                mixPcmFileName = event.mixPcmFileName;
                rawPcmFileName = event.rawPcmFileName;
                ossMp3Url = event.ossMp3Url;
                progress = event.progress;
                uploadId = event.uploadId;
                from = event.from;
                mDuration = event.duration;
                isPlayerDestroy = false;
                // The cached play file is shared by all tracks, so it is deleted to make playMp3
                // rebuild it from the new source rather than replay the previous one.
                File playFile = new File(getPlayFile());
                if (playFile.exists()) {
                    playFile.delete();
                }
                onPlayMusic();
                break;
            case "activity_destroy":
                isPlayerDestroy = true;
                handler.removeCallbacksAndMessages(null);
                break;
            // Seek after the user releases the seek bar: PCM playback reopens the file at the new
            // offset, MP3 seeks in place or restarts through playMp3, whose onPrepared applies
            // progress.
            case "stop_tracking_touch":
                progress = event.progress;
                if (isPlayPcm) {
                    if (mPcmPlayer != null) {
                        // stopAndNotify leaves mPcmPlayer set, so the existing player is reused; a
                        // new one is created only when none exists.
                        mPcmPlayer.stopAndNotify();
                    }
                    if (mPcmPlayer == null) {
                        mPcmPlayer = new AudioPlayer();
                        mPcmPlayer.setListener(this);
                    }
                    try {
                        FileAudioSource fileAudioSource = new FileAudioSource(pcmPath, 16000, 1, 16);
                        fileAudioSource.seek(progress);
                        mPcmPlayer.open(fileAudioSource);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    if (mAliPlayerManager != null) {
                        mAliPlayerManager.seekTo(progress);
                    } else {
                        playMp3();
                    }
                }
                break;
            // Stops and discards the PCM player and clears the polling loops; nothing happens when
            // no PCM player exists.
            case "stop_music_pcm":
                if (mPcmPlayer != null) {
                    RxBus.get().post(RxBusAction.Music, new MusicEvent("reset_music"));
                    handler.removeCallbacksAndMessages(null);
                    mPcmPlayer.stopAndNotifyFinished();
                    mPcmPlayer = null;
                }
                break;
            // Lyric tap: like a seek, but PCM playback starts 200 before the tapped point, e.g. a
            // tap at 5000 seeks to 4800, and progress keeps the reduced value.
            case "lrc_click":
                progress = event.progress;

                if (isPlayPcm) {
                    if (mPcmPlayer == null) {
                        mPcmPlayer = new AudioPlayer();
                        mPcmPlayer.setListener(this);
                    }
                    mPcmPlayer.stop();
                    try {
                        progress -= 200;
                        FileAudioSource fileAudioSource = new FileAudioSource(pcmPath, 16000, 1, 16);
                        fileAudioSource.seek(progress);
                        mPcmPlayer.open(fileAudioSource);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    if (mAliPlayerManager != null) {
                        mAliPlayerManager.seekTo(progress);
                    } else {
                        playMp3();
                    }
                }
                break;
            case "pause_music_pcm":
                onPauseMusic();
                break;
        }
    }

    /**
     * For MP3 the player is released rather than paused, and only once prepared; a player still
     * preparing is left running. Either way, continuing needs a new play or seek event.
     */
    private void onPauseMusic() {
        if (isPlayPcm) {
            if (mPcmPlayer != null) {
                mPcmPlayer.stopAndNotify();
                mPcmPlayer = null;
            }
        } else {
            handler.removeCallbacksAndMessages(null);
            if (mAliPlayerManager != null && isPrepare) {
                isPrepare = false;
                mAliPlayerManager.release();
                mAliPlayerManager = null;
            }
        }
    }

    /**
     * Raw file name ending in "pcm" selects PCM playback, e.g. "a.pcm"; any other stored name
     * selects a local MP3; with both names empty the URL is streamed; with all three empty nothing
     * plays.
     */
    private void onPlayMusic() {
        if (StringUtil.isNotEmpty(mixPcmFileName) || StringUtil.isNotEmpty(rawPcmFileName)) {
            if (StringUtil.isNotEmpty(rawPcmFileName) && rawPcmFileName.endsWith("pcm")) {
                isPlayPcm = true;
                isPlayLocal = false;
                playPcm();
            } else {
                isPlayPcm = false;
                isPlayLocal = true;
                playMp3();
            }
        } else if (StringUtil.isNotEmpty(ossMp3Url)) {
            isPlayPcm = false;
            isPlayLocal = false;
            playMp3();
        }
    }

    private void playMp3() {
        // A stopped PCM player is left in place; only one still playing is stopped and dropped.
        if (mPcmPlayer != null && mPcmPlayer.isPlaying()) {
            mPcmPlayer.stopAndNotify();
            mPcmPlayer = null;
        }
        if (mAliPlayerManager == null) {
            mAliPlayerManager = PlayerManager.getInstance();
        }

        // Local playback always plays the fixed play file, building it once from the mix file when
        // present, else from the raw file.
        if (isPlayLocal) {
            String fileName = getPlayFile();
            File file = new File(fileName);
            if (!file.exists()) {
                try {
                    if (StringUtil.isNotEmpty(mixPcmFileName) && FileUtil.isExist(mixPcmFileName)) {
                        // Files ending in "mp3" are copied as-is; any other extension is treated
                        // as DES-encoded and decoded into the play file.
                        if (mixPcmFileName.endsWith("mp3")) {
                            FileUtil.copyFile(mixPcmFileName, fileName);
                        } else {
                            Base64DES.decodeToFile(mixPcmFileName, fileName);
                        }
                    } else {
                        if (FileUtil.isExist(rawPcmFileName)) {
                            if (rawPcmFileName.endsWith("mp3")) {
                                FileUtil.copyFile(rawPcmFileName, getPlayFile());
                            } else {
                                Base64DES.decodeToFile(rawPcmFileName, getPlayFile());
                            }
                        } else {
                            // With neither source on disk the user is warned and playback is
                            // abandoned before the player is touched.
                            Toast.makeText(context, "文件丢失", Toast.LENGTH_LONG).show();
                            return;
                        }
                    }
                } catch (Exception e) {
                    // If decoding or copying throws, the source bytes are copied unchanged, mix
                    // file preferred.
                    try {
                        if (StringUtil.isNotEmpty(mixPcmFileName) && FileUtil.isExist(mixPcmFileName)) {   //如果混音音频存在则直接复制混音音频
                            FileUtil.copyFile(mixPcmFileName, fileName);
                        } else {
                            FileUtil.copyFile(rawPcmFileName, fileName);
                        }
                    } catch (IOException copyFailed) {
                        copyFailed.printStackTrace();
                    }
                }
            }
            pcmPath = fileName;
        } else {

            {   //已缓存的示例音频优先，否则直接播放网络地址
                // A non-empty cached sample is played from disk instead of streaming; the download
                // below runs in both cases.
                File targetFile = new File(CommonConfig.getSampleAudioPath(ossMp3Url));
                if (targetFile.exists() && targetFile.length() > 0) {
                    pcmPath = targetFile.getAbsolutePath();
                } else {
                    pcmPath = ossMp3Url;
                }
            }
            downloadMp3();

        }

        try {
            mAliPlayerManager.play(pcmPath, this);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            onError(null);
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            onError(null);
        }
    }

    /**
     * Downloads the remote MP3 so later plays can be local: VIP or SVIP users get a hidden plain
     * copy, e.g. time 1234567 ms gives ".1234mix.mp3"; others get an encoded "1234mix.mykj".
     */
    private void downloadMp3() {
        if (StringUtil.isEmpty(ossMp3Url)) return;
        try {
            // Downloads into "play.mp3", a name distinct from the ".play.mp3" play file, so the
            // stream in progress is not overwritten.
            DownloadUtil.get().download(new URL(ossMp3Url), CommonConfig.getTmpPath(), "play.mp3", new DownloadUtil.OnDownloadListener() {
                @Override
                public void onDownloadSuccess(File file) {
                    String targetPath;
                    if (ChargeManager.getInstance().isSVip() || ChargeManager.getInstance().isVip()) {
                        targetPath = CommonConfig.getVoiceDataPath() + "." + System.currentTimeMillis() / 1000 + "mix.mp3";
                        try {
                            FileUtil.copyFile(CommonConfig.getTmpPath() + "play.mp3", targetPath);
                        } catch (IOException copyFailed) {
                            copyFailed.printStackTrace();
                        }
                    } else {
                        targetPath = CommonConfig.getVoiceDataPath() + System.currentTimeMillis() / 1000 + "mix.mykj";
                        Base64DES.encodeToFile(CommonConfig.getTmpPath() + "play.mp3", targetPath);
                    }
                    // Pointing both names at the saved file makes the next onPlayMusic take the
                    // local MP3 path, copying ".mp3" or decoding ".mykj".
                    rawPcmFileName = targetPath;
                    mixPcmFileName = targetPath;
                    Logger.debug("uploadId = " + uploadId);
                    // The stored task for uploadId is updated so the saved file is found later,
                    // and "refresh_data" tells listeners the record changed.
                    SynthesisTask task = UploadRecordDao.getInstance(context).findByUploadId(uploadId);
                    task.rawPcmFileName = targetPath;
                    task.mixPcmFileName = targetPath;
                    UploadRecordDao.getInstance(context).update(task);
                    RxBus.get().post(RxBusAction.Music, new MusicEvent("refresh_data"));
                }

                @Override
                public void onDownloading(int progress) {
                }

                @Override
                public void onDownloadFailed(Exception e) {

                }
            });
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    /**
     * One fixed hidden file in the temp directory, reused for every local MP3 play and as the seek
     * target path.
     */
    private String getPlayFile() {
        return CommonConfig.getTmpPath() + ".play.mp3";
    }


    private void playPcm() {
        // Only one player is active at a time, so any MP3 player is released first.
        if (mAliPlayerManager != null) {
            mAliPlayerManager.stop();
            mAliPlayerManager.release();
            mAliPlayerManager = null;
        }

        if (mPcmPlayer == null) {
            mPcmPlayer = new AudioPlayer();
            mPcmPlayer.setListener(this);
        }
        // Called while PCM is playing, this stops playback instead of restarting, acting as a
        // toggle.
        if (mPcmPlayer.isPlaying()) {
            mPcmPlayer.stopAndNotify();
            return;
        }

        // Prefers the mix file when it exists on disk, otherwise the raw file.
        if (StringUtil.isNotEmpty(mixPcmFileName) && FileUtil.isExist(mixPcmFileName)) {
            File file = new File(mixPcmFileName);
            if (file.exists()) {
                pcmPath = mixPcmFileName;
            }
        } else {
            pcmPath = rawPcmFileName;
        }
        RxBus.get().post(RxBusAction.Refresh, new RefreshEvent("loop_status"));
        try {
            // Opens the file with the same three format arguments used by both seek handlers, then
            // seeks to progress before playback.
            FileAudioSource fileAudioSource = new FileAudioSource(pcmPath, 16000, 1, 16);
            fileAudioSource.seek(progress);
            mPcmPlayer.open(fileAudioSource);
        } catch (Exception e) {
            Toast.makeText(context, "播放错误", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onPlayOpening() {

    }

    @Override
    public void onPlayPrepare() {

    }

    /**
     * isFinish clears on every start; duration comes from the PCM player itself or, for MP3, from
     * the event's mDuration.
     */
    @Override
    public void onPlayStarted() {
        isFinish = false;
        if (!isPlayerDestroy && from == 1) {
            MusicEvent event = new MusicEvent("play_start");
            if (isPlayPcm) {
                event.duration = mPcmPlayer.getDuration();
                event.progress = mPcmPlayer.getPosition();
            } else {
                event.duration = mDuration;
                event.progress = mAliPlayerManager.getCurrentPosition();
            }

            RxBus.get().post(RxBusAction.Music, event);
            // Both polling loops start here and run until a stop, pause, error or finish clears
            // the handler.
            Message message = handler.obtainMessage(SEEKBAR_UPDATE);
            handler.sendMessageDelayed(message, 200);
            Message message2 = handler.obtainMessage(DUR_UPDATE);
            handler.sendMessageDelayed(message2, 500);
        }
    }

    @Override
    public void onPlayPaused() {
        if (!isPlayerDestroy && from == 1) {
            RxBus.get().post(RxBusAction.Music, new MusicEvent("play_pause"));
        }
    }

    @Override
    public void onPlayResumed() {
        if (!isPlayerDestroy && from == 1) {
            MusicEvent event = new MusicEvent("play_resume");
            // Resume is reported from the PCM player only.
            event.progress = mPcmPlayer.getPosition();
            RxBus.get().post(RxBusAction.Music, event);
        }
    }

    @Override
    public void onPlayStopped() {
        if (!isPlayerDestroy && from == 1) {
            MusicEvent event = new MusicEvent("play_stop");
            // A stop at or past the end reports 0 so a replay starts from the beginning, e.g.
            // position 9000 of 9000 gives 0.
            if (mPcmPlayer.getPosition() < mPcmPlayer.getDuration()) {
                event.progress = mPcmPlayer.getPosition();
            } else {
                event.progress = 0;
            }
            RxBus.get().post(RxBusAction.Music, event);
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onPlayFinished() {
        Logger.debug("onPlayFinished isPlayerDestroy = " + isPlayerDestroy + ";from = " + from);
        isFinish = true;
        // As in onCompletion, an unwatched or non-1 playback drops the finished player and replays
        // from zero through onPlayMusic.
        if (!isPlayerDestroy && from == 1) {
            RxBus.get().post(RxBusAction.Music, new MusicEvent("play_finish"));
        } else {
            progress = 0;
            mPcmPlayer = null;
            onPlayMusic();
        }
    }
}
