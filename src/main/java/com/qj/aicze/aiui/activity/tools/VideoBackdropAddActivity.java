/*
 * Shows a video handed over by the previous screen on a transparent player, lists server backdrops
 * in a horizontal row, and submits the video with the chosen backdrop as a server task. initView
 * reads the Media from the intent, loads the backdrop list, and starts the player after a delay.
 * getGSYVideoOptionBuilder also starts a size probe that fits the player frame to its container.
 * Submitting uploads the video through VideoMerger, sends the first uploaded URL and the
 * backdrop's unique number to the task API, and on success opens the works list. With no media,
 * the screen forwards to VideoCutNextActivity.
 */
package com.qj.aicze.aiui.activity.tools;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dmcbig.mediapicker.entity.Media;
import com.google.gson.reflect.TypeToken;
import com.hwangjr.rxbus.RxBus;
import com.qj.aicze.aiui.activity.GSYBaseBVActivityDetail;
import com.qj.aicze.aiui.adapter.rv.VideoBackdropRVAdapter;
import com.qj.aicze.aiui.dialog.VideoExportDialog;
import com.qj.aicze.api.ApiClient2;
import com.qj.aicze.callback.ActionCallback2;
import com.qj.aicze.callback.ApiCallback;
import com.qj.aicze.callback.ItemsClickListener;
import com.qj.aicze.callback.UserToolsCallback;
import com.qj.aicze.databinding.ActivityVideoBackdropAddBinding;
import com.qj.aicze.manager.UserManager;
import com.qj.aicze.manager.VipManager;
import com.qj.aicze.network.bean.BaseNetListBean;
import com.qj.aicze.network.bean.VideoBackdropBean;
import com.qj.aicze.utils.CommonConfig;
import com.qj.aicze.utils.FileUtil;
import com.qj.aicze.utils.GsonUtils;
import com.qj.aicze.utils.PermissionUtils;
import com.qj.aicze.utils.SPUtils;
import com.qj.aicze.utils.Utils;
import com.qj.aicze.video.TransparentSampleCoverVideo;
import com.qj.aicze.video.VideoMerger;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import logging.core.util.Logger;

public class VideoBackdropAddActivity extends GSYBaseBVActivityDetail<TransparentSampleCoverVideo, ActivityVideoBackdropAddBinding> {

    TransparentSampleCoverVideo videoPlayer;
    VideoBackdropRVAdapter backdropAdapter;



    private LinearLayoutManager layoutManager;

    private Media media;
    private FrameLayout.LayoutParams thumbLayoutParams,coverLayoutParams,videoLayoutParams;
    float []extraFloats;
    private ImageView coverImageView;

    private int selectedPosition = -1;

    private int pageState;
    private int playState;

    /**
     * mediaList is a reused buffer that uploadMedia clears each time, so only the current video is
     * sent.
     */
    VideoMerger uploader = new VideoMerger();
    private List<Media> mediaList = new ArrayList<>();
    private String lastTaskText;

    private void bindClicks() {
        // 返回
        getBinding().btnBack.setOnClickListener(this::onBackClick);

        // 提交
        getBinding().btnSubmit.setOnClickListener(this::onSubmitClick);
    }

    /**
     * Both the back button and a missing media end here; finish() keeps this screen off the back
     * stack.
     */
    private void goToCutNext() {
        Intent goIntent = new Intent(this, VideoCutNextActivity.class);
        startActivity(goIntent);
        finish();
    }

