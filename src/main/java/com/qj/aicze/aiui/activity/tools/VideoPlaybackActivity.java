/*
 * Lets the user pick one video, previews it on a loop in the embedded player, and on export writes
 * a reversed copy into the works directory and registers it with the media store. initView
 * registers the picker launcher and opens the picker at once. A successful pick releases the
 * player, stores the chosen Media and calls initVideoBuilderMode, which runs the base setup and
 * starts playback; getGSYVideoOptionBuilder reads selectedMedia for the URL, title and thumbnail.
 * The two switches only update keepAudio and reverseAudio, which are read when export is tapped
 * inside the Utils.userTools callback.
 */
package com.qj.aicze.aiui.activity.tools;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CompoundButton;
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
import com.qj.aicze.binding.VideoPlaybackBinding;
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

import java.util.ArrayList;

import logging.core.util.Logger;

public class VideoPlaybackActivity extends GSYBaseBVActivityDetail<SampleCoverVideo, VideoPlaybackBinding> {

    /**
     * Shown as the toolbar title and sent as the tool label with every success or failure
     * analytics event.
     */
    private final String toolName = "视频倒放";
    /**
     * Stays null until the picker returns a non-empty list; onExportClick refuses to run and
     * getGSYVideoOptionBuilder cannot run while it is null.
     */
    private Media selectedMedia;
    /**
     * Mirrors keepAudioSwitch; these primitives are passed by value to reverseVideo, so toggling a
     * switch after an export has started does not change that job.
     */
    private boolean keepAudio = true;
    private boolean reverseAudio = false;
    SampleCoverVideo videoPlayer;
    private ImageView thumbImageView;
    private ActivityResultLauncher<Intent> pickerLauncher;

    /**
     * Only the picker's own result code is handled; any other code leaves the current selection
     * and playback as they were. An empty list closes the activity, and a non-empty one uses only
     * its first item, which matches max_select_count 1.
     */
    private void onPickResult(ActivityResult result) {
        // 选择器返回的结果码
        if (result.getResultCode() == PickerConfig.RESULT_CODE) {
            ArrayList<Media> selectResult = result.getData().getParcelableArrayListExtra("select_result");
            if (selectResult != null) {
                if (!selectResult.isEmpty()) {
                    // The old source is released before selectedMedia is replaced and the player
                    // is rebuilt for the new file.
                    videoPlayer.release();
                    selectedMedia = selectResult.get(0);
                    initVideoBuilderMode();
                }else {
                    finish();
                }
            }
        }
    }

    /**
     * Without the storage permission it hands the rationale and permission list to
     * Utils.goPermission and returns without launching, so nothing in this method reopens the
     * picker after the permission is granted.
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
        // Single-selection picker; the result comes back to onPickResult through pickerLauncher.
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
                String ext = FileUtil.getExtensionName(selectedMedia.path);
                // The millisecond timestamp prefix keeps repeated exports from overwriting each
                // other, e.g. source clip.mov at time 123 gives works path + "123Playback.mov".
                String outputPath = CommonConfig.getWorksPath() + System.currentTimeMillis() + "Playback." + ext;

                // The running job is kept in ffmpegTask; the two booleans choose whether the
                // audio is kept and whether it is reversed too.
                ffmpegTask = AudioExtractor.reverseVideo(
                        selectedMedia.path,
                        outputPath,
                        reverseAudio,
                        keepAudio,
                        new ExtractCallbacks.ExportCallback() {
                            @Override
                            public void onError(int state, String message) {
                                hideLoading();
                                showToast("倒放失败");
                                // The failure event carries "-1", the user id, the engine's
                                // message and the tool name.
                                UmengUtil.useEventMapUserUse("-1", UserManager.userId, message, toolName);
                            }

                            @Override
                            public void onSuccess(int state, String statistics) {
                                UmengUtil.useEventMapUserUse(UserManager.userId, "成功", toolName);
                                hideLoading();
                                // Only after success is the output file handed to the media store,
                                // with the MIME type matching its extension (video/mp4 if unknown).
                                FileUtil.saveToMediaStore(VideoPlaybackActivity.this, outputPath, FileUtil.getMimeType(outputPath, "video/mp4"));
                                Utils.toolUsedSuccessfully();
                            }
                        });
            }
        });
        // Runs as soon as userTools returns, whether or not onAllowed was called.
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onPickClick(View view) {
        openPicker();
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }


    @Override
    protected void initView() {
        RxBus.get().register(this);

        initToolbar(getBinding().includeToolbar.toolbar);
        setToolbarTitle(toolName);

        videoPlayer = getBinding().videoPlayer;
        //增加封面
        thumbImageView = new ImageView(this);
        thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        videoPlayer.setThumbImageView(thumbImageView);

        videoPlayer.getTitleTextView().setVisibility(View.GONE);
        //设置返回键
        videoPlayer.getBackButton().setVisibility(View.GONE);

        // The launcher must exist before the next line, which launches it at once when the
        // permission is already held.
        pickerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onPickResult);
        openPicker();

        getBinding().pickButton.setOnClickListener(this::onPickClick);
        getBinding().exportButton.setOnClickListener(this::onExportClick);
        getBinding().keepAudioSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                keepAudio = b;
                GravityEngineAutoTrackHelper.trackViewOnClick(compoundButton,"");
            }
        });
        getBinding().reverseAudioSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                reverseAudio = b;
                GravityEngineAutoTrackHelper.trackViewOnClick(compoundButton,"");
            }
        });
    }

    @Override
    public GSYVideoOptionBuilder getGSYVideoOptionBuilder() {
        // Precondition: selectedMedia must be set, since its path is dereferenced here;
        // onPickResult sets it before calling initVideoBuilderMode.
        String proxyUrl = selectedMedia.path;
        Logger.log("proxyUrl = " + proxyUrl);

        RequestBuilder<Drawable> load = com.bumptech.glide.Glide.with(this)
                .load(selectedMedia.path)
                .placeholder(android.R.color.darker_gray);
        load.into(thumbImageView);

        // Playback loops, auto-rotate and orientation handling are off, and playing also caches.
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
    public void initVideoBuilderMode() {
        // The base setup must run before startPlayLogic so the player starts with the newly built
        // options.
        super.initVideoBuilderMode();
        videoPlayer.startPlayLogic();
    }

    @Override
    public SampleCoverVideo getGSYVideoPlayer() {
        return videoPlayer;
    }

    @Override
    public boolean getDetailOrientationRotateAuto() {
        return false;
    }

    /**
     * Left empty, so a full-screen click does nothing on this screen.
     */
    @Override
    public void clickForFullScreen() {

    }
}
