/*
 * Lets the user record a voice-over against a luxury-car template video, mix it into that video's
 * soundtrack and export the result. The template arrives through the launching intent and feeds
 * both the player and the mixing step. Tapping the record button restarts the video muted and
 * starts the recorder together with a circular timer sized to the template's duration. When the
 * timer fills, or the user taps it, recording stops and the result panel appears. The recorder's
 * callback stores the audio path, the template video is fetched or reused from disk, and the mix
 * runs at the ratio the seek bar sets; the mixed file can then be previewed and, for logged-in VIP
 * users, saved.
 */
package com.qj.aicze.aiui.activity.tools;

import android.Manifest;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.fenvero.record.core.AudioRecorder;
import com.fenvero.record.core.OnRecordListener;
import com.qj.aicze.R;
import com.qj.aicze.aiui.activity.GSYBaseActivityDetail;
import com.qj.aicze.aiui.dialog.VideoPreviewDialog;
import com.qj.aicze.callback.ActionCallback2;
import com.qj.aicze.callback.ItemsClickListener;
import com.qj.aicze.manager.AudioPlayerManager;
import com.qj.aicze.manager.DownloadListeners;
import com.qj.aicze.manager.DownloadManager;
import com.qj.aicze.manager.UserManager;
import com.qj.aicze.manager.VipManager;
import com.qj.aicze.network.bean.LuxuryCar;
import com.qj.aicze.utils.CommonConfig;
import com.qj.aicze.utils.FileUtil;
import com.qj.aicze.utils.PermissionUtils;
import com.qj.aicze.utils.Utils;
import com.qj.aicze.utils.VideoAudioMixTools;
import com.qj.aicze.video.SampleCoverVideo;
import com.qj.aicze.widget.CircleProgressView;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;

import java.io.File;
import java.util.ArrayList;

/**
 * 豪车模板配音
 */
public class LuxuryCarDubActivity extends GSYBaseActivityDetail<SampleCoverVideo> {
    /**
     * Intent extra key under which the caller must put a serializable LuxuryCar; initViews reads
     * it before the player is built, so launching without it leaves luxuryCar null.
     */
    public static final String LUXURY_CAR_VIDEO_KEY = "KEY_LUXURY_CAR_VIDEO";   //传递参数key

    @BindView(R.id.m_root_ll)
    ViewGroup mRootLl;
    @BindView(R.id.video_player)
    SampleCoverVideo mVideoPlayer;
    @BindView(R.id.luxury_car_recording_layout)
    ConstraintLayout recordingLayout;
    @BindView(R.id.luxury_car_recording_result_layout)
    ConstraintLayout recordingResultLayout;
    @BindView(R.id.recording_btn)
    ImageView recordingBtn;
    @BindView(R.id.recording_progress)
    CircleProgressView recordingProgress;
    @BindView(R.id.recording_title)
    TextView recordingTitle;
    @BindView(R.id.mixing_ratio_seek_bar)
    AppCompatSeekBar mixingSeekBar;
    @BindView(R.id.mixing_value)
    TextView mixingValue;

    /**
     * Output of the most recent successful mix; stays null until a mix completes, and the preview
     * button does nothing while it is null or missing on disk.
     */
    private File mixedFile = null;

    private ImageView thumbImageView;   //封面视图
    /**
     * Per-template folder under the audio-mix path; it is set together with downloadedFile, so the
     * seek-bar remix can use it whenever downloadedFile is non-null.
     */
    private File audioMixDir = null;   //音轨混合目录
    private File downloadedFile = null;     //视频下载文件
    /**
     * Empty until the recorder reports a file; the listen button and mixAudio both rely on it
     * pointing to an existing file.
     */
    private String recordedPath = "";       //配音录制音频
    private LuxuryCar luxuryCar = null;
    /**
     * True from the moment recording starts until the timer fills, the timer is tapped or the user
     * restarts; it blocks a second start while one is running.
     */
    private boolean recording = false;
    /**
     * Kept in the range 1..100 by updateMixRatio and divided by 100 to get the gain passed to the
     * mixer.
     */
    private int originalVolume; //原音音量
    private int dubVolume;      //配音音量

    @Override
    protected int getLayoutId() {
        return R.layout.activity_luxury_car_dub;
    }

