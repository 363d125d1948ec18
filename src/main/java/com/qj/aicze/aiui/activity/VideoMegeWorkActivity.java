/*
 * Shows a finished work task's video in a GSY player sized to the video's aspect ratio, and offers
 * editing, picking replacement media, and downloading. The task arrives as an extra under "key"
 * from start and is read in initView, which must run before fitVideoSize and the builder
 * because both read workTask. A download passes a permission, login, VIP and task-state gate,
 * fetches the result URL, runs AudioExtractor on the file and saves the output to the media store.
 * Loading UI is split between the base showLoading/hideLoading and a lazily created LoadingDialog,
 * and hideLoading closes both.
 */
package com.qj.aicze.aiui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.PickerConfig;
import com.dmcbig.mediapicker.entity.Media;
import com.google.gson.reflect.TypeToken;
import com.qj.aicze.api.ApiClient2;
import com.qj.aicze.callback.ApiCallback;
import com.qj.aicze.databinding.ActivityVideoMegeWorkBinding;
import com.qj.aicze.R;
import com.qj.aicze.aiui.dialog.LoadingDialog;
import com.qj.aicze.ffmpeg.AudioExtractor;
import com.qj.aicze.ffmpeg.ExtractCallbacks;
import com.qj.aicze.manager.UserManager;
import com.qj.aicze.manager.VipManager;
import com.qj.aicze.network.bean.BaseNetBean;
import com.qj.aicze.network.bean.VideoEditBean;
import com.qj.aicze.network.bean.WorkTaskBean3;
import com.qj.aicze.utils.CommonConfig;
import com.qj.aicze.utils.DownloadUtil;
import com.qj.aicze.utils.FileUtil;
import com.qj.aicze.utils.GsonUtils;
import com.qj.aicze.utils.PermissionUtils;
import com.qj.aicze.utils.Utils;
import com.qj.aicze.video.SampleCoverVideo;
import com.qj.baseutils.util.TimestampUtils;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;

import logging.core.util.Logger;

import java.io.File;
import java.lang.reflect.Type;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

public class VideoMegeWorkActivity extends GSYBaseBVActivityDetail<SampleCoverVideo, ActivityVideoMegeWorkBinding> {
    /**
     * Set once in initView and dereferenced without null checks almost everywhere, so start
     * must always be given a task.
     */
    private WorkTaskBean3 workTask;
    SampleCoverVideo videoPlayer;
    TextView titleTv;
    TextView editTv;
    /**
     * Filled from the task inside fitVideoSize and used only for its scale calculation.
     */
    private float videoWidth;
    private float videoHeight;

    /**
     * Created in code, not inflated; it is both the player's thumbnail view and the target of
     * every Glide load here.
     */
    private ImageView coverImageView;
    /**
     * Registered in initView; pickMedia launches through it, so picking cannot happen before
     * setup.
     */
    private ActivityResultLauncher<Intent> mediaPickerLauncher;
    /**
     * Holds the first picked item; only its path is used, to replace the cover image.
     */
    private Media selectedMedia;
    /**
     * Created on the first download and reused afterwards.
     */
    LoadingDialog loadingDialog;


