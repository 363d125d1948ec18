/*
 * Shows one generated-video task in a GSY player and lets the user open an editor for it, pick a
 * new cover image, or download the video. initData reads the WorkTaskBean3 extra that every other
 * method depends on, sizes the player to the task's aspect ratio and registers the picker
 * launcher. getGSYVideoOptionBuilder supplies the player's URL and cover view. A download runs
 * through DownloadUtil, and its callbacks share one LoadingDialog with dismissLoading. onDestroy
 * resets the global show type and releases every player.
 */
package com.qj.aicze.aiui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.PickerConfig;
import com.dmcbig.mediapicker.entity.Media;
import com.google.gson.reflect.TypeToken;
import com.qj.aicze.R;
import com.qj.aicze.aiui.dialog.LoadingDialog;
import com.qj.aicze.api.ApiCallbacks;
import com.qj.aicze.api.ApiClient2;
import com.qj.aicze.manager.VipManager;
import com.qj.aicze.network.bean.BaseNetBean;
import com.qj.aicze.network.bean.VideoEditBean;
import com.qj.aicze.network.bean.WorkTaskBean3;
import com.qj.aicze.utils.CommonConfig;
import com.qj.aicze.utils.DownloadUtil;
import com.qj.aicze.utils.FileUtil;
import com.qj.aicze.utils.GsonUtils;
import com.qj.aicze.utils.PermissionUtils;
import com.qj.aicze.utils.StringUtil;
import com.qj.aicze.utils.Utils;
import com.qj.aicze.video.SampleCoverVideo;
import com.qj.aicze.video.VideoNameHelper;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.player.IjkPlayerManager;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;

import logging.core.util.Logger;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The player type is SampleCoverVideo, handed to the base class through getGSYVideoPlayer and
 * configured through getGSYVideoOptionBuilder.
 */
