/*
 * Lets the user pick one local video, preview it in the embedded player, choose a target
 * resolution from a three-column grid and re-encode the video at that resolution. initView wires
 * up the player, the picker launcher and the resolution adapter, then immediately asks for storage
 * permission or opens the picker. A successful pick stores selectedMedia and rebuilds the player,
 * and getGSYVideoOptionBuilder reads that same field. Compression maps the adapter's selected
 * option to a VideoResolution, writes into the works directory and copies the result to the media
 * store. Leaving the screen cancels every running FFmpegKit session.
 */
package com.qj.aicze.aiui.activity.tools;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.GridLayoutManager;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.PickerConfig;
import com.dmcbig.mediapicker.entity.Media;
import com.hwangjr.rxbus.RxBus;
import com.qj.aicze.callback.UserToolsCallback;
import com.qj.aicze.binding.VideoResolutionBinding;
import com.qj.aicze.aiui.activity.GSYBaseBVActivityDetail;
import com.qj.aicze.aiui.adapter.rv.ResolutionAdapter;
import com.qj.aicze.manager.DataManager;
import com.qj.aicze.manager.UserManager;
import com.qj.aicze.utils.CommonConfig;
import com.qj.aicze.utils.FileUtil;
import com.qj.aicze.utils.PermissionUtils;
import com.qj.aicze.utils.UmengUtil;
import com.qj.aicze.utils.Utils;
import com.qj.aicze.video.SampleCoverVideo;
import com.qj.aicze.video.compress.VideoResolution;
import com.qj.aicze.video.compress.VideoCompressor;
import com.qj.baseutils.util.TimestampUtils;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;

import logging.core.util.Logger;

import java.util.ArrayList;

/**
 * 视频分辨率Activity
 * 功能：选择视频、播放预览、分辨率选择、视频压缩
 */
public class VideoResolutionActivity extends GSYBaseBVActivityDetail<SampleCoverVideo, VideoResolutionBinding> {

    private final String toolName = "降低分辨率";
    /**
     * Taken from the binding in initView and handed back through getGSYVideoPlayer, so the base
     * class drives this same view.
     */
    SampleCoverVideo detailPlayer;
    /**
     * Shared by the player and the option builder; Glide loads the chosen video's cover into it on
     * every rebuild.
     */
    private ImageView thumbImageView;

    // 当前选择的视频
    private Media selectedMedia;

    // 分辨率适配器
    ResolutionAdapter adapter;

    // 视频选择器Launcher
    private ActivityResultLauncher<Intent> pickerLauncher;

    /**
     * The picker launcher is registered before requestPermissionAndPick runs at the end, so the
     * automatic first pick can launch it.
     */
    @Override
    protected void initView() {
        initToolbar(getBinding().titleBar.toolbar);
        setToolbarTitle(toolName);

        RxBus.get().register(this);

        detailPlayer = getBinding().detailPlayer;
        thumbImageView = new ImageView(this);
        thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        detailPlayer.setThumbImageView(thumbImageView);
        detailPlayer.getTitleTextView().setVisibility(View.GONE);
        detailPlayer.getBackButton().setVisibility(View.GONE);

        pickerLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                this::onPickResult
        );

        adapter = new ResolutionAdapter();
        // Fills the grid with the resolution options from DataManager; getSelectedOption later
        // reads the entry marked by setSelectedPosition.
        adapter.setList(DataManager.getInstance().getResolutionOptions());
        adapter.setOnItemClickListener(this::onAdapterItemClick);

        // 设置RecyclerView
        getBinding().recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        getBinding().recyclerView.setAdapter(adapter);

        // 自动启动选择视频，申请权限
        requestPermissionAndPick();