    private void onSelectClicked(View view) {
        pickMedia();
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onEditClicked(View view) {
        requestEditData();
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }


    /**
     * Every early return still records the click, so each tap is tracked exactly once whichever
     * gate stops it.
     */
    private void onDownloadClicked(View view) {
        if (!com.qj.aicze.utils.PermissionUtils.checkPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            ArrayList<String> tips = new ArrayList<>();
            tips.add("存储权限用于保存视频到本地sd卡");
            ArrayList<String> permissions = new ArrayList<>();
            permissions.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
            Utils.goPermission(this, tips, permissions);
            GravityEngineAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        if (!UserManager.getInstance().isLoggedIn()) {
            Utils.goLogin(this);
            GravityEngineAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        if (!VipManager.getInstance().isVip()) {
            showToast("请先开通会员");
            Utils.goVipCenter(this, 0);
            GravityEngineAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        // When isNotGenerating() is true, isError() picks one of two toasts; only when it is false
        // does the download start. A null task only records the click.
        if (workTask != null) {
            if (workTask.isNotGenerating()) {
                if (workTask.isError()) {
                    showToast("资源已损坏，请重新制作");
                } else {
                    showToast("制作中，请耐心等待");
                }
            } else {
                downloadResult();
            }
        }
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Puts workInfo under "key", which initView reads back with getSerializableExtra.
     */
    public static void start(Context context, WorkTaskBean3 workInfo) {
        Intent intent = new Intent(context, VideoMegeWorkActivity.class);
        intent.putExtra("key", workInfo);
        context.startActivity(intent);
    }

    /**
     * Without storage permission it opens the permission flow and returns; the user must tap again
     * after granting.
     */
    private void pickMedia() {
        if (!PermissionUtils.checkPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            ArrayList<String> tips = new ArrayList<>();
            tips.add("存储权限用于选择图片素材");
            ArrayList<String> permissions = new ArrayList<>();
            permissions.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
            Utils.goPermission(this, tips, permissions);
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, PickerActivity.class);
        intent.putExtra("select_mode", PickerConfig.PICKER_IMAGE);
        intent.putExtra("max_select_count", 10);
        mediaPickerLauncher.launch(intent);
    }

    /**
     * Posted so it runs after the player is laid out and getWidth/getHeight report real sizes.
     */
    private void fitVideoSize() {
        videoPlayer.post(new Runnable() {
            @Override
            public void run() {
                videoWidth = workTask.getVideoWidth();
                videoHeight = workTask.getVideoHeight();
                Logger.info("mVideoWidth = " + videoWidth + "");
                Logger.info("mVideoHeight = " + videoHeight + "");
                // Uses the smaller scale so the whole video fits. Example: a 1080x1920 player with
                // a 1920x1080 video gives min(0.5625, 1.777) = 0.5625, so the size is 1080x607
                // after the int truncation of 607.5.
                double minScale = Math.min((double) videoPlayer.getWidth() / videoWidth, (double) videoPlayer.getHeight() / videoHeight);
                float cutWidth = (int) (videoWidth * minScale);
                float cutHeight = (int) (videoHeight * minScale);
                Logger.info("cutWidth = " + cutWidth + ";cutHeight = " + cutHeight);
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) videoPlayer.getLayoutParams();
                layoutParams.width = (int) cutWidth;
                layoutParams.height = (int) cutHeight;
                videoPlayer.setLayoutParams(layoutParams);
                // Loads the task's result into coverImageView 300 ms later, with
                // getTransformation() and R.drawable.default_image supplied; the
                // guard skips it if the activity is already going away.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinishing() || isDestroyed() || coverImageView == null) {
                            return; // 防止Activity已销毁时执行UI操作
                        }
                        Glide.with(VideoMegeWorkActivity.this).asBitmap()
                                .load(workTask.getResult())
                                .diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false)
                                .transform(getTransformation()).placeholder(R.drawable.default_image)
                                .into(coverImageView);
                    }
                }, 300);

            }
        });
    }

    /**
     * Calls endpoint "1073" with the task id and, on a parsed response, opens
     * VideoWorkEditorActivity2 with the task and the returned VideoEditBean.
     */
    private void requestEditData() {
        showLoading("请稍后...");
        HashMap<String, Object> params = new HashMap<>();
        params.put("taskId", workTask.getId());
        ApiClient2.request(this, "1073", params, new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                // The anonymous TypeToken keeps the generic type, so Gson builds a VideoEditBean
                // inside BaseNetBean instead of a plain map.
                Type type = new TypeToken<BaseNetBean<VideoEditBean>>() {
                }.getType();
                BaseNetBean<VideoEditBean> baseResponse = GsonUtils.buildGson().fromJson(result, type);
                // A null parse result shows a toast and returns at this point, before opening the
                // editor.
                if (baseResponse == null) {
                    showToast("获取数据失败");
                    hideLoading();
                    return;
                }
                VideoWorkEditorActivity2.start(VideoMegeWorkActivity.this, workTask, baseResponse.getData());
                hideLoading();
            }

            @Override
            public void onFailed(String errorMsg) {
                showToast("查询失败");
                hideLoading();
            }
        });
    }

    /**
     * The millisecond timestamp keeps each downloaded file name distinct. A bad URL or any
     * exception thrown while starting the download is caught below, logged and reported.
     */
    private void downloadResult() {
        try {
            String imageName = "视频拼接_" + System.currentTimeMillis() + ".mp4";
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(this);
                loadingDialog.showDialogWithText("下载中:0%");
            }
            DownloadUtil.get().download(new URL(workTask.getResult()), CommonConfig.getTmpPath(), imageName, new DownloadUtil.OnDownloadListener() {
                @Override
                public void onDownloadSuccess(File file) {
                    // Processing moves onto the UI thread because it shows loading UI.
                    runOnUiThread(() -> {
                        processDownloadedFile(file);
                    });
                }

                private void processDownloadedFile(File file) {
                    showLoading("视频优化中...");
                    // The extractor's output, not the downloaded file, is what ends up in the
                    // media store; it is written to the same temp directory under a timestamp
                    // name.
                    String musicPath = CommonConfig.getTmpPath() + TimestampUtils.getTimestamp() + ".mp4";
                    // The returned handle is stored in ffmpegTask, a field inherited from the
                    // base class.
                    ffmpegTask = AudioExtractor.extract(file.getAbsolutePath(), musicPath, new ExtractCallbacks.ExportCallback() {
                        @Override
                        public void onError(int i, String s) {
                            hideLoading();
                            showToast("视频处理失败");
                        }

                        @Override
                        public void onSuccess(int i, String s) {
                            hideLoading();
                            FileUtil.saveToMediaStore(new File(musicPath), VideoMegeWorkActivity.this);
                        }
                    });
                }

                @Override
                public void onDownloading(int progress) {
                    runOnUiThread(new Runnable() {
                        @SuppressLint("DefaultLocale")
                        @Override
                        public void run() {
                            if (isFinishing()) {
                                return;
                            }
                            if (loadingDialog != null) {
                                loadingDialog.showDialogWithText("下载中:" + progress + "%");
                            }
                        }
                    });
                }

                @Override
                public void onDownloadFailed(Exception e) {
                    // hideLoading also closes loadingDialog, so the progress dialog goes away on
                    // failure.
                    hideLoading();
                    showToast("下载失败");
                    Logger.error(e.getMessage());
                }
            });
        } catch (Exception e1) {
            hideLoading();
            showToast("下载失败");
            Logger.info(e1.getMessage());
        }
    }

    @Override
    protected void initView() {
        // Order matters: workTask and coverImageView must exist before fitVideoSize and
        // initVideoBuilderMode, since both read them.
        titleTv = getBinding().titleInclude.titleTextView;
        videoPlayer = getBinding().videoPlayer;
        editTv = getBinding().editTv;
        applyStatusBarImmersion(findViewById(R.id.include_title));
        workTask = (WorkTaskBean3) getIntent().getSerializableExtra("key");
        Logger.info("mDbWorkInfo = " + GsonUtils.beanToJson(workTask));
        titleTv.setText("视频详情");
        coverImageView = new ImageView(this);
        videoPlayer.getTitleTextView().setVisibility(View.GONE);
        videoPlayer.getBackButton().setVisibility(View.GONE);
        // The show type is a global GSY setting, so it is set here and reset again in onDestroy.
        GSYVideoType.setShowType(0);
        coverImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        fitVideoSize();
        initVideoBuilderMode();

        // Registration has to happen before the activity reaches STARTED, which is why it sits in
        // setup rather than in pickMedia.
        mediaPickerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                // Only this exact result code is handled; anything else, such as a cancel, leaves
                // the player and cover unchanged.
                if (result.getResultCode() == PickerConfig.RESULT_CODE) {
                    ArrayList<Media> selectList = result.getData().getParcelableArrayListExtra("select_result");
                    if (selectList != null) {
                        Logger.info(GsonUtils.beanToJson(selectList));
                        if (!selectList.isEmpty()) {
                            // Releases the player before the cover is replaced with the first
                            // picked item's path; any further picks are ignored.
                            videoPlayer.release();
                            selectedMedia = selectList.get(0);
                            Glide.with(VideoMegeWorkActivity.this)
                                    .load(selectedMedia.path)
                                    .placeholder(android.R.color.darker_gray).into(coverImageView);
                        }
                    }
                }
            }
        });
        // The edit button shows only when the task reports it can be edited.
        if (workTask.getCanEdit()) {
            editTv.setVisibility(View.VISIBLE);
        } else {
            editTv.setVisibility(View.GONE);
        }
        bindClickListeners();
    }


    @Override
    public void hideLoading() {
        super.hideLoading();
        if (!isFinishing()) {
            if (loadingDialog != null) {
                loadingDialog.hideDialog();
            }
        }
    }

    @Override
    public GSYVideoOptionBuilder getGSYVideoOptionBuilder() {
        // The player streams the same result URL that the cover and the download use, and caches
        // it while playing.
        String proxyUrl = workTask.getResult();
        Logger.info("proxyUrl = " + proxyUrl);
        return new GSYVideoOptionBuilder()
                .setThumbImageView(coverImageView)
                .setUrl(proxyUrl)
                .setCacheWithPlay(true)
                .setVideoTitle(workTask.getTaskName())
                .setIsTouchWiget(true)
                .setAutoFullWithSize(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setNeedOrientationUtils(false)
                .setSeekRatio(1);

    }

    public void bindClickListeners() {
        // 编辑按钮点击监听
        getBinding().editTv.setOnClickListener(this::onEditClicked);
        
        // 选择按钮点击监听
        getBinding().selectTv.setOnClickListener(this::onSelectClicked);
        
        // 下载按钮点击监听
        getBinding().downloadTv.setOnClickListener(this::onDownloadClicked);
    }

    /**
     * Returning false keeps the detail view from rotating on its own.
     */
    @Override
    public boolean getDetailOrientationRotateAuto() {
        return false;
    }

    @Override
    public SampleCoverVideo getGSYVideoPlayer() {
        return videoPlayer;
    }

    @Override
    protected void onDestroy() {
        // Resets the global show type so later players do not inherit a changed value.
        super.onDestroy();
        GSYVideoType.setShowType(0);
    }


    /**
     * Left empty, so a full-screen click does nothing extra here.
     */
    @Override
    public void clickForFullScreen() {
    }

    /** The cover's transformation: the whole first frame of the result, as the cover view shows it (FIT_CENTER). */
    private FitCenter getTransformation() {
        return new FitCenter();
    }
}
