/*
 * Shows a finished dubbing result passed in the intent as a SynthesisTask, plays it with a seek
 * bar, and can save it as an MP3 in the works folder. A file path ending in "pcm" is played
 * through AudioPlayer, using the task's stored duration. Any other path starts from the mix file,
 * whose duration comes from PlayerManager. Player callbacks only post messages to progressHandler,
 * which updates the play icon and progress on the main thread. While playing, a progress tick
 * re-posts itself every 100 ms until a stop or finish callback removes it. Saving needs
 * MANAGE_EXTERNAL_STORAGE and hands the current audioPath to AudioTasks.toMp3.
 */
package com.qj.aicze.xzui.activity.dub;

import android.Manifest;
import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.qj.aicze.BaseApplication;
import com.qj.aicze.R;
import com.qj.aicze.audio.ffmpeg.AudioTasks;
import com.qj.aicze.player.PlayerManager;
import com.qj.aicze.network.db.SynthesisTask;
import com.qj.aicze.utils.CommonConfig;
import com.qj.aicze.utils.FileUtil;
import com.qj.aicze.utils.PermissionUtils;
import com.qj.aicze.utils.Utils;
import com.qj.aicze.xzui.BaseActivity;
import com.qj.aicze.xzui.dialog.CommonDialogs;
import com.qj.aicze.aiui.dialog.LoadingDialog;
import com.qj.baseutils.image.ImageLoader;
import com.qj.baseutils.widget.RoundImageView;

import java.io.File;
import java.util.ArrayList;

import app.player.AudioPlayer;
import app.player.PlayerListener;
import app.audio.source.FileAudioSource;
import app.common.util.TimeUtils;
import com.qj.baseutils.util.ToastUtils;
import app.common.util.text.TextUtils;
import logging.core.util.Logger;

/**
 * 配音结果
 */
