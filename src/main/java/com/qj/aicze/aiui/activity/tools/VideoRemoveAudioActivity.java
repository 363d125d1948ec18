/*
 * Lets the user pick one video, previews it on a loop, and on export writes a copy without its
 * audio track into the works directory and adds it to the media store. initView opens the picker
 * at once; a non-empty pick releases the player, stores the Media and rebuilds playback through
 * initVideoBuilderMode and getGSYVideoOptionBuilder. Export runs only inside Utils.userTools'
 * onAllowed callback and reports success or failure to analytics and the user. toScaleFactor maps
 * a 0–100 progress onto a 0.5–2.0 factor.
 */
package com.qj.aicze.aiui.activity.tools;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.bumptech.glide.RequestBuilder;
import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.PickerConfig;
import com.dmcbig.mediapicker.entity.Media;
import com.hwangjr.rxbus.RxBus;
import com.qj.aicze.binding.VideoRemoveAudioBinding;
import com.qj.aicze.aiui.activity.GSYBaseBVActivityDetail;
import com.qj.aicze.callback.UserToolsCallback;
import com.qj.aicze.manager.UserManager;
import com.qj.aicze.ffmpeg.AudioExtractor;
import com.qj.aicze.ffmpeg.ExtractCallbacks;
import com.qj.aicze.utils.CommonConfig;
import com.qj.aicze.utils.FileUtil;
import com.qj.aicze.utils.PermissionUtils;
import com.qj.aicze.utils.UmengUtil;
import com.qj.aicze.utils.Utils;
import com.qj.aicze.video.SampleCoverVideo;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

import java.util.ArrayList;

import logging.core.util.Logger;

public class VideoRemoveAudioActivity extends GSYBaseBVActivityDetail<SampleCoverVideo, VideoRemoveAudioBinding> {

    SampleCoverVideo videoPlayer;
    /**
     * Used for the toolbar title and as the tool label in the analytics events.
     */
    private final String toolName ="视频去音频";
    OrientationUtils orientationUtils;

    /**
     * Null until a non-empty pick; export shows a toast instead of running while it is null.
     */
    private Media selectedMedia;
    private int sourceIndex;

    private ImageView thumbImageView;

    private ActivityResultLauncher<Intent> pickerLauncher;



    /**
     * Unlike a cancelled pick, an empty result list is ignored here and the activity stays open
     * with its previous selection, if any.
     */
    private void onPickResult(ActivityResult result) {
        // 选择器返回的结果码
        if (result.getResultCode() == PickerConfig.RESULT_CODE) {
            ArrayList<Media> selectResult = result.getData().getParcelableArrayListExtra("select_result");
            if (selectResult != null && !selectResult.isEmpty()) {
                // The current source is released before the new Media replaces it and playback is
                // rebuilt.
                videoPlayer.release();
                selectedMedia = selectResult.get(0);
                initVideoBuilderMode();
            }
        }
    }