    /**
     * 圆形进度监听
     */
    private final CircleProgressView.ProgressChangeListener progressListener = new CircleProgressView.ProgressChangeListener() {
        @Override
        public void onProgressChange(float progress, float max) {
            // Fires once the timer started with the template duration reaches its max, so the
            // recording can never run longer than the template.
            if (progress >= max) {  //圆形进度满了，隐藏录音进度，显示重新配音和音频试听
                AudioRecorder.stopRecord();
                recording = false;
                if (recordingLayout != null) {
                    recordingLayout.setVisibility(View.GONE);
                }
                if (recordingResultLayout != null) {
                    recordingResultLayout.setVisibility(View.VISIBLE);
                }
            }

        }
    };

    //混合音频监听
    private final SeekBar.OnSeekBarChangeListener mixSeekBarListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            updateMixRatio(progress);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Only remixes after a video has already been downloaded or found, which means a
            // recording has finished at least once; before that, dragging only updates the label.
            if (downloadedFile != null && downloadedFile.exists()) {
                showLoading("生成中...");
                //按新比例重新混音
                mixAudio(downloadedFile.getAbsolutePath(), audioMixDir.getAbsolutePath());
            }

            GravityEngineAutoTrackHelper.trackViewOnClick(seekBar, "");
        }
    };


    @Override
    protected void initContent() {
        Utils.setStatusBar(this, mRootLl);

        // Must be read before initVideoBuilderMode, because getGSYVideoOptionBuilder takes the
        // video URL from luxuryCar.
        luxuryCar = (LuxuryCar) getIntent().getSerializableExtra(LUXURY_CAR_VIDEO_KEY);

        recordingProgress.setOnChangeListener(progressListener);
        mixingSeekBar.setOnSeekBarChangeListener(mixSeekBarListener);

        // Fills the ratio label and both volume fields from the seek bar's starting position, so a
        // mix made without touching the bar still has valid gains.
        updateMixRatio(mixingSeekBar.getProgress());

        //初始化视频播放器
        //增加封面
        thumbImageView = new ImageView(this);
        thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        //隐藏标题
        mVideoPlayer.getTitleTextView().setVisibility(View.GONE);

        //隐藏返回键
        mVideoPlayer.getBackButton().setVisibility(View.GONE);

        // Builds the player from getGSYVideoOptionBuilder, then starts playback of the template
        // with the cover image as its thumbnail.
        initVideoBuilderMode();
        mVideoPlayer.startPlayLogic();
    }

    /**
     * 音视频混音
     *
     * @param videoPath 视频路径
     * @param outputDir 输出路径
     */
    private void mixAudio(String videoPath, String outputDir) {
        File videoFile = new File(videoPath);
        File recorded = new File(recordedPath);
        // If either the video or the recording is missing, nothing runs and mixedFile keeps its
        // previous value.
        if (videoFile.exists() && recorded.exists()) {
            // Volumes become gains by dividing by 100, e.g. a ratio of 30/70 gives 0.3 for the
            // original track and 0.7 for the dub.
            VideoAudioMixTools.audioMix(videoPath, recordedPath, (float) originalVolume / 100, (float) dubVolume / 100, outputDir, new VideoAudioMixTools.OnVideoAudioMixListener() {
                @Override
                public void onSuccess(int task, String sourcePath, String targetPath) {
                    // Replaces the previous mix, so the preview always shows the result for the
                    // latest ratio and recording.
                    mixedFile = new File(targetPath);
                    refreshPreview();
                }
            });
        }
    }

    /** The mix for the latest ratio is ready: the generating dialog closes and the preview button plays mixedFile. */
    private void refreshPreview() {
        runOnUiThread(this::dismissLoading);
    }

    /**
     * 开始音频录制
     *
     * @param listener 录制监听
     */
    private void startRecording(OnRecordListener listener) {
        // Recordings are written to the shared record folder; each finished recording overwrites
        // recordedPath through the callback below.
        AudioRecorder.with(this)
                .setOutputDir(CommonConfig.getFilesRecordPath())
                .start(new OnRecordListener() {
                    @Override
                    public void onRecordFinished(@NonNull String path) {
                        // Stored before the listener runs, because the listener goes on to
                        // mixAudio, which reads recordedPath.
                        recordedPath = path;
                        listener.onRecordFinished(path);
                    }
                });
    }


    /**
     * 下载视频并混合视频和配音
     *
     * @param videoUrl   视频地址
     * @param templateNo 模板编号
     * @param audioName  音频名称
     */
    private void downloadAndMix(String videoUrl, String templateNo, String audioName) {
        // One folder per template number, so the same template downloaded again reuses the same
        // location.
        audioMixDir = new File(CommonConfig.getFilesAudioMixPath(), templateNo);
        if (!audioMixDir.exists()) {
            audioMixDir.mkdirs();
        }

        String ext = FileUtil.getExtensionNameFromUrl(videoUrl);
        String videoFilePath = new File(audioMixDir, audioName).getAbsolutePath();
        // The local video is named after the template name plus the URL's extension, e.g. name
        // "car" and an .mp4 URL give folder/car.mp4.
        downloadedFile = new File(videoFilePath + "." + ext);
        // An earlier download of this template is reused, which skips the network and goes
        // straight to mixing with the new recording.
        if (downloadedFile.exists()) {
            mixAudio(downloadedFile.getAbsolutePath(), audioMixDir.getAbsolutePath());
        } else {
            // The target path is passed without the extension; mixing then uses whatever path the
            // download listener reports. A failed download closes the dialog, so no mix follows.
            DownloadManager.getInstance().download(videoUrl, videoFilePath, "", new DownloadListeners.ImageDownloadListener() {

                @Override
                public void onDownloadSuccess(String url, String filePath) {
                    mixAudio(filePath, audioMixDir.getAbsolutePath());
                }

                @Override
                public void onError(String error) {
                    runOnUiThread(() -> {
                        dismissLoading();
                        showToast("视频下载失败");
                    });
                }
            });
        }
    }

    //更新混音比例
    private void updateMixRatio(int progress) {
        originalVolume = progress;
        // Progress 0 is raised to 1, so the original track is never fully silent; e.g. progress 0
        // gives 1/99, progress 100 gives 100/0.
        if (originalVolume <= 0) {
            originalVolume = 1;
        } else if (originalVolume >= 100) {
            originalVolume = 100;
        }
        // The two volumes always add up to 100, so one bar controls both tracks.
        dubVolume = 100 - originalVolume;
        String ratioText = String.format("原音%d / 配音%d", originalVolume, dubVolume);
        mixingValue.setText(ratioText);
    }


    @Override
    public SampleCoverVideo getGSYVideoPlayer() {
        return mVideoPlayer;
    }

    @Override
    public GSYVideoOptionBuilder getGSYVideoOptionBuilder() {
        // Read each time the builder is requested, which requires luxuryCar to have been set in
        // initViews.
        String videoUrl = luxuryCar.getTemplateUrl();
        return new GSYVideoOptionBuilder()
                .setThumbImageView(thumbImageView)
                .setUrl(videoUrl)
                .setCacheWithPlay(true)
                .setIsTouchWiget(true)
                .setAutoFullWithSize(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setNeedOrientationUtils(false)
                .setSeekRatio(1);

    }

    @Override
    public boolean getDetailOrientationRotateAuto() {
        return false;
    }


    @Override
    public void clickForFullScreen() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != mVideoPlayer) {
            // Releases the player currently in use, which may be a different instance from the
            // bound view.
            mVideoPlayer.getCurrentPlayer().release();
        }


        // Stops any listen playback and frees the recorder before all video players are released.
        AudioPlayerManager.stop();
        AudioRecorder.release();

        GSYVideoManager.releaseAllVideos();
    }

    @OnClick({R.id.m_back_iv, R.id.recording_btn, R.id.luxury_car_dub_restart, R.id.recording_progress, R.id.luxury_car_dub_try, R.id.luxury_car_dub_preview})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.recording_btn: {   //开始录制音频
                //检查权限
                boolean checkRecord = PermissionUtils.checkPermission(this, Manifest.permission.RECORD_AUDIO);
                if (!checkRecord) {
                    ArrayList<String> messages = new ArrayList<>();
                    messages.add("录音权限用于工具录制声音");
                    ArrayList<String> permissions = new ArrayList<>();
                    permissions.add(Manifest.permission.RECORD_AUDIO);
                    Utils.goPermission(this, messages, permissions);
                    break;
                }

                // Starting again while a recording runs is ignored; the timer or the restart
                // button must end it first.
                if (!recording) {   //开始录制音频
                    //设置进度到第一秒
                    mVideoPlayer.seekTo(1);
                    //重新播放并静音
                    mVideoPlayer.getGSYVideoManager().getPlayer().release();
                    mVideoPlayer.startPlayLogic();
                    mVideoPlayer.getGSYVideoManager().getPlayer().setNeedMute(true);

                    startRecording(new OnRecordListener() {
                        @Override
                        public void onRecordFinished(@NonNull String audioPath) {
                            if (isFinishing()) {
                                return;
                            }
                            // Any earlier progress dialog is closed before a new one is shown for
                            // the download and mix.
                            dismissLoading();
                            showLoading("生成中...");
                            //下载视频并混合配音
                            downloadAndMix(luxuryCar.getTemplateUrl(), luxuryCar.getTemplateNo(), FileUtil.getFileNameNoEx(luxuryCar.getTemplateName()));
                        }
                    });
                    //提示正在录音，隐藏录音控制按钮
                    recordingTitle.setText("正在录音...");
                    recordingBtn.setVisibility(View.INVISIBLE);

                    //显示圆形进度条
                    recordingProgress.setVisibility(View.VISIBLE);
                    //圆形进度条，支持模板时长配音
                    long duration = luxuryCar.getDuration() * 1000L;
                    // The template duration is given in seconds and turned into milliseconds, e.g.
                    // 15 s gives a 15000 ms fill from empty to max.
                    recordingProgress.startProgress(recordingProgress.getMax(), duration);
                    recording = true;
                }
            }
            break;
            case R.id.recording_progress:
                // Tapping the timer ends the recording early and shows the result panel, the same
                // outcome as the timer filling on its own.
                if (recording) {
                    AudioRecorder.stopRecord();
                    recording = false;
                    recordingLayout.setVisibility(View.GONE);
                    recordingResultLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.luxury_car_dub_restart:
                // Resets only the UI for a new take; recordedPath and mixedFile keep the last take
                // until a new recording replaces them.
                recording = false;
                //显示录音布局，隐藏结果布局
                recordingLayout.setVisibility(View.VISIBLE);
                recordingResultLayout.setVisibility(View.GONE);
                recordingTitle.setText("开始配音");
                //显示录音按钮，隐藏圆形进度条
                recordingBtn.setVisibility(View.VISIBLE);
                recordingProgress.setVisibility(View.GONE);
                break;
            case R.id.luxury_car_dub_try:   //音频试听
                // Any clip already playing is stopped first, so taps on listen never overlap;
                // playback starts once the player is prepared and stops itself when done.
                if (recordedPath != null && !recordedPath.isEmpty()) {
                    AudioPlayerManager.stop();
                    AudioPlayerManager.play(recordedPath, new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mediaPlayer) {
                            mediaPlayer.start();
                        }
                    }, new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            AudioPlayerManager.stop();
                        }
                    });
                }
                break;
            case R.id.luxury_car_dub_preview:   //导出视频预览
                // The export dialog opens only after a mix has produced a file; its action then
                // checks storage permission, login and VIP status in that order, stopping at the
                // first that fails.
                if (mixedFile != null && mixedFile.exists()) {
                    VideoPreviewDialog.showPreviewDownloadPrompt(this, mixedFile.getAbsolutePath(), new ActionCallback2() {
                        @Override
                        public void onAction() {
                            //文件保存权限
                            boolean checkStorage = PermissionUtils.checkPermission(LuxuryCarDubActivity.this, Manifest.permission.MANAGE_EXTERNAL_STORAGE);
                            if (!checkStorage) {
                                ArrayList<String> messages = new ArrayList<>();
                                messages.add("存储权限用于保存混音后的视频!");
                                ArrayList<String> permissions = new ArrayList<>();
                                permissions.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
                                Utils.goPermission(LuxuryCarDubActivity.this, messages, permissions);
                                return;
                            }
                            // 检查用户是否登录
                            if (!UserManager.getInstance().isLogin()) {
                                Utils.goLogin(LuxuryCarDubActivity.this);
                                return;
                            }

                            // Only VIP users get the mixed video saved to the media store.
                            if (VipManager.getInstance().isVip()) {
                                FileUtil.saveToMediaStore(mixedFile, LuxuryCarDubActivity.this);
                            } else if (!Utils.isFastDoubleClick(500)) {
                                Utils.showTip(LuxuryCarDubActivity.this, "使用此功能需要开通VIP会员!", "取消", "开通", new ItemsClickListener() {
                                    @Override
                                    public void onItemsClick(int position) {
                                        // Index 1 is the second button, "开通", which opens the VIP
                                        // center; "取消" only closes the prompt.
                                        if (position == 1) {
                                            Utils.goVipCenter(LuxuryCarDubActivity.this, 0);
                                        }
                                    }
                                });
                            }
                        }
                    });

                }
                break;
            default:
                break;
        }
    }
}