public class DubResultActivity extends BaseActivity implements PlayerListener {
    private static final String TTS_DATA_KEY = "key_tts_data";
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.tv_text)
    TextView tvText;
    @BindView(R.id.iv_head_bg)
    RoundImageView ivHeadBg;
    @BindView(R.id.play_pb_btn)
    ImageView mPlayPbBtn;
    @BindView(R.id.dur_bar)
    SeekBar seekBar;
    @BindView(R.id.play_dur)
    TextView playedDur;
    @BindView(R.id.total_dur)
    TextView totalDur;
    @BindView(R.id.play_btn)
    TextView mPlayBtn;

    /**
     * Set from the intent in initView; the activity finishes immediately when it is missing.
     */
    private SynthesisTask ttsData;
    /**
     * Starts as the task file or the mix file, and a play tap may switch it to localPath or
     * filePath.
     */
    private String audioPath = null;// 本地音频地址
    private int totalDuration;
    boolean keepProgressOnFinish = false;
    /**
     * Records, when a drag starts, whether playback should restart at the drop point once the drag
     * ends.
     */
    private boolean wasPlayingBeforeSeek = false;
    private static final int PROGRESS_DELAY_MS = 100;
    boolean isDownloading = false;
    int playPosition;
    boolean isPcmSource = false;// 音频源是pcm
    boolean isSaved = false;
    private AudioPlayer player;
    private LoadingDialog loadingDialog4;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dub_result;
    }

    @Override
    protected void initView() {
        mTitleTv.setText("智能配音");
        applyImmersionBarDark(findViewById(R.id.m_root_ll));
        ttsData = (SynthesisTask) getIntent().getSerializableExtra(TTS_DATA_KEY);
        if (ttsData == null) {
            ToastUtils.showToast(this, "合成异常，请重新合成");
            finish();
            return;
        }
        mPlayPbBtn.setImageResource(R.mipmap.icon_play);
        tvText.setText(ttsData.text);
        if (!TextUtils.isEmpty(ttsData.avatarUrl)) {
            ImageLoader.with(this).placeholder(R.mipmap.icon_defult_head, R.mipmap.icon_defult_head)
                    .load(ttsData.avatarUrl).into(ivHeadBg);
        }
        // A pcm path takes the AudioPlayer branch; other paths use the mix file and leave player
        // null until first needed.
        if (ttsData.filePath.endsWith("pcm")) {
            isPcmSource = true;
            player = new AudioPlayer();
            player.setListener(DubResultActivity.this);
            totalDuration = (int) ttsData.duration;
            audioPath = ttsData.filePath;
        } else {
            isPcmSource = false;
            audioPath = CommonConfig.getMixFile();
            // Converts the returned duration to an int through its text form.
            totalDuration = Integer.parseInt("" + PlayerManager.getInstance().getFileDuration(audioPath));
        }
        totalDur.setText(TimeUtils.formatDuration(totalDuration));
        playedDur.setText("00:00");
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (isPcmSource) {
                    if (player.isPlaying()) {
                        wasPlayingBeforeSeek = true;
                        player.stopAndNotify();
                    } else {
                        wasPlayingBeforeSeek = false;
                    }
                } else {
                    // For the mix-file source, an unreleased PlayerManager counts as playing, so
                    // it is released and resumed after the drag.
                    if (!PlayerManager.getInstance().isReleased()) {
                        wasPlayingBeforeSeek = true;
                        PlayerManager.getInstance().release();
                    } else {
                        wasPlayingBeforeSeek = false;
                    }
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (wasPlayingBeforeSeek) {
                    if (player == null) {
                        player = new AudioPlayer();
                        player.setListener(DubResultActivity.this);
                    }
                    // Resumption always goes through AudioPlayer with a 16 kHz, mono, 16-bit
                    // source, creating the player if the mix-file path left it null. It then seeks
                    // to the bar position, so the bar and the source must use the same units.
                    FileAudioSource s = new FileAudioSource(audioPath, 16000, 1, 16);
                    s.seek(seekBar.getProgress());
                    player.open(s);
                }
                wasPlayingBeforeSeek = false;
            }
        });
    }

    @OnClick({R.id.m_back_iv, R.id.play_pb_btn, R.id.play_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv: // 返回
                initBackButton();
                break;
            case R.id.play_pb_btn: // 播放
                // Taps within 1000 ms of the previous one are rejected before the player state is
                // touched.
                if (Utils.isFastDoubleClick(1000)) {
                    showTextToast("请不要快速点击");
                    break;
                }
                if (player == null) {
                    player = new AudioPlayer();
                    player.setListener(DubResultActivity.this);
                }
                if (player.isPlaying()) {
                    mPlayPbBtn.setImageResource(R.mipmap.icon_play);
                    player.stopAndNotify();
                } else {
                    // localPath is used only when both existence checks pass. If the first check
                    // passes but File.exists fails, audioPath keeps its previous value; otherwise
                    // filePath is used.
                    if (TextUtils.isLocalPath(ttsData.localPath) && FileUtil.isExist(ttsData.localPath)) { // 如果本地存在使用本地文件
                        if (new File(ttsData.localPath).exists()) {
                            audioPath = ttsData.localPath;
                        }
                    } else {
                        audioPath = ttsData.filePath;
                    }
                    startPlayback();
                }
                break;

            case R.id.play_btn: // 保存到作品
                // After a successful save, further taps only repeat the location tip and do not
                // convert again.
                if (isSaved) {
                    Utils.showTip(this, "保存成功，保存目录为存储卡/aicze/works/"
                            + ttsData.fileName + ".mp3", null, "知道了", null);
                } else {
                    // Saving proceeds if either path exists, or when the task type is 5 even with
                    // neither file present.
                    if (!FileUtil.isExist(ttsData.filePath) && !FileUtil.isExist(ttsData.localPath)
                            && ttsData.type != 5) {
                        CommonDialogs.showMessageDialog(DubResultActivity.this,
                                null, getResources().getString(R.string.file_not_exist));
                        return;
                    }
                    saveResult(0);
                }
                break;
        }
    }

    private void saveResult(final int flag) {
        // 需要MANAGE_EXTERNAL_STORAGE权限
        if (!PermissionUtils.checkPermission(DubResultActivity.this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            ArrayList<String> perDesList = new ArrayList<>();
            perDesList.add("获取存储权限用于保存合成的音频文件");
            ArrayList<String> permissionList = new ArrayList<>();
            permissionList.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
            Utils.goPermission(this, perDesList, permissionList);
            return;
        }
        String fName = Utils.getSynText(ttsData.text);
        int len = fName.length();
        // 文件名取前8字并追加后缀
        if (len > 8) {
            // The name keeps at most the first 8 characters, removes spaces, then adds a unique
            // suffix. For example, an 11-character text keeps characters 0–7, and "ab cd" becomes
            // "abcd_" plus the suffix. A new name is made on every attempt, so a retry writes a
            // different file.
            ttsData.fileName = fName.substring(0, 8).replaceAll(" ", "") + "_" + TimeUtils.generateUniqueSuffix();
        } else {
            ttsData.fileName = fName.substring(0, len).replaceAll(" ", "") + "_" + TimeUtils.generateUniqueSuffix();
        }
        // 文件不存在或不足10字节视为损坏
        if (!FileUtil.isExist(audioPath) || FileUtil.getFileSize(BaseApplication.getInstance(), audioPath) < 10) {
            showTextToast("资源损坏，保存失败");
            return;
        }

        showProgress("保存中...");
        AudioTasks.toMp3(audioPath,
                CommonConfig.getWorksPath() + ttsData.fileName + ".mp3", new AudioTasks.TaskListener() {
                    @Override
                    public void onStart(int progress) {
                    }

                    @Override
                    public void onResult(int code, String msg) {
                        Logger.log("pcmToMp3////////" + code + " ---- " + msg);
                        dismissProgress();
                        // Only code 0 counts as success and sets isSaved; any other code shows a
                        // failure toast, and a later tap can try again.
                        if (code == 0) {
                            isSaved = true;
                            Utils.showTip(DubResultActivity.this, "保存成功，保存目录为存储卡/aicze/works/"
                                    + ttsData.fileName + ".mp3", null, "知道了", null);
                        } else {
                            showTextToast("保存失败");
                        }
                    }
                });
    }

    /**
     * 开启音频播放
     */
    private void startPlayback() {
        try {
            // 在需要播放时，读取文件并播放
            FileAudioSource s = new FileAudioSource(audioPath,
                    16000, 1, 16);
            // Playback starts from the current bar position, so a finished run that reset the bar
            // to 0 starts from the beginning.
            s.seek(seekBar.getProgress()); // seek到设定位置
            player.open(s); // 打开音频源
            // The bar's maximum is the task's stored duration, for both source types.
            seekBar.setMax((int) ttsData.duration);
        } catch (Exception e) {
            Toast.makeText(DubResultActivity.this, "播放错误", Toast.LENGTH_LONG).show();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing every pending message stops the self-repeating progress tick from touching
        // views after destruction.
        progressHandler.removeCallbacksAndMessages(null);
        if (player != null) {
            if (player.isPlaying()) player.stopAndNotify();
        }
    }


    private static final int MSG_PLAY_STARTED_NOTIFY = 1; // Main线程UI更新：通知开始
    private static final int MSG_PLAY_STOPPED_NOTIFY = 2; // Main线程UI更新：通知停止
    private static final int MSG_PLAY_STARTED = 3; // 刷新播放进度
    /**
     * This has the same value as MSG_PLAY_STOPPED_NOTIFY, so handleMessage treats it as the stop
     * notice and shows the play icon.
     */
    private static final int MSG_PLAY_STOPPED = 2; // 消息Tag：消息结束
    // 在主线程更新播放按钮与播放进度
    @SuppressLint("HandlerLeak")
    private Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PLAY_STARTED_NOTIFY:
                    mPlayPbBtn.setImageResource(R.mipmap.icon_pause);
                    break;
                case MSG_PLAY_STOPPED_NOTIFY:
                    mPlayPbBtn.setImageResource(R.mipmap.icon_play);
                    break;
                case MSG_PLAY_STARTED:
                    // Reads the position from AudioPlayer when one exists, otherwise from
                    // PlayerManager. The message then re-posts itself, giving a tick about every
                    // 100 ms.
                    if (player != null) {
                        seekBar.setProgress(player.getPosition());
                        playedDur.setText(TimeUtils.formatDuration(player.getPosition()));
                    } else {
                        seekBar.setProgress(PlayerManager.getInstance().getCurrentPosition());
                        playedDur.setText(TimeUtils.formatDuration(PlayerManager.getInstance().getCurrentPosition()));
                    }
                    progressHandler.sendEmptyMessageDelayed(MSG_PLAY_STARTED, PROGRESS_DELAY_MS);
                    break;
            }
        }
    };

    @Override
    public void onBuffering(int i) {

    }

    @Override
    public void onErrorOccured(int i, String s) {

    }

    @Override
    public void onPlayOpening() {

    }

    @Override
    public void onPlayPaused() {

    }

    @Override
    public void onPlayPrepare() {

    }

    @Override
    public void onPlayResumed() {

    }

    @Override
    public void onPlayStarted() {
        // Dropping any queued tick first keeps a restart from running two progress loops at once.
        progressHandler.removeMessages(MSG_PLAY_STARTED);
        progressHandler.sendEmptyMessage(MSG_PLAY_STARTED_NOTIFY);
        progressHandler.sendEmptyMessageDelayed(MSG_PLAY_STARTED, PROGRESS_DELAY_MS);
    }

    @Override
    public void onPlayStopped() {
        // Pending start notices and ticks are cleared before the stop notice, so a late start
        // cannot switch the icon back to pause.
        progressHandler.removeMessages(MSG_PLAY_STARTED_NOTIFY);
        progressHandler.removeMessages(MSG_PLAY_STOPPED);
        progressHandler.removeMessages(MSG_PLAY_STARTED);
        progressHandler.sendEmptyMessage(MSG_PLAY_STOPPED_NOTIFY);
    }

    /**
     * Triggered when playing finished.
     */
    @Override
    public void onPlayFinished() {
        // Unless keepProgressOnFinish is set, the bar, the position and the elapsed text all
        // return to zero, and the progress tick is cancelled.
        if (keepProgressOnFinish == false) {
            progressHandler.sendEmptyMessage(MSG_PLAY_STOPPED);
            progressHandler.removeMessages(MSG_PLAY_STARTED);
            seekBar.setProgress(0);
            playPosition = 0;
            playedDur.setText("00:00");
        }
    }

    @Override
    public void onStreamDataEnd() {

    }

}
