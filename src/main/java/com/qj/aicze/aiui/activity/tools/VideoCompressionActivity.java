/*
 * Picks one video through the media picker, shows its resolution and size, plays it as a looping
 * preview and compresses it with AudioExtractor.compressVideo. The picker opens on entry and from
 * btnSelect; a result releases the current playback, stores selectedMedia, updates the info text
 * and restarts the player, whose builder reads selectedMedia. Compression checks for a selection,
 * runs only after Utils.userTools allows it, writes into the works folder and copies the result to
 * the media store on success.
 */
package com.qj.aicze.aiui.activity.tools;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.view.View;
import android.widget.ImageView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.bumptech.glide.Glide;
import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.PickerConfig;
import com.dmcbig.mediapicker.entity.Media;
import com.hwangjr.rxbus.RxBus;
import com.qj.aicze.binding.ActivityVideoCompressionBinding;
import com.qj.aicze.aiui.activity.GSYBaseBVActivityDetail;
import com.qj.aicze.callback.UserToolsCallback;
import com.qj.aicze.ffmpeg.AudioExtractor;
import com.qj.aicze.ffmpeg.ExtractCallbacks;
import com.qj.aicze.manager.UserManager;
import com.qj.aicze.utils.CommonConfig;
import com.qj.aicze.utils.FileUtil;
import com.qj.aicze.utils.PermissionUtils;
import com.qj.aicze.utils.UmengUtil;
import com.qj.aicze.utils.Utils;
import com.qj.aicze.video.SampleCoverVideo;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;

import logging.core.util.Logger;

import java.io.File;
import java.util.ArrayList;

public class VideoCompressionActivity extends GSYBaseBVActivityDetail<SampleCoverVideo, ActivityVideoCompressionBinding> {
    /**
     * Used both as the toolbar title and as the label in the Umeng usage events.
     */
    private final String title = "视频压缩";
    /**
     * Registered in initView before openPicker first launches it.
     */
    private ActivityResultLauncher<Intent> pickerLauncher;
    private Media selectedMedia;
    /**
     * Passed unchanged to compressVideo; nothing in this class changes it.
     */
    private String quality = "medium";

    private ImageView coverImage;


    SampleCoverVideo videoPlayer;

    private void openPicker() {
        // Without all-files access the user is sent to the permission flow and the picker is not
        // opened; they must tap select again afterwards.
        if (!PermissionUtils.checkPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            ArrayList<String> permisssionText = new ArrayList<>();
            permisssionText.add("存储权限用于选择视频素材");
            ArrayList<String> permission = new ArrayList<>();
            permission.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
            Utils.goPermission(this, permisssionText, permission);
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, PickerActivity.class);
        intent.putExtra("select_mode", PickerConfig.PICKER_VIDEO);
        // One video at most; onPickResult only reads the first entry.
        intent.putExtra("max_select_count", 1);
        pickerLauncher.launch(intent);
    }