        // 选择按钮
        getBinding().btnSelect.setOnClickListener(this::onSelectClick);
        // 压缩按钮
        getBinding().btnCompress.setOnClickListener(this::onCompressClick);
    }

    /**
     * 处理选择结果
     */
    private void onPickResult(ActivityResult result) {
        // Only the picker's result code 19901026 is handled; any other result leaves the current
        // selection and player as they were.
        if (result.getResultCode() == PickerConfig.RESULT_CODE) {
            Intent data = result.getData();
            ArrayList<Media> medias = data.getParcelableArrayListExtra("select_result");
            if (medias != null && !medias.isEmpty()) {
                // 释放之前的播放器
                detailPlayer.release();

                // The picker is opened with a limit of one item, so only the first entry is used.
                selectedMedia = medias.get(0);
                // selectedMedia is assigned first because getGSYVideoOptionBuilder dereferences
                // its path and name.
                initVideoBuilderMode();
            }
        }
    }

    /**
     * 选择按钮点击
     */
    private void onSelectClick(View view) {
        requestPermissionAndPick();
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Without MANAGE_EXTERNAL_STORAGE it only passes a rationale list and a permission list,
     * index-aligned, to Utils.goPermission and does not open the picker in that branch.
     */
    private void requestPermissionAndPick() {
        // 检查是否已有存储权限
        boolean hasStoragePermission = PermissionUtils.checkPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        if (!hasStoragePermission) {
            ArrayList<String> useTitles = new ArrayList<>();
            useTitles.add("存储权限用于选择视频素材");

            ArrayList<String> permissions = new ArrayList<>();
            permissions.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);

            Utils.goPermission(VideoResolutionActivity.this, useTitles, permissions);
        } else {
            // 获得权限了
            Intent intent = new Intent();
            intent.setClass(this, PickerActivity.class);
            // Mode 102 with a maximum count of 1 asks the picker for a single item.
            intent.putExtra("select_mode", PickerConfig.PICKER_VIDEO);
            intent.putExtra("max_select_count", 1);

            pickerLauncher.launch(intent);
        }
    }

    private void onAdapterItemClick(BaseQuickAdapter adapterView, View view, int position) {
        // Only records the choice in the adapter; nothing is compressed until the compress button
        // is pressed.
        adapter.setSelectedPosition(position);
    }

    /**
     * 压缩按钮点击
     */
    private void onCompressClick(View view) {
        // With no video chosen it shows a toast and returns, but the click is still tracked.
        if (selectedMedia == null) {
            showToast("请选择视频");
            GravityEngineAutoTrackHelper.trackViewOnClick(view);
            return;
        }

        // The compression body runs only when Utils.userTools invokes onAllowed; this method
        // returns without waiting for it.
        Utils.userTools(this, new UserToolsCallback() {
            @Override
            public void onAllowed() {
                showLoading("分辨率压缩中...");
                // 开始执行压缩操作
                String outputPath = CommonConfig.getWorksPath() + TimestampUtils.getTimestamp() + "_" + adapter.getSelectedName(); // 视频保存地址，保存到创作目录
                int resolutionId = adapter.getSelectedOption().id;
                VideoResolution resolution = VideoResolution.P720;
                // Option id 1 gives P480 and id 3 gives P1080; id 2 and any other id keep the P720
                // default, so an id of 5 still compresses to 720p.
                switch (resolutionId) {
                    case 1:
                        resolution = VideoResolution.P480;
                        break;
                    case 2:
                        break;
                    case 3:
                        resolution = VideoResolution.P1080;
                        break;
                }

                // The callback receives a success flag and a message; the toast appends the
                // saved-to-album suffix only when the flag is true. It returns null as the value
                // its function type needs.
                VideoCompressor.INSTANCE.compress(selectedMedia.path, outputPath, resolution, (result, message) -> {
                    hideLoading();
                    showToast(message + (result ? "-已保存到相册" : ""));

                    // On success it logs the tool use, copies the output into the media store as
                    // video/mp4 and then reports the successful use.
                    if (result) {
                        // 成功，统计工具使用
                        UmengUtil.useEventMapUserUse(UserManager.toolUseEvent, "成功", "降低分辨率");

                        // 保存到相册
                        FileUtil.saveToMediaStore(VideoResolutionActivity.this, outputPath, "video/mp4");

                        // 工具成功使用
                        Utils.toolUsedSuccessfully();
                    }
                    return null;
                });
            }
        });
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    // ==================== GSYVideoPlayer基本配置 ====================

    @Override
    public GSYVideoOptionBuilder getGSYVideoOptionBuilder() {
        // Valid only after a pick, since selectedMedia is null until onPickResult sets it.
        String videoPath = selectedMedia.path;

        // The local file path is used unchanged as the player's URL.
        String proxyUrl = videoPath;
        Logger.d("proxyUrl = " + proxyUrl);

        // 加载封面图
        Glide.with(this)
                .load(selectedMedia.path) // 媒体库的封面
                .placeholder(android.R.color.darker_gray)
                .into(thumbImageView);

        // Orientation utilities are off and auto-rotation is disabled, which matches
        // getDetailOrientationRotateAuto returning false.
        return new GSYVideoOptionBuilder()
                .setThumbImageView(thumbImageView)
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
                .setSeekRatio(1.0F);
    }

    @Override
    public SampleCoverVideo getGSYVideoPlayer() {
        return detailPlayer;
    }

    /**
     * Full-screen clicks are ignored on this screen.
     */
    @Override
    public void clickForFullScreen() {

    }

    @Override
    public boolean getDetailOrientationRotateAuto() {
        return false;
    }

    // ==================== 生命周期管理 ====================

    @Override
    public void onBackClick() {
        // Cancels all FFmpegKit sessions, so a running compression stops when the user backs out.
        com.arthenica.ffmpegkit.FFmpegKit.cancel(); // 取消全部任务FFmpegKit
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The same cancel runs after super.onDestroy, so no compression keeps running once the
        // activity is gone.
        com.arthenica.ffmpegkit.FFmpegKit.cancel(); // 取消全部任务FFmpegKit
    }

}
