/*
 * Lets the user pick one video, plays it on a loop in the embedded player, and extracts its audio
 * track into an MP3 in the works folder. initView registers the result launcher and opens the
 * picker straight away. onPickResult stores the chosen Media in selectedMedia and rebuilds the
 * player through initVideoBuilderMode, which reads that same field in getGSYVideoOptionBuilder.
 * Extraction runs only after Utils.userTools allows the tool; its callbacks hide the loading
 * dialog, send a usage event and, on success, register the file with the media store.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.PickerConfig;
import com.dmcbig.mediapicker.entity.Media;
import com.hwangjr.rxbus.RxBus;
import com.qj.aicze.aiui.activity.GSYBaseBVActivityDetail;
import com.qj.aicze.callback.UserToolsCallback;
import com.qj.aicze.databinding.ActivityVideoAudioExtractionBinding;
import com.qj.aicze.ffmpeg.AudioExtractor;
import com.qj.aicze.ffmpeg.ExtractCallbacks;
import com.qj.aicze.manager.UserManager;
import com.qj.aicze.utils.CommonConfig;
import com.qj.aicze.utils.FileUtil;
import com.qj.aicze.utils.PermissionUtils;
import com.qj.aicze.utils.UmengUtil;
import com.qj.aicze.utils.Utils;
import com.qj.aicze.video.SampleCoverVideo;
import com.qj.baseutils.util.TimestampUtils;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;

import java.util.ArrayList;

import logging.core.util.Logger;

public class VideoAudioExtractionActivity extends GSYBaseBVActivityDetail<SampleCoverVideo, ActivityVideoAudioExtractionBinding> {

    /**
     * Serves as both the toolbar title and the tool label in every usage event, so changing it
     * changes both.
     */
    private final String toolTitle = "音频提取";

    SampleCoverVideo videoPlayer;
    private ImageView coverImageView;

    private Media selectedMedia;
    private ActivityResultLauncher<Intent> pickLauncher;

    /**
     * Any result code other than the picker's fixed code is ignored, which includes a normal
     * cancel. An empty selection ends the screen, while a null list leaves the current preview as
     * it is.
     */
    private void onPickResult(ActivityResult result) {
        // 选择器返回的结果码
        if (result.getResultCode() != PickerConfig.RESULT_CODE) return;

        Intent data = result.getData();
        ArrayList<Media> mediaList = data.getParcelableArrayListExtra("select_result");
        if (mediaList == null) return;

        if (mediaList.isEmpty()) {
            finish();
            return;
        }

        // Stops the current playback before the new selection replaces it, so the rebuilt player
        // starts from the new path.
        videoPlayer.release();
        // Only index 0 is read; requestPick limits the picker to one item.
        selectedMedia = mediaList.get(0);
        initVideoBuilderMode();
    }

    /**
     * Opens the picker only when the storage permission is held; otherwise it shows the permission
     * flow with one reason text and returns without retrying. The pick button calls this method
     * again.
     */
    private void requestPick() {
        if (!PermissionUtils.checkPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            ArrayList<String> tips = new ArrayList<>();
            tips.add("存储权限用于选择视频素材");
            ArrayList<String> permissions = new ArrayList<>();
            permissions.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
            Utils.goPermission(this, tips, permissions);
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, PickerActivity.class);
        intent.putExtra("select_mode", PickerConfig.PICKER_VIDEO);
        intent.putExtra("max_select_count", 1);
        pickLauncher.launch(intent);
    }

    /**
     * Needs a selected video. The actual extraction sits inside onAllowed, so it runs only when
     * Utils.userTools allows it. Output path is works path + source file name + timestamp +
     * ".mp3"; for example, name "clip" and timestamp "123" give works path + "clip123.mp3".
     */
    private void onExtractClick(View v) {
        if (selectedMedia == null) {
            showToast("请选择视频");
            // The tracking hook is called on both exits, so every tap is recorded whether or not
            // extraction starts.
            GravityEngineAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        Utils.userTools(this, new UserToolsCallback() {
            @Override
            public void onAllowed() {
                showLoading("正在转换中...");
                String fileName = FileUtil.extractFileNameByPath(selectedMedia.path);
                ffmpegTask = AudioExtractor.extractAudio(
                        selectedMedia.path,
                        CommonConfig.getWorksPath() + fileName + TimestampUtils.getTimeStamp() + ".mp3",
                        new ExtractCallbacks.ExportCallback() {
                            @Override
                            public void onError(int errorCode, String errorMessage) {
                                // The failure event passes "-1" ahead of the user id, and the
                                // error message in place of the status text that the success event
                                // uses.
                                hideLoading();
                                showToast("提取失败");
                                UmengUtil.useEventMapUserUse(
                                        "-1",
                                        UserManager.userId,
                                        errorMessage,
                                        toolTitle
                                );
                            }

                            @Override
                            public void onSuccess(int progress, String outputPath) {
                                // The event is sent first; the file is then registered as
                                // audio/mpeg so other apps can find it, and the tool is marked as
                                // used.
                                UmengUtil.useEventMapUserUse(
                                        UserManager.userId,
                                        "成功",
                                        toolTitle
                                );
                                hideLoading();
                                showToast("提取成功:" + outputPath);
                                FileUtil.saveToMediaStore(VideoAudioExtractionActivity.this, outputPath, "audio/mpeg");
                                Utils.toolUsedSuccessfully();
                            }
                        }
                );
            }
        });

        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void onPickClick(View v) {
        requestPick();
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void initView() {

        initToolbar(getBinding().titleBar.toolbar);
        setToolbarTitle(toolTitle);

        RxBus.get().register(this);
        videoPlayer = getBinding().videoPlayer;
        // The cover view is created in code and given to the player as its thumbnail;
        // getGSYVideoOptionBuilder later loads the chosen video into this same view.
        coverImageView = new ImageView(this);
        coverImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        videoPlayer.setThumbImageView(coverImageView);
        videoPlayer.getTitleTextView().setVisibility(View.GONE);
        videoPlayer.getBackButton().setVisibility(View.GONE);

        // registerForActivityResult has to be called before the activity is started, so it belongs
        // here and not in a click handler; the picker then opens at once.
        pickLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onPickResult);
        requestPick();

        getBinding().btnPick.setOnClickListener(this::onPickClick);
        getBinding().btnExtract.setOnClickListener(this::onExtractClick);
    }

    @Override
    public GSYVideoOptionBuilder getGSYVideoOptionBuilder() {
        // Reads selectedMedia with no null check, so it must only run after onPickResult has set
        // the field.
        String finalUrl = selectedMedia.path;

        Logger.log("proxyUrl = " + finalUrl);

        // Glide shows a grey placeholder in the cover view until the frame from the video path is
        // ready.
        RequestBuilder<Drawable> requestBuilder =
                Glide.with(this)
                        .load(selectedMedia.path)
                        .placeholder(android.R.color.darker_gray);
        requestBuilder.into(coverImageView);

        // Options: loop playback, cache while playing, allow touch gestures, size full screen from
        // the video's own dimensions, and keep orientation handling off.
        return new GSYVideoOptionBuilder()
                .setThumbImageView(coverImageView)
                .setUrl(finalUrl)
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
        return videoPlayer;
    }

    @Override
    public boolean getDetailOrientationRotateAuto() {
        // False keeps the page from rotating by itself.
        return false;
    }

    @Override
    public void clickForFullScreen() {

    }
}