    /**
     * When the storage permission is missing, the request is handed to Utils.goPermission and the
     * picker is not launched on this call.
     */
    private void openPicker() {
        if (!PermissionUtils.checkPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            ArrayList<String> permissionsRationale = new ArrayList<>();
            permissionsRationale.add("存储权限用于选择视频素材");

            ArrayList<String> permissions = new ArrayList<>();
            permissions.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);

            Utils.goPermission(this, permissionsRationale, permissions);
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, PickerActivity.class);
        intent.putExtra("select_mode", PickerConfig.PICKER_VIDEO);
        intent.putExtra("max_select_count", 1);
        pickerLauncher.launch(intent);
    }

    private void onExportClick(View view) {
        if (selectedMedia == null) {
            showToast("请选择视频");
            GravityEngineAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        Utils.userTools(this, new UserToolsCallback() {
            @Override
            public void onAllowed() {
                showLoading("请稍后...");
                String name = FileUtil.extractFileNameByPath(selectedMedia.path);
                String ext = FileUtil.getExtensionName(selectedMedia.path);
                // Built from the source's extracted file name plus "RemoveAudio." and its
                // extension, so it depends only on the source path: exporting the same source
                // twice targets the same outputPath.
                String outputPath = CommonConfig.getWorksPath() + name + "RemoveAudio." +ext;
                // The returned job is kept in ffmpegTask; the callbacks below handle its outcome.
                ffmpegTask = AudioExtractor.removeAudio(selectedMedia.path, outputPath, new ExtractCallbacks.ExportCallback() {
                    @Override
                    public void onError(int state, String message) {
                        hideLoading();
                        showToast("视频去音频失败");
                        // The failure event carries "-1", the user id, the engine's message and
                        // the tool name.
                        UmengUtil.useEventMapUserUse("-1", UserManager.userId,message, toolName);
                    }

                    @Override
                    public void onSuccess(int state, String statistics) {
                        UmengUtil.useEventMapUserUse(UserManager.userId, "成功", toolName);
                        hideLoading();
                        // The file is added to the media store as video/mp4 before the success
                        // toast reports it saved to the album.
                        FileUtil.saveToMediaStore(VideoRemoveAudioActivity.this, outputPath, "video/mp4");
                        Utils.toolUsedSuccessfully();
                        showToast("视频去音频成功(已保存到相册)");
                    }
                });
            }
        });
        // Runs right after userTools returns, independent of whether export was allowed.
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }


    private void onPickClick(View view) {
        openPicker();
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void initView() {
        initToolbar(getBinding().includeToolbar.toolbar);
        setToolbarTitle(toolName);
        RxBus.get().register(this);

        videoPlayer =  getBinding().videoPlayer;
        //增加封面
        thumbImageView = new ImageView(this);
        thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        videoPlayer.setThumbImageView(thumbImageView);

        videoPlayer.getTitleTextView().setVisibility(View.GONE);
        //设置返回键
        videoPlayer.getBackButton().setVisibility(View.GONE);

        // Registered before openPicker on the next line, which may launch it immediately.
        pickerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onPickResult);
        openPicker();

        getBinding().pickButton.setOnClickListener(this::onPickClick);
        getBinding().exportButton.setOnClickListener(this::onExportClick);

    }

    @Override
    public GSYVideoOptionBuilder getGSYVideoOptionBuilder() {
        // Requires selectedMedia to be set; onPickResult assigns it before initVideoBuilderMode
        // triggers this.
        String proxyUrl = selectedMedia.path;
        Logger.log("proxyUrl = " + proxyUrl);

        RequestBuilder<Drawable> load = com.bumptech.glide.Glide.with(this)
                .load(selectedMedia.path)
                .placeholder(android.R.color.darker_gray);
        load.into(thumbImageView);

        // Same player setup as the preview elsewhere: looping, no auto-rotate or orientation
        // helper, caching while playing.
        return new GSYVideoOptionBuilder().setThumbImageView(thumbImageView)
                .setUrl(proxyUrl)
                .setCacheWithPlay(true)
                .setVideoTitle(selectedMedia.name)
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
    public SampleCoverVideo getGSYVideoPlayer() {
        return  videoPlayer;
    }

    @Override
    public boolean getDetailOrientationRotateAuto() {
        return false;
    }

    @Override
    public void clickForFullScreen() {

    }

    /**
     * 进度映射：0-100 -> [0.5, 2.0]
     */
    public double toScaleFactor(int progress) {
        // Out-of-range input is clamped first: -5 becomes 0 (factor 0.5) and 150 becomes 100
        // (factor 2.0); 50 gives 0.5 + 1.5 × 50 / 100 = 1.25.
        if (progress < 0) progress = 0;
        if (progress > 100) progress = 100;
        double min = 0.5;
        double max = 2.0;
        // 线性映射到 [min, max]
        return min + (max - min) * progress / 100.0;
    }
}