    private void onPickClick(View view) {
        openPicker();
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onPickResult(ActivityResult result) {
        // result code returned by the media picker
        if (result.getResultCode() == PickerConfig.RESULT_CODE) {
            Intent data = result.getData();
            ArrayList<Media> mSelected = data.getParcelableArrayListExtra("select_result");
            if (mSelected != null && !mSelected.isEmpty()) {
                // Stops the old playback before switching sources so initVideoBuilderMode rebuilds
                // the player with the new path.
                videoPlayer.release();
                selectedMedia = mSelected.get(0);
                showVideoInfo(selectedMedia.path);
                initVideoBuilderMode();
            }
        }
    }


    private void onCompressClick(View view) {
        if (selectedMedia == null) {
            showToast("请选择视频");
            GravityEngineAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        // Compression starts only when userTools calls onAllowed.
        Utils.userTools(this, new UserToolsCallback() {
            @Override
            public void onAllowed() {
                showLoading("请稍后...");
                String outExt = FileUtil.getExtensionName(selectedMedia.path);
                // Keeps the input extension and adds a millisecond timestamp, e.g. clip.mov
                // becomes works path + "1700000000000Playback.mov".
                String outputPath = CommonConfig.getWorksPath() + System.currentTimeMillis() + "Playback." + outExt;
                // The session is kept in the inherited ffmpegTask field.
                ffmpegTask = AudioExtractor.compressVideo(selectedMedia.path, outputPath, quality, new ExtractCallbacks.ExportCallback() {
                    @Override
                    public void onError(int code, String message) {
                        hideLoading();
                        showToast("压缩失败");
                        UmengUtil.useEventMapUserUse("-1", UserManager.userUseEvent, message, title);
                    }

                    @Override
                    public void onSuccess(int code, String message) {
                        UmengUtil.useEventMapUserUse(UserManager.userUseEvent, "成功", title);
                        hideLoading();
                        showToast("视频压缩(已保存到相册)");
                        // The output is registered in the media store under its extension's type
                        // (video/mp4 if unknown).
                        FileUtil.saveToMediaStore(VideoCompressionActivity.this, outputPath, FileUtil.getMimeType(outputPath, "video/mp4"));
                        Utils.toolUsedSuccessfully();
                    }
                });
            }
        });

        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }


    @Override
    protected void initView() {
        RxBus.get().register(this);
        initToolbar(getBinding().titleBar.toolbar);
        setToolbarTitle(title);

        videoPlayer = getBinding().videoPlayer;
        coverImage = new ImageView(this);
        coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        videoPlayer.setThumbImageView(coverImage);
        videoPlayer.getTitleTextView().setVisibility(View.GONE);
        videoPlayer.getBackButton().setVisibility(View.GONE);

        pickerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onPickResult);
        // Opens the picker straight away, so the screen starts with choosing a video.
        openPicker();

        getBinding().btnSelect.setOnClickListener(this::onPickClick);
        getBinding().btnCompress.setOnClickListener(this::onCompressClick);
    }


    @Override
    public SampleCoverVideo getGSYVideoPlayer() {
        return videoPlayer;
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        try {
            // Runs after the base hideLoading; any exception is caught and printed, so hiding the
            // loading never throws.
            com.arthenica.ffmpegkit.FFmpegKit.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public GSYVideoOptionBuilder getGSYVideoOptionBuilder() {
        // Needs selectedMedia to be non-null, which holds because this is reached only through
        // initVideoBuilderMode after a pick.
        String proxyUrl = selectedMedia.path;
        Logger.log("proxyUrl = " + proxyUrl);
        //增加封面
        Glide.with(this).load(selectedMedia.path).placeholder(android.R.color.darker_gray).into(coverImage);

        return new GSYVideoOptionBuilder()
                .setThumbImageView(coverImage)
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
    public void clickForFullScreen() {
    }

    @Override
    public boolean getDetailOrientationRotateAuto() {
        return false;
    }


    /**
     * 必须要初始化播放器状态
     */
    @Override
    public void initVideoBuilderMode() {
        super.initVideoBuilderMode();
        // Starts playback right after the builder is applied, so a newly picked video plays at
        // once.
        videoPlayer.startPlayLogic();
    }


    @SuppressLint({"DefaultLocale", "SetTextI18n"})
    public void showVideoInfo(String filePath) {
        float scale = 1048576f;
        // Size in MB to one decimal: 5,767,168 bytes / 1,048,576 = 5.5, times 10 = 55, rounded to
        // 55, divided by 10 gives 5.5.
        float fileSize = Math.round((float) new File(filePath).length() / scale * 10f) / 10f;

        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        String resolution;
        try {
            retriever.setDataSource(filePath);
            // Width and height are read as strings and joined as "WIDTHxHEIGHT" for the info text.
            resolution = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH) + "x"
                    + retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        getBinding().tvVideoInfo.setText("分辨率：" + resolution + "，大小" + fileSize + "MB");
    }

}
