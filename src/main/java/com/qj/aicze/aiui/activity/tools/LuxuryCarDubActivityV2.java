/*
 * Lets the user record a voice-over while a template video plays. It then uploads the recording,
 * asks the server to mix it with the template at a chosen ratio, and offers the mixed video for
 * download. initData reads the LuxuryCar template from the intent and wires up the recorder, the
 * ratio seek bar, the timer and the player. Recording runs through the recording and paused flags
 * in onViewClicked, and it ends either from the create button or when the timer reaches the video
 * length. The recorder's result listener fills recordedAudioPath, which the try and preview
 * buttons read. Preview chains uploadAudio, generateDubVideo, promptPreview and downloadVideo, and
 * each step starts the next one from its callback.
 */
package com.qj.aicze.aiui.activity.tools;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.google.gson.reflect.TypeToken;
import com.fenvero.record.core.AudioRecorder;
import com.qj.aicze.R;
import com.qj.aicze.aiui.activity.GSYBaseActivityDetail;
import com.qj.aicze.aiui.dialog.VideoPreviewDialog;
import com.qj.aicze.aiui.dialog.LoadingDialog;
import com.qj.aicze.api.ApiClient2;
import com.qj.aicze.callback.ActionCallback2;
import com.qj.aicze.callback.ApiCallback;
import com.qj.aicze.callback.ItemsClickListener;
import com.qj.aicze.upload.UploadCallback;
import com.qj.aicze.upload.UploadManager2;
import com.qj.aicze.manager.AudioPlayerManager;
import com.qj.aicze.manager.UserManager;
import com.qj.aicze.manager.VipManager;
import com.qj.aicze.network.bean.BaseNetBean;
import com.qj.aicze.network.bean.DBWorkInfo;
import com.qj.aicze.network.bean.LuxuryCar;
import com.qj.aicze.utils.CommonConfig;
import com.qj.aicze.utils.DownloadUtil;
import com.qj.aicze.utils.FileUtil;
import com.qj.aicze.utils.GsonUtils;
import com.qj.aicze.utils.PermissionUtils;
import com.qj.aicze.utils.Utils;
import com.qj.aicze.video.SampleCoverVideo;
import com.qj.aicze.widget.TimeCountView;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.zlw.main.recorderlib.RecordManager;
import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.recorder.RecordHelper;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;
import com.zlw.main.recorderlib.recorder.listener.RecordStateListener;

import logging.core.util.Logger;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

/**
 * Supplies the SampleCoverVideo player and its option builder to GSYBaseActivityDetail, which sets
 * up playback from them.
 */
public class LuxuryCarDubActivityV2 extends GSYBaseActivityDetail<SampleCoverVideo> {

    /**
     * Intent extra key under which the caller must put a serializable LuxuryCar.
     * getGSYVideoOptionBuilder dereferences that object without a null check.
     */
    public static final String KEY_LUXURY_CAR_VIDEO_NAME = "KEY_LUXURY_CAR_VIDEO";
    @BindView(R.id.video_player)
    SampleCoverVideo mVideoPlayer;
    @BindView(R.id.luxury_car_dub_preview)
    View luxury_car_dub_preview;
    @BindView(R.id.groupView)
    View groupView;
    @BindView(R.id.btnDub)
    View btnDub;
    @BindView(R.id.timeView)
    TimeCountView timeView;
    @BindView(R.id.tvTimerStatus)
    View tvTimerStatus;
    @BindView(R.id.mixing_ratio_seek_bar)
    AppCompatSeekBar mixingSeekBar;
    @BindView(R.id.mixing_value)
    TextView mixingValue;
    @BindView(R.id.tvTryAudio)
    TextView tvTryAudio;
    @BindView(R.id.btnStart)
    TextView btnStart;
    @BindView(R.id.m_root_ll)
    ViewGroup mRootLl;
    @BindView(R.id.luxury_car_recording_layout)
    ConstraintLayout recordingLayout;
    @BindView(R.id.luxury_car_recording_result_layout)
    ConstraintLayout recordingResultLayout;
    private File recordFile = null;
    private File mixFile = null;