    /**
     * Fits the video's aspect ratio inside the container. Work is posted so the container has been
     * measured first; the zero check prevents division by zero. Example: a 1920x1080 video (ratio
     * 1.78) in a 1080x1500 container (0.72) is wider, so it becomes 1080 wide and 1080/1.78 ≈ 607
     * high. A 1080x1920 video (0.5625) in the same container becomes 1500 high and 1500*0.5625 ≈
     * 843 wide.
     */
    private void adjustLayoutSize(int videoWidth, int videoHeight) {
        FrameLayout videoContainer = getBinding().videoContainer;
        View videoFrame = getBinding().videoPlayer;

        videoContainer.post(() -> {
            int containerWidth = videoContainer.getWidth();
            int containerHeight = videoContainer.getHeight();
            if (videoWidth == 0 || videoHeight == 0) return;

            // The float casts keep both ratios from being cut down by integer division.
            float videoRatio = (float) videoWidth / videoHeight;
            float containerRatio = (float) containerWidth / containerHeight;

            ViewGroup.LayoutParams params = videoFrame.getLayoutParams();
            if (videoRatio > containerRatio) {
                // 视频较宽，宽度占满，高度适配
                params.width = containerWidth;
                params.height = (int) (containerWidth / videoRatio);
            } else {
                // 视频较高，高度占满，宽度适配
                params.height = containerHeight;
                params.width = (int) (containerHeight * videoRatio);
            }
            videoFrame.setLayoutParams(params);
        });
    }


    private void loadVideoSize() {
        if (media == null) return;
        // The probe returns asynchronously, with width in size[0] and height in size[1].
        Utils.getVideoWidthHeight(media.path, new UserToolsCallback() {
            @Override
            public void onVideoSize(int[] size) {
                adjustLayoutSize(size[0], size[1]);
            }
        });
    }