public class VideoWorkActivity2 extends GSYBaseActivityDetail<SampleCoverVideo>  {


    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.video_player)
    SampleCoverVideo mVideoPlayer;
    @BindView(R.id.modify_video_tv)
    TextView mModifyVideoTv;
    @BindView(R.id.m_mark_tv)
    TextView mMarkTv;
    /**
     * Assigned in initData from the "key" extra and dereferenced by almost every method, so nothing
     * here may run before initData.
     */
    private WorkTaskBean3 taskBean;
    /**
     * First item of the latest picker result; only assigned, in the launcher callback, where it
     * supplies the new cover.
     */
    private Media selectedMedia;

    /**
     * Stores the bean under "key", the same name initData reads back with getSerializableExtra, so the
     * two keys must stay in step.
     */
    public static void start(Context context, WorkTaskBean3 workTaskBean) {
        Intent intent = new Intent(context, VideoWorkActivity2.class);
        intent.putExtra("key", workTaskBean);
        context.startActivity(intent);
    }

    /**
     * Created in initData, not bound from layout; it is both the player's thumbnail view and the
     * target of both cover image loads.
     */
    private ImageView coverImageView;

    /**
     * Registered in initData and launched by pickMedia.
     */
    private ActivityResultLauncher<Intent> pickerLauncher;

    /**
     * Sends the task id to the server under request code "1094" once a download is saved; the
     * response body is ignored.
     */
    private void reportDownloaded() {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", taskBean.getId());
        ApiClient2.request(this, "1094", params, new ApiCallbacks.ApiCallback() {
            @Override
            public void onSuccess(String responseBody) {

            }
        });
    }


    @Override
    public SampleCoverVideo getGSYVideoPlayer() {
        return mVideoPlayer;
    }


    /**
     * Posting to the player defers the work until layout, so getWidth and getHeight are measured
     * values. The box is fit-inside: for a 1080x600 player and a 720x1280 video, scale = min(1.5,
     * 0.46875) = 0.46875, giving 337x600.
     */
    private void adjustPlayerSize() {
        mVideoPlayer.post(new Runnable() {
            @Override
            public void run() {
                videoWidth = taskBean.getVideoWidth();
                videoHeight = taskBean.getVideoHeight();
                Logger.debug("mVideoWidth = " + videoWidth);
                Logger.debug("mVideoHeight = " + videoHeight);
                // 计算缩放比例
                double scale = Math.min((double) mVideoPlayer.getWidth() / videoWidth, (double) mVideoPlayer.getHeight() / videoHeight);
                // The int cast truncates before the value goes into a float, so the sizes are
                // already whole pixels (337.5 becomes 337).
                float cutWidth = (int) (videoWidth * scale);
                float cutHeight = (int) (videoHeight * scale);
                Logger.debug("cutWidth = " + cutWidth + ";cutHeight = " + cutHeight);
                // 设置播放器大小
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mVideoPlayer.getLayoutParams();
                layoutParams.width = (int) cutWidth;
                layoutParams.height = (int) cutHeight;
                mVideoPlayer.setLayoutParams(layoutParams);

                // The cover load waits 300 ms, so it can run after the page has closed, hence the
                // liveness and null checks before Glide is used.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinishing() || isDestroyed() || coverImageView == null) {
                            return;
                        }
                        // Falls back to the result URL when the task has no cover URL, so the
                        // cover then comes from the video source itself.
                        Glide.with(VideoWorkActivity2.this).asBitmap()
                                .load(TextUtils.isEmpty(taskBean.getCoverUrl()) ? taskBean.getResult() : taskBean.getCoverUrl()).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false).apply(getImageOptions()).placeholder(R.drawable.default_image).into(coverImageView);

                    }
                }, 300);

            }
        });

    }


    /**
     * Created on the first download only; its dismiss listener cancels the running download, so
     * closing the dialog aborts the transfer.
     */
    LoadingDialog loadingDialog;
    /**
     * Copied from the task in adjustPlayerSize; stored as float so the scale division is done in
     * floating point.
     */
    private float videoWidth;
    private float videoHeight;

    /**
     * Non-VIP users get a toast and the VIP centre, and no download starts. The file is named
     * id_timeTag plus the extension taken from the result URL. For example, id "abc" and ".mp4"
     * give "abc_<tag>.mp4". An empty id gives the current millis plus the extension.
     */
    private void downloadVideo() {
        try {
            boolean isVip = VipManager.getInstance().isVip();
            if (!isVip) {
                showToast("请开通会员");
                Utils.goVipCenter(this, 0);
                return;
            }
            VideoNameHelper videoNameHelper = VideoNameHelper.INSTANCE;
            String extension = videoNameHelper.getFileExtension(taskBean.getResult());
            String newName;
            if (TextUtils.isEmpty(taskBean.getId())) {
                newName = System.currentTimeMillis() + extension;
            } else {
                String timeTag = videoNameHelper.getTimeTag();
                newName = taskBean.getId() + "_" + timeTag + extension;
            }
            // Only the first call creates and shows the dialog; later calls reuse the same
            // instance, whose text onDownloading updates.
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(this);
                loadingDialog.showDialogWithText("下载中:0%");
                loadingDialog.setOnDismissListener(dialogInterface -> DownloadUtil.get().cancelDownload());
            }


            // A malformed result URL throws here, and the outer catch closes the dialog, shows a
            // failure toast and logs it.
            DownloadUtil.get().download(new URL(taskBean.getResult()), CommonConfig.getTmpPath(), newName, new DownloadUtil.OnDownloadListener() {
                @Override
                public void onDownloadSuccess(File file) {
                    // Skips all handling if the page is gone by the time the file arrives.
                    if (isActivityGone()) {
                        return;
                    }
                    runOnUiThread(() -> handleDownloaded(file));

                }

                // Order matters: the dialog is closed, the file is copied into the media store,
                // and only then is the download reported to the server.
                private void handleDownloaded(File file) {
                    VideoWorkActivity2.this.dismissLoading();
                    FileUtil.saveToMediaStore(file, VideoWorkActivity2.this);
                    reportDownloaded();
                }

                // Hops to the UI thread before touching the dialog, and skips the update once the
                // activity is finishing.
                @Override
                public void onDownloading(int progress) {
                    VideoWorkActivity2.this.runOnUiThread(new Runnable() {
                        @SuppressLint("DefaultLocale")
                        @Override
                        public void run() {
                            if (!VideoWorkActivity2.this.isFinishing() && loadingDialog != null) {
                                loadingDialog.showDialogWithText("下载中:" + progress + "%");
                            }
                        }
                    });
                }

                @Override
                public void onDownloadFailed(Exception e) {
                    VideoWorkActivity2.this.dismissLoading();
                    showToast("下载失败");
                    Logger.error(e.getMessage());
                }
            });
        } catch (Exception e) {
            dismissLoading();
            showToast("下载失败");
            Logger.debug(e.getMessage());
        }
    }

    /**
     * Shows loading, then asks the server for edit data for this task (request code "1073"). The
     * parsed VideoEditBean is passed, with the task, to VideoWorkEditorActivity2.
     */
    private void openEditor() {
        showLoading("请稍后...");
        HashMap<String, String> params = new HashMap<>();
        params.put("taskId", taskBean.getId());
        ApiClient2.request(this, "1073", params, new ApiCallbacks.ApiCallback() {
            @Override
            public void onSuccess(String responseBody) {
                BaseNetBean<VideoEditBean> baseNetBean = GsonUtils.buildGson().fromJson(responseBody, new TypeToken<BaseNetBean<VideoEditBean>>() {
                }.getType());
                // Gson returns null for an empty body, so this covers an empty response rather
                // than a missing data field.
                if (baseNetBean == null) {
                    VideoWorkActivity2.this.dismissLoading();
                    showToast("获取数据失败");
                    return;
                }
                VideoWorkEditorActivity2.start(VideoWorkActivity2.this, taskBean, baseNetBean.getData());
                VideoWorkActivity2.this.dismissLoading();
            }

            @Override
            public void onFailed(String errorMsg) {
                showToast(errorMsg);
                dismissLoading();
            }
        });
    }


    /**
     * Without MANAGE_EXTERNAL_STORAGE it only routes to the permission screen and returns, so the
     * user has to tap again after granting it. The picker allows up to 10 items, but the result
     * handler uses only the first.
     */
    private void pickMedia() {
        if (!PermissionUtils.checkPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            ArrayList<String> permissionNames = new ArrayList<>();
            permissionNames.add("存储权限用于选择图片素材");

            ArrayList<String> permissions = new ArrayList<>();
            permissions.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
            Utils.goPermission(this, permissionNames, permissions);
            return;
        }

        Intent intent = new Intent();
        intent.setClass(this, PickerActivity.class);
        intent.putExtra("select_mode", PickerConfig.PICKER_IMAGE);
        intent.putExtra("max_select_count", 10);
        pickerLauncher.launch(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_work;
    }

    /**
     * Order matters: the play manager is set before the player is configured, and taskBean and
     * coverImageView must exist before adjustPlayerSize and initVideoBuilderMode.
     * getGSYVideoOptionBuilder reads both.
     */
    @Override
    protected void initData() {
        PlayerFactory.setPlayManager(IjkPlayerManager.class);
        applyImmersionBarDefault(findViewById(R.id.include_title));
        taskBean = (WorkTaskBean3) getIntent().getSerializableExtra("key");
        Logger.debug("mDbWorkInfo = " + GsonUtils.beanToJson(taskBean));
        mTitleTv.setText("视频详情");
        if (StringUtil.isEmpty(taskBean.getCtag())) {
            mMarkTv.setVisibility(View.GONE);
        } else {
            mMarkTv.setText(taskBean.getCtag());
            mMarkTv.setVisibility(View.VISIBLE);
        }
        coverImageView = new ImageView(this);
        mVideoPlayer.getTitleTextView().setVisibility(View.GONE);
        mVideoPlayer.getBackButton().setVisibility(View.GONE);
        GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_DEFAULT);
        coverImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        adjustPlayerSize();
        initVideoBuilderMode();

        pickerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                // Only this picker result code is accepted; any other code, including a cancel,
                // leaves the player and cover unchanged.
                if (result.getResultCode() == PickerConfig.RESULT_CODE) {
                    Intent data = result.getData();
                    ArrayList<Media> list = data.getParcelableArrayListExtra("select_result");
                    if (list != null) {
                        Logger.debug(GsonUtils.beanToJson(list));
                        if (!list.isEmpty()) {
                            // The player is released before the cover is swapped, so the new image
                            // replaces the playing video until playback restarts.
                            mVideoPlayer.release();
                            selectedMedia = list.get(0);
                            Glide.with(VideoWorkActivity2.this).load(selectedMedia.path)
                                    .placeholder(android.R.color.darker_gray).into(coverImageView);
                        }
                    }
                }
            }
        });

        // 控件显示控制
        if (taskBean.getCanEdit()) {
            mModifyVideoTv.setVisibility(View.VISIBLE);
        } else {
            mModifyVideoTv.setVisibility(View.GONE);
        }
    }


    /**
     * Base loading is dismissed first; the local dialog is skipped once the activity is finishing.
     */
    @Override
    public void dismissLoading() {
        super.dismissLoading();
        if (isFinishing()) {
            return;
        }
        if (loadingDialog != null) {
            loadingDialog.hideDialog();
        }
    }


    /**
     * Setting mediacodec and its related options to 0 makes ijkplayer decode in software. They are
     * set on the GSYVideoManager singleton, so they apply to every player using that manager, not
     * just this one. The result URL is played with caching enabled and coverImageView as the
     * thumbnail.
     */
    @Override
    public GSYVideoOptionBuilder getGSYVideoOptionBuilder() {
        List<VideoOptionModel> list = new ArrayList<>();
        list.add(new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 0));
        list.add(new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-auto-rotate", 0));
        list.add(new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-handle-resolution-change", 0));
        GSYVideoManager.instance().setOptionModelList(list);
        String proxyUrl = taskBean.getResult();
        Logger.debug("proxyUrl = " + proxyUrl);
        GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();
        return gsyVideoOption.setThumbImageView(coverImageView).setUrl(proxyUrl).setCacheWithPlay(true).setVideoTitle(taskBean.getTaskName()).setIsTouchWiget(true).setAutoFullWithSize(true).setRotateViewAuto(false).setLockLand(false).setShowFullAnimation(false).setNeedLockFull(true).setNeedOrientationUtils(false).setSeekRatio(1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_DEFAULT);
        // Releases every player managed by GSYVideoManager, not only this page's.
        GSYVideoManager.releaseAllVideos();
    }

    /**
     * Bound by the ViewBinding class; one handler routes the edit, cover-pick and download buttons
     * by view id.
     */
    @OnClick({R.id.modify_video_tv, R.id.tv_set_frame, R.id.tv_video})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.modify_video_tv) {
            openEditor();
        } else if (id == R.id.tv_set_frame) {

            pickMedia();
        } else if (id == R.id.tv_video) {
            // Same permission gate as pickMedia but with a reason about saving to storage; the tap
            // is dropped until the permission is granted.
            if (!PermissionUtils.checkPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
                ArrayList<String> permissionNames = new ArrayList<>();
                permissionNames.add("存储权限用于保存视频到本地sd卡");

                ArrayList<String> permissions = new ArrayList<>();
                permissions.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
                Utils.goPermission(this, permissionNames, permissions);
                return;
            }

            if (taskBean != null) {
                // Note the negation: a task that is not "not generating" is downloaded; otherwise
                // the toast depends on whether it failed or is still in progress.
                if (!taskBean.isNotGenerating()) {
                    downloadVideo();
                } else {
                    if (taskBean.isError()) {
                        showToast("资源已损坏，请重新制作");
                    } else {
                        showToast("制作中，请耐心等待");
                    }
                }
            }

        }
    }


    @Override
    public void clickForFullScreen() {

    }

    /**
     * Returning false keeps detail auto-rotation off, matching setRotateViewAuto(false) in the
     * option builder.
     */
    @Override
    public boolean getDetailOrientationRotateAuto() {
        return false;
    }

    /**
     * Options of the cover load: with no cover URL the result video itself is loaded, and its
     * first frame is the cover.
     */
    private RequestOptions getImageOptions() {
        return RequestOptions.frameOf(0);
    }
}