    private File tempFile = null;
    /**
     * Set only by the recorder's result listener after RecordManager stops. Until the first
     * recording finishes it stays null, so preview shows the "file not found" toast and try does
     * nothing.
     */
    private String recordedAudioPath;
    private LuxuryCar luxuryCar = null;
    /**
     * recording stays true from the first start press until create or restart. paused only matters
     * while recording. Together they decide whether the start button begins, pauses or resumes.
     */
    private boolean recording = false;
    private boolean paused = false;
    /**
     * Keeps the ratio label in sync on every progress change, whether the user or code caused it.
     * The stop-tracking callback only reports the touch to the analytics helper.
     */
    private final SeekBar.OnSeekBarChangeListener mixingSeekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            updateMixingRatio(progress);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            GravityEngineAutoTrackHelper.trackViewOnClick(seekBar, "");
        }
    };
    /**
     * Clamped copy of the seek bar progress (share of original audio, 0..100). dubValue is its
     * complement. Both feed only the label; the request sends progress/max directly.
     */
    private int mixingProgress;
    private int dubValue;
    private String resultVideoUrl;
    private ImageView thumbImageView;
    private LoadingDialog loadingDialog;

    @Override
    public SampleCoverVideo getGSYVideoPlayer() {
        return mVideoPlayer;
    }

    /**
     * Also hides the activity's own LoadingDialog, because downloadVideo shows its progress there
     * instead of in the base loading view. Every download end, success or failure, goes through
     * here.
     */
    @Override
    public void hideLoading() {
        super.hideLoading();
        if (loadingDialog != null) {
            loadingDialog.hideDialog();
        }
    }

    /**
     * Reads luxuryCar and thumbImageView, so both must be set before initVideoBuilderMode runs.
     * initData assigns them in that order.
     */
    @Override
    public GSYVideoOptionBuilder getGSYVideoOptionBuilder() {
        String templateUrl = luxuryCar.getTemplateUrl();

        return new GSYVideoOptionBuilder()
                .setThumbImageView(thumbImageView)
                .setUrl(templateUrl)
                .setCacheWithPlay(true)
                .setIsTouchWiget(true)
                .setAutoFullWithSize(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setNeedOrientationUtils(false)
                .setSeekRatio(1f);
    }

    @Override
    public boolean getDetailOrientationRotateAuto() {
        return false;
    }

    @Override
    public void clickForFullScreen() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_luxury_car_dub_v2;
    }

    /**
     * Base teardown runs first. Then the player, timer, preview audio, recorder and all GSY videos
     * are released, so nothing keeps playing or recording after the screen closes.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mVideoPlayer != null) {
            mVideoPlayer.getCurrentPlayer().release();
        }
        if (timeView != null) {
            timeView.stopTimer();
        }
        AudioPlayerManager.release();
        // The listeners go before stop, so no state change is posted to a listener that is gone.
        RecordManager.getInstance().setRecordStateListener(null);
        RecordManager.getInstance().setRecordResultListener(null);
        RecordManager.getInstance().stop();
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    protected void initData() {
        // The recorder must be initialised here, before initRecorder sets its format, directory
        // and listeners.
        RecordManager.getInstance().init(getApplication(), false);
        initRecorder();
        Utils.setStatusBar(this, mRootLl);
        // Must be read before initVideoBuilderMode below, which builds the player from this
        // template's URL.
        luxuryCar = (LuxuryCar) getIntent().getSerializableExtra(KEY_LUXURY_CAR_VIDEO_NAME);
        mixingSeekBar.setOnSeekBarChangeListener(mixingSeekBarListener);
        // Applies the initial seek bar position so the label is right before any touch. For
        // example, progress 30 shows original 30 / dub 70.
        updateMixingRatio(mixingSeekBar.getProgress());
        thumbImageView = new ImageView(this);
        thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        //隐藏title
        mVideoPlayer.getTitleTextView().setVisibility(View.GONE);
        //隐藏返回按键
        mVideoPlayer.getBackButton().setVisibility(View.GONE);
        initVideoBuilderMode();
        mVideoPlayer.startPlayLogic();
        // Receives elapsed timer seconds and compares them with the video length in whole seconds.
        // Example: videoDuration 15400 ms gives s = 15 by integer division, so when val reaches 15
        // the create button is clicked. While videoDuration is still 0 the callback only logs.
        timeView.setOnTimeChanged(new Function1<Long, Unit>() {
            @Override
            public Unit invoke(Long val) {
                if (videoDuration <= 0) {
                    Logger.debug("视频长度s-duration <= 0:" + videoDuration + "    当前录音时间:" + val);
                    return null;
                }
                long s = videoDuration / 1000;
                Logger.debug("视频长度s:" + s + "    当前录音时间:" + val);
                // 录音时长达到视频时长时自动结束录制
                if (val >= s) {
                    // Going through performClick makes automatic stop and manual stop share the
                    // same reset code in onViewClicked.
                    findViewById(R.id.btnCreate).performClick();
                }
                return null;
            }
        });
        mVideoPlayer.setVideoAllCallBack(new VideoAllCallBack() {
            @Override
            public void onStartPrepared(String s, Object... objects) {
            }

            // The start branch restarts the player and starts the recorder in the same click. This
            // state check limits the duration capture and muting to preparations that happen
            // during a recording run. Playback outside recording keeps its volume.
            @Override
            public void onPrepared(String s, Object... objects) {
                if (RecordManager.getInstance().getState() == RecordHelper.RecordState.RECORDING) {

                    // Stored in milliseconds. This is the only place videoDuration is set, which
                    // arms the timer's auto-stop.
                    videoDuration = mVideoPlayer.getGSYVideoManager().getDuration();
                    mVideoPlayer.getGSYVideoManager().getPlayer().setVolume(0, 0);
                }
            }

            @Override
            public void onClickStartIcon(String s, Object... objects) {
            }

            @Override
            public void onClickStartError(String s, Object... objects) {
            }

            @Override
            public void onClickStop(String s, Object... objects) {
            }

            @Override
            public void onClickStopFullscreen(String s, Object... objects) {
            }

            @Override
            public void onClickResume(String s, Object... objects) {
            }

            @Override
            public void onClickResumeFullscreen(String s, Object... objects) {
            }

            @Override
            public void onClickSeekbar(String s, Object... objects) {
            }

            @Override
            public void onClickSeekbarFullscreen(String s, Object... objects) {
            }

            @Override
            public void onAutoComplete(String s, Object... objects) {
            }

            @Override
            public void onComplete(String s, Object... objects) {
            }

            @Override
            public void onEnterFullscreen(String s, Object... objects) {
            }

            @Override
            public void onQuitFullscreen(String s, Object... objects) {
            }

            @Override
            public void onQuitSmallWidget(String s, Object... objects) {
            }

            @Override
            public void onEnterSmallWidget(String s, Object... objects) {
            }

            @Override
            public void onTouchScreenSeekVolume(String s, Object... objects) {
            }

            @Override
            public void onTouchScreenSeekPosition(String s, Object... objects) {
            }

            @Override
            public void onTouchScreenSeekLight(String s, Object... objects) {
            }

            @Override
            public void onPlayError(String s, Object... objects) {
            }

            @Override
            public void onClickStartThumb(String s, Object... objects) {
            }

            @Override
            public void onClickBlank(String s, Object... objects) {
            }

            @Override
            public void onClickBlankFullscreen(String s, Object... objects) {
            }
        });
    }

    /**
     * One handler for every bound id, dispatching on the view id. btnCreate is also clicked from
     * code by the timer callback.
     */
    @OnClick({R.id.btnDub, R.id.btnStart, R.id.btnCreate, R.id.m_back_iv, R.id.luxury_car_dub_preview, R.id.luxury_car_dub_restart, R.id.luxury_car_dub_try})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.btnDub:
                setDubMode(true);
                break;
            case R.id.btnStart://开始
                // Without RECORD_AUDIO it opens the permission flow and returns with no flags
                // changed, so the next press starts from scratch.
                if (!PermissionUtils.checkPermission(this, "android.permission.RECORD_AUDIO")) {
                    ArrayList<String> list = new ArrayList<>();
                    list.add("录音权限用于工具录制声音");
                    ArrayList<String> permission = new ArrayList<>();
                    permission.add("android.permission.RECORD_AUDIO");
                    Utils.goPermission(this, list, permission);
                    return;
                }
                // First press: seeks, releases the current player instance and restarts playback,
                // then starts the recorder and the timer. The template and the new recording begin
                // together.
                if (!recording) {
                    mVideoPlayer.seekTo(1);
                    mVideoPlayer.getGSYVideoManager().getPlayer().release();
                    mVideoPlayer.startPlayLogic();


                    RecordManager.getInstance().start();

                    tvTimerStatus.setVisibility(View.VISIBLE);
                    timeView.startTimer();
                    btnStart.setText("暂停");
                    btnStart.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.icon_car_pause, 0, 0);
                    recording = true;
                } else {
                    // While recording, this toggles pause and resume on the video, the recorder
                    // and the timer together. That keeps the timer's elapsed seconds in step with
                    // the recorded audio used for auto-stop.
                    if (!paused) {
                        btnStart.setText("继续");
                        btnStart.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.icon_car_start, 0, 0);
                        mVideoPlayer.onVideoPause();
                        RecordManager.getInstance().pause();


                        paused = true;
                        timeView.pauseTimer();
                    } else {
                        btnStart.setText("暂停");
                        btnStart.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.icon_car_pause, 0, 0);
                        mVideoPlayer.onVideoResume();
                        RecordManager.getInstance().resume();


                        paused = false;
                        timeView.startTimer();
                    }
                }
                break;
            // Clears the recording flag, hides the result panel and shows the dub controls again.
            // The previous recordedAudioPath stays until a new recording's result replaces it.
            case R.id.luxury_car_dub_restart:
                recording = false;
                recordingResultLayout.setVisibility(View.GONE);
                setDubMode(true);
                break;
            // Ends a recording from a user tap or the timer. It resets the button, shows the
            // result panel, hides the controls, stops the timer and clears both flags. Then it
            // stops the recorder, whose result listener sets recordedAudioPath.
            case R.id.btnCreate:
                btnStart.setText("开始");
                btnStart.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.icon_car_start, 0, 0);
                recordingResultLayout.setVisibility(View.VISIBLE);
                groupView.setVisibility(View.GONE);
                tvTimerStatus.setVisibility(View.GONE);
                btnDub.setVisibility(View.GONE);
                timeView.stopTimer();
                paused = false;
                recording = false;
                RecordManager.getInstance().stop();
                break;
            // Starts the upload, generate and preview chain with the latest recording.
            case R.id.luxury_car_dub_preview:
                uploadAudio(recordedAudioPath);
                break;
            case R.id.luxury_car_dub_try:
                // Plays only when a recording path exists. Any earlier preview is released first
                // so only one plays, and on completion the label is restored and the player
                // released.
                String audioPath = recordedAudioPath;
                if (audioPath == null || audioPath.isEmpty()) {

                } else {
                    tvTryAudio.setText("试听中...");
                    AudioPlayerManager.release();
                    AudioPlayerManager.play(recordedAudioPath, mp -> {
                        mp.start();
                    }, mp -> {
                        tvTryAudio.setText("试听配音");
                        AudioPlayerManager.release();
                    });
                }
                break;
            case R.id.recording_progress:
                if (recording) {
                    AudioRecorder.stop();
                    recording = false;
                    recordingLayout.setVisibility(View.GONE);
                    recordingResultLayout.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Uploads the file under a random UUID name with an mp3 extension. On success it stores the
     * returned full path and continues to generateDubVideo. On failure it only hides the loading
     * view, which otherwise stays shown through upload and generation.
     */
    private void uploadAudio(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            showToast("找不到音频文件,请重新录制");
            return;
        }
        showLoading("生成中...");
        String uuid = UUID.randomUUID().toString();
        UploadManager2.getInstance().uploadFile(filePath, "generate_video", uuid, "mp3", null, new UploadCallback() {
            @Override
            public void onUploadFinish(boolean success, String message, String url) {
                if (success) {
                    uploadedAudioUrl = url;
                    generateDubVideo(uploadedAudioUrl);
                } else {
                    hideLoading();
                }

            }

            @Override
            public void onProgress(float progress) {
            }
        });
    }

    /**
     * Remote path of the last successful upload, written by the upload callback and sent as
     * voiceUrl.
     */
    private String uploadedAudioUrl;

    /**
     * Sends the mix request with the template number, the uploaded voice URL and the video ratio.
     * If the template is missing it shows a failure toast and closes the screen.
     */
    private void generateDubVideo(String uploadedAudioUrl) {
        if (mixingSeekBar == null) {
            return;
        }
        if (luxuryCar == null) {
            hideLoading();
            showToast("生成失败");
            finish();
            return;
        }
        // The casts to double keep the ratio fractional. Example: progress 30 with max 100 gives
        // 0.3, where integer division would give 0.
        double v = (double) mixingSeekBar.getProgress() / (double) mixingSeekBar.getMax();
        Logger.debug("视频比例:" + v);
        HashMap<String, Object> map = new HashMap<>();
        map.put("videoRate", v);
        map.put("voiceUrl", uploadedAudioUrl);
        map.put("templateNo", luxuryCar.getTemplateNo());
        // On failure it shows the server's message. On success it parses BaseNetBean<DBWorkInfo>;
        // when resultUrl is empty it returns after hiding loading, with no preview shown.
        ApiClient2.post(this, "13036", map, new ApiCallback() {
            @Override
            public void onFailed(String s) {
                hideLoading();
                showToast(s);
            }

            @Override
            public void onSuccess(String s) {
                hideLoading();
                BaseNetBean<DBWorkInfo> bean = GsonUtils.buildGson().fromJson(s, new TypeToken<BaseNetBean<DBWorkInfo>>() {
                }.getType());
                if (bean == null || bean.getData() == null || TextUtils.isEmpty(bean.getData().resultUrl)) {
                    return;
                }
                // Records the tool use, keeps the URL in resultVideoUrl and opens the preview
                // prompt.
                Utils.toolUsedSuccessfully();
                LuxuryCarDubActivityV2.this.resultVideoUrl = bean.getData().resultUrl;
                promptPreview(resultVideoUrl);
            }
        });
    }

    /**
     * Confirming checks, in order, storage permission, login and VIP. Each failed check sends the
     * user to that flow and stops. Non-VIP users get a tip in which choice 1 opens the VIP center,
     * and the 500 ms fast-click guard stops repeated taps from stacking tips.
     */
    private void promptPreview(String resultVideoUrl) {
        VideoPreviewDialog.showPreviewDownloadPrompt(this, resultVideoUrl, new ActionCallback2() {
            @Override
            public void onConfirm() {
                if (!PermissionUtils.checkPermission(LuxuryCarDubActivityV2.this, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
                    ArrayList<String> des = new ArrayList<>();
                    des.add("存储权限用于保存混音后的视频!");
                    ArrayList<String> permissions = new ArrayList<>();
                    permissions.add("android.permission.MANAGE_EXTERNAL_STORAGE");
                    Utils.goPermission(LuxuryCarDubActivityV2.this, des, permissions);
                    return;
                }
                if (!UserManager.getInstance().isLogin()) {
                    Utils.goLogin(LuxuryCarDubActivityV2.this);
                    return;
                }

                if (VipManager.getInstance().isVip()) {
                    downloadVideo(resultVideoUrl);
                } else {
                    if (Utils.isFastDoubleClick(500)) {
                        return;
                    }
                    Utils.showTip(LuxuryCarDubActivityV2.this, "使用此功能需要开通VIP会员!", "取消", "开通", new ItemsClickListener() {
                        @Override
                        public void onItemsClick(int select) {
                            if (select == 1) {
                                Utils.goVipCenter(LuxuryCarDubActivityV2.this, 0);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Checks VIP again on its own, then downloads into the temporary path under a timestamped
     * name. Progress updates go to the UI thread and are skipped once the activity is finishing.
     * Success hides loading and saves the file to the media store on the UI thread. An exception
     * from building the URL is caught and logged.
     */
    private void downloadVideo(String resultVideoUrl) {
        try {
            if (!VipManager.getInstance().isVip()) {
                showToast("请开通会员");
                Utils.goVipCenter(this, 0);
                return;
            }
            String fileName = "豪车配音_" + System.currentTimeMillis() + ".mp4";
            // The dialog is created and shown only once. Later downloads reuse that instance, and
            // onDownloading updates its text.
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(this);
                loadingDialog.showDialogWithText("下载中:" + 0 + "%");
            }
            DownloadUtil.get().download(new URL(resultVideoUrl), CommonConfig.getTmpPath(), fileName, new DownloadUtil.OnDownloadListener() {
                @Override
                public void onDownloadSuccess(File myfile) {
                    runOnUiThread(() -> saveDownloadedFile(myfile));
                }

                private void saveDownloadedFile(File myfile) {
                    hideLoading();
                    FileUtil.saveToMediaStore(myfile, LuxuryCarDubActivityV2.this);
                }

                @Override
                public void onDownloading(final int progress) {
                    runOnUiThread(new Runnable() {
                        @SuppressLint("DefaultLocale")
                        @Override
                        public void run() {
                            if (!isFinishing() && loadingDialog != null) {
                                loadingDialog.showDialogWithText("下载中:" + progress + "%");
                            }
                        }
                    });
                }

                @Override
                public void onDownloadFailed(Exception e) {
                    hideLoading();
                    showToast("下载失败");
                    Logger.debug(e.getMessage());
                }
            });
        } catch (Exception e) {
            Logger.error(e.getMessage());
        }
    }

    /**
     * true shows the dub controls and hides the dub entry button; false does the reverse.
     */
    public void setDubMode(boolean entryDubMode) {
        if (entryDubMode) {
            groupView.setVisibility(View.VISIBLE);
            btnDub.setVisibility(View.GONE);
        } else {
            groupView.setVisibility(View.GONE);
            btnDub.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clamps the progress to 0..100 and shows original against dub share. For example, 40 shows 40
     * / 60, and 130 would show 100 / 0.
     */
    private void updateMixingRatio(int progress) {
        mixingProgress = progress;
        if (mixingProgress <= 0) {
            mixingProgress = 0;
        } else if (mixingProgress >= 100) {
            mixingProgress = 100;
        }
        dubValue = 100 - mixingProgress;
        String mixingRatioText = String.format("原音%d / 配音%d", mixingProgress, dubValue);
        mixingValue.setText(mixingRatioText);
    }

    /**
     * Milliseconds, set in onPrepared during a recording. While it is 0 the timer callback never
     * auto-stops.
     */
    private long videoDuration = 0;

    /**
     * Called once from initData after the recorder's init. Sets MP3 output and the record
     * directory, leaves the state callbacks empty, and stores each finished file's absolute path
     * for the try and preview buttons.
     */
    private void initRecorder() {
        //设置音频编码
        RecordManager.getInstance().changeFormat(RecordConfig.RecordFormat.MP3);
        RecordManager.getInstance().changeRecordConfig(RecordManager.getInstance().getRecordConfig().setSampleRate(16000));
        //文件根目录
        RecordManager.getInstance().changeRecordDir(CommonConfig.getFilesRecordPath());
        // 录音的状态监听回调
        RecordManager.getInstance().setRecordStateListener(new RecordStateListener() {
            @Override
            public void onError(String errorMsg) {
                //异常信息
            }

            @Override
            public void onStateChange(RecordHelper.RecordState state) {
            }
        });
        //设置录音的文件回调
        RecordManager.getInstance().setRecordResultListener(new RecordResultListener() {
            @Override
            public void onResult(File file) {
                recordedAudioPath = file.getAbsolutePath();
            }
        });
    }
}