    /**
     * 提交按钮
     */
    private void onSubmitClick(View view) {
        // Both the video and a selected backdrop are required; each early exit still records the
        // tap.
        if (media == null) {
            showToast("请选择视频");
            GravityEngineAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        if (backdropAdapter == null || backdropAdapter.getSelectedItem() == null) {
            showToast("请选择背景");
            GravityEngineAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        if (selectedPosition != backdropAdapter.getSelectedPosition()) {
            lastTaskText = "";
        }
        // The loading dialog shown here is hidden by the upload failure callback or by the task
        // callbacks in createTask.
        showLoading("请稍后...");
        uploadMedia();
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 上传视频
     */
    private void uploadMedia() {
        // The path is wrapped in a new Media. Only onFinished is acted on: its URL list goes to
        // createTask, while onProgress and onSuccess are left empty.
        mediaList.clear();
        mediaList.add(new Media(media.path));
        uploader.merge(mediaList, new VideoMerger.MergeListener() {
            @Override
            public void onProgress(int index, String path, float progress) {

            }

            @Override
            public void onFinished(List<String> urls) {
                createTask(urls);
            }

            @Override
            public void onSuccess(int index, String path, String url) {

            }

            @Override
            public void onError(int index, String path, String message) {
                showToast("上传失败");
                hideLoading();
            }
        });
    }

    /**
     * 返回按钮
     */
    private void onBackClick(View view) {
        goToCutNext();
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 创建任务
     */
    private void createTask(List<String> urlList) {
        // An empty URL list means nothing usable was uploaded, so no task is sent.
        if (urlList.isEmpty()) {
            showToast("视频上传失败");
            hideLoading();
            return;
        }
        // The backdrop is read when the upload finishes, not when the button was tapped, so a
        // selection changed during the upload is the one that gets submitted.
        VideoBackdropBean backdrop = backdropAdapter.getSelectedItem();
        Map<String, Object> params = new HashMap<>();
        // Only the first uploaded URL is sent, matching the single Media queued in uploadMedia.
        params.put("videoUrl", urlList.get(0));
        params.put("bgUniqueId", backdrop.getUniqueNo());

        ApiClient2.submit(this, "13020", params, new ApiCallback() {

            @Override
            public void onSuccess(String object) {
                hideLoading();
                // The loading dialog is hidden before the screen changes to the works list, named
                // by its fragment.
                Utils.goWorks(VideoBackdropAddActivity.this, "WorkFragmentV3");
                showToast("任务创建完成");

            }

            @Override
            public void onFailed(String errorMsg) {
                // The server's error text is shown as it is.
                showToast(errorMsg);
                hideLoading();
            }
        });
    }

    /**
     * 检查工具使用权限后上传
     */
    private void checkToolAndUpload(VideoBackdropBean backdrop) {
        Utils.userTools(this, new UserToolsCallback() {
            @Override
            public void onAllowed() {
                showLoading("请稍后...");
                uploadMedia();
            }
        });
    }

    /**
     * 导出视频到相册
     */
    private void showExportDialog() {
        VideoExportDialog.show(this, CommonConfig.getCacheTempImageBackgroundVideoFilePath(), new ActionCallback2() {
            @Override
            public void onAction() {
                if (!PermissionUtils.checkPermission(VideoBackdropAddActivity.this,
                        Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
                    ArrayList<String> tips = new ArrayList<>();
                    tips.add("存储权限用于保存混音后的视频!");
                    ArrayList<String> permissions = new ArrayList<>();
                    permissions.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
                    Utils.goPermission(VideoBackdropAddActivity.this, tips, permissions);
                    return;
                }
                if (!UserManager.getInstance().isLogin()) {
                    Utils.goLogin(VideoBackdropAddActivity.this);
                    return;
                }
                if (VipManager.getInstance().isVip()) {
                    showLoading("导出中");
                    FileUtil.copyFile(CommonConfig.getCacheTempImageBackgroundVideoFilePath(),
                            CommonConfig.getWorksPath() + System.currentTimeMillis() + ".mp4",
                            new ApiCallback() {
                                private void onCopyFailed() {
                                    hideLoading();
                                    showToast("导出失败");
                                }

                                private void onCopySuccess(String path) {
                                    FileUtil.saveToMediaStore(VideoBackdropAddActivity.this, path, "video/mp4");
                                    hideLoading();
                                    showToast("成功导出到相册");
                                }

                                @Override
                                public void onFailed(String errorMsg) {
                                    VideoBackdropAddActivity.this.post(() -> onCopyFailed());
                                }

                                @Override
                                public void onSuccess(String path) {
                                    VideoBackdropAddActivity.this.post(() -> onCopySuccess(path));
                                }
                            });
                } else if (!Utils.isFastDoubleClick(500L)) {
                    Utils.showTip(VideoBackdropAddActivity.this,
                            "使用此功能需要开通VIP会员!", "取消",
                            "开通", new ItemsClickListener() {
                                @Override
                                public void onItemsClick(int index) {
                                    if (index == 1) {
                                        Utils.goVipCenter(VideoBackdropAddActivity.this, 0);
                                    }
                                }
                            });
                }
            }
        });
    }

    @Override
    protected void initView() {

        initToolbar(getBinding().titleLayout.titleToolbar);
        getBinding().titleLayout.titleText.setText("视频背景");

        // The Media comes from the "key" extra; it is null when the screen is opened without one,
        // for example through start().
        media = getIntent().getParcelableExtra("key");

        extraFloats = getIntent().getFloatArrayExtra("key2");

        videoPlayer = getBinding().videoPlayer;
        coverImageView = new ImageView(this);
        coverImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        videoPlayer.getTitleTextView().setVisibility(View.GONE);
        videoPlayer.getBackButton().setVisibility(View.GONE);

        // The show type is a process-wide static setting, so it is set to the default on entry and
        // reset again in onDestroy.
        GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_DEFAULT);

        // 统一绑定点击
        bindClicks();

        // The backdrop list loads whether or not a video is present.
        loadBackdrops();

        if (media == null) {
            goToCutNext();
        } else {
            // Playback starts 1500 ms later. The runnable checks the binding and isFinishing
            // because the screen may have closed during the wait.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getBinding() == null || isFinishing()) return;
                    initVideoBuilderMode();
                }
            }, 1500);
        }
    }

    @Override
    public void clickForFullScreen() {
    }

    @Override
    public boolean getDetailOrientationRotateAuto() {
        return false;
    }

    @Override
    public GSYVideoOptionBuilder getGSYVideoOptionBuilder() {
        // Called only from the delayed start, which runs only when media is non-null.
        String finalUrl = media.path;
        Logger.log("proxyUrl = " + finalUrl);

        RequestBuilder<Drawable> requestBuilder =
                Glide.with(this)
                        .load(media.path)
                        .placeholder(android.R.color.darker_gray);
        requestBuilder.into(coverImageView);

        // 加载视频尺寸、计算位置
        loadVideoSize();

        return new GSYVideoOptionBuilder()
                .setThumbImageView(coverImageView)
                .setUrl(finalUrl)
                .setCacheWithPlay(true)
                .setVideoTitle(media.name)
                .setIsTouchWiget(true)
                .setAutoFullWithSize(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setNeedOrientationUtils(false)
                .setLooping(true)
                .setSeekRatio(1);
    }


    @Override
    public void initVideoBuilderMode() {
        // The base class builds the player from getGSYVideoOptionBuilder; startPlayLogic then
        // starts playback with no tap needed.
        super.initVideoBuilderMode();
        if (videoPlayer != null) {
            videoPlayer.startPlayLogic();
        }
    }

    @Override
    public TransparentSampleCoverVideo getGSYVideoPlayer() {
        return videoPlayer;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this); // 反注册
        // Releases every player held by the shared manager, not only this one.
        GSYVideoManager.releaseAllVideos(); // 释放播放
        GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_DEFAULT);
    }

    /**
     * Passes no extras, so initView finds no media and forwards to VideoCutNextActivity.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, VideoBackdropAddActivity.class);
        context.startActivity(intent);
    }

    private void loadBackdrops() {
        Map<String, Object> params = new HashMap<>();
        // Page 1 with size 999 asks for the whole list in one request.
        params.put("pageNo", 1);
        params.put("pageSize", 999);
        ApiClient2.query(this, "1076", params, new ApiCallback() {
            @Override
            public void onSuccess(String json) {
                // The reply may arrive after the screen has closed, so it is dropped then.
                if (getBinding() == null || isFinishing()) return;
                // The TypeToken keeps the generic element type, which Gson would otherwise lose to
                // erasure.
                Type type = new TypeToken<BaseNetListBean<VideoBackdropBean>>() {
                }.getType();
                BaseNetListBean<VideoBackdropBean> res = GsonUtils.buildGson().fromJson(json, type);

                // Any reply that is not code 200 leaves the adapter unset, so submitting then
                // shows "请选择背景".
                if (res == null || res.getCode() != 200) return;
                List<VideoBackdropBean> list = res.getData().getRecord();

                // 适配器
                backdropAdapter = new VideoBackdropRVAdapter();
                backdropAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                        // 点击：加载 + 选中
                        selectBackdrop(position);
                    }
                });
                backdropAdapter.setList(list);

                getBinding().rvBackdrop.setAdapter(backdropAdapter);
                // 默认选择逻辑
                layoutManager = new LinearLayoutManager(VideoBackdropAddActivity.this, RecyclerView.HORIZONTAL, false);
                getBinding().rvBackdrop.setLayoutManager(layoutManager);

                // Looks up the last saved backdrop under "BACKGROUND_VIDEO", defaulting to an
                // empty JSON object. If the adapter finds it, the list scrolls it to the left edge
                // and selects it; otherwise the first item is selected. An empty list leaves
                // nothing selected.
                VideoBackdropBean videoBackdropBean = GsonUtils.jsonToBean(SPUtils.get("BACKGROUND_VIDEO", "{}"), VideoBackdropBean.class);
                int i = backdropAdapter.getItemPosition(videoBackdropBean);
                if (i != -1) {
                    layoutManager.scrollToPositionWithOffset(i, 0);
                    selectBackdrop(i);

                } else if (list != null && !list.isEmpty()) {
                    selectBackdrop(0);
                }

            }
        });
    }

    /**
     * 选择背景
     */
    private void selectBackdrop(int position) {
        // The adapter's selected position is what onSubmitClick and createTask later read back
        // through getSelectedItem, so this call decides which backdrop is submitted. The backdrop
        // image is also loaded into the preview view.
        VideoBackdropBean backdrop = backdropAdapter.getItem(position);
        backdropAdapter.setSelectedPosition(position);

        // 加载背景到预览框
        RequestBuilder<Drawable> requestBuilder =
                Glide.with(this)
                        .load(backdrop.getUrl());

        requestBuilder
                .into(getBinding().ivBackdrop);
    }
}
