/*
 * Lets the user pick one local video, preview it and choose a start and end point, then cuts that
 * range into a new file saved to the gallery. A pick resets the duration fields, the labels, the
 * wave cutter's total and a row of thumbnails sampled evenly over the video. The range comes from
 * WaveCutView3 drags through onRangeChanged or from ±300 steps on the buttons. The cut converts
 * the stored millisecond values to seconds for AudioExtractor.cutVideo. The picker opens as soon
 * as the page starts.
 */
package com.qj.aicze.aiui.activity.tools;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.bumptech.glide.Glide;
import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.PickerConfig;
import com.dmcbig.mediapicker.entity.Media;
import com.dmcbig.mediapicker.utils.ScreenUtils;
import com.hwangjr.rxbus.RxBus;
import com.qj.aicze.BaseApplication;
import com.qj.aicze.databinding.ActivityVideoRemoveTailorBinding;
import com.qj.aicze.aiui.activity.GSYBaseBVActivityDetail;
import com.qj.aicze.aiui.adapter.rv.VideoThumbAdapter;
import com.qj.aicze.manager.UserManager;
import com.qj.aicze.network.bean.TextBean;
import com.qj.aicze.ffmpeg.AudioExtractor;
import com.qj.aicze.ffmpeg.ExtractCallbacks;
import com.qj.aicze.callback.UserToolsCallback;
import com.qj.aicze.utils.CommonConfig;
import com.qj.aicze.utils.FileUtil;
import com.qj.aicze.utils.PermissionUtils;
import com.qj.aicze.utils.UmengUtil;
import com.qj.aicze.utils.Utils;
import com.qj.aicze.video.SampleCoverVideo;
import com.qj.aicze.widget.WaveCutView3;
import com.qj.baseutils.util.TimestampUtils;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

import java.util.ArrayList;
import java.util.List;

import logging.core.util.Logger;

/**
 * 视频裁剪
 */
public class VideoRemoveTailorActivity extends GSYBaseBVActivityDetail<SampleCoverVideo, ActivityVideoRemoveTailorBinding> implements WaveCutView3.DragListener {
    /**
     * Times are held in milliseconds. totalDuration is the picked video's length, and clipDuration
     * is the selected span, divided by 1000 when cutting.
     */
    public float clipDuration = 0, totalDuration = 0;
    private final String pageName = "视频剪辑";
    public float startTime = 0;
    /**
     * 当前选择的视频媒体信息
     */
    private Media selectedMedia;
    private boolean awaitingPermission;
    public float endTime;
    SampleCoverVideo videoPlayer;
    OrientationUtils orientationUtils;
    private ImageView thumbView;
    public String savedPath;
    private ActivityResultLauncher<Intent> pickerLauncher;
    WaveCutView3 waveCutView;
    RecyclerView thumbRecyclerView;
    LinearLayoutManager thumbLayoutManager;
    /**
     * 缩略图列表
     */
    private List<TextBean> thumbBeans;

    VideoThumbAdapter thumbAdapter;
    /**
     * These four counters are never read or written anywhere on this page.
     */
    public int pendingIndex;
    public int pendingCount;
    public int currentIndex;
    public int pendingOffset;
    private int pendingFlags;


    /**
     * The thumbnail list is created here so that initView can hand the same list instance to the
     * adapter that populateThumbnails later refills.
     */
    public VideoRemoveTailorActivity() {
        thumbBeans = new ArrayList<>();
    }

    /**
     * Moves the end point 300 ms later and pushes it to the cutter view. No bound is checked
     * against totalDuration here.
     */
    private void onEndIncrease(View view) {
        endTime += 300;
        waveCutView.setEndDur((int) endTime);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void initView() {
        applyStatusBarImmersion(getBinding().titleBar.titleLayout);
        setTitleView(pageName);
        RxBus.get().register(this);

        videoPlayer = getBinding().videoPlayer;
        thumbView = new ImageView(this);
        thumbView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        videoPlayer.setThumbImageView(thumbView);
        videoPlayer.getTitleTextView().setVisibility(View.GONE);
        videoPlayer.getBackButton().setVisibility(View.GONE);

        // Registered before openPicker runs, since openPicker launches through this launcher.
        pickerLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> onVideoPicked(result));

        // The picker result arrives only after initView returns, so waveCutView and thumbAdapter,
        // assigned below, are ready when onVideoPicked reads them.
        openPicker();

        getBinding().btnCut.setOnClickListener(view -> onCutClick(view));

        thumbAdapter = new VideoThumbAdapter(thumbBeans);
        thumbLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        thumbRecyclerView = getBinding().thumbList;
        thumbRecyclerView.setLayoutManager(thumbLayoutManager);
        thumbRecyclerView.setAdapter(thumbAdapter);

        waveCutView = getBinding().waveCutView;
        waveCutView.setDragListener(this);
        getBinding().btnStartDecrease.setOnClickListener(view -> onStartDecrease(view));

        getBinding().btnStartIncrease.setOnClickListener(view -> onStartIncrease(view));

        getBinding().btnEndDecrease.setOnClickListener(view -> onEndDecrease(view));

        getBinding().btnEndIncrease.setOnClickListener(view -> onEndIncrease(view));
    }

    /**
     * Moves the start point 300 ms later; clipDuration is not recomputed here.
     */
    private void onStartIncrease(View view) {
        startTime += 300;
        waveCutView.setStartDur((int) startTime);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * A tap with no video picked only shows a toast. Otherwise Utils.userTools decides whether the
     * cut may run and calls onAllowed if so.
     */
    private void onCutClick(View view) {
        // 裁剪
        if (selectedMedia == null) {
            showToast("请选择视频");
            GravityEngineAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        com.qj.aicze.utils.Utils.userTools(this, new UserToolsCallback() {
            @Override
            public void onAllowed() {
                showLoading("正在裁剪中...");
                String suffix = FileUtil.getExtensionName(selectedMedia.path);
                // Builds a unique name from the works folder, the current time in ms and the
                // source extension, for example worksPath + "1700000000000.mp4".
                String path = com.qj.aicze.utils.CommonConfig.getWorksPath() + System.currentTimeMillis() + "." + suffix;
                // 裁剪
                ffmpegTask = AudioExtractor.cutVideo(selectedMedia.path, String.valueOf(startTime/1000), clipDuration/1000, path, new ExtractCallbacks.ExportCallback() {
                    @Override
                    public void onError(int errorCode, String msg) {
                        UmengUtil.useEventMapUserUse("-1", UserManager.listener, msg, "视频剪辑");
                        dismissLoading();
                        showToast("裁剪失败");
                    }

                    @Override
                    public void onSuccess(int successCode, String filePath) {
                        UmengUtil.useEventMapUserUse(UserManager.listener, "成功", "视频剪辑");
                        dismissLoading();
                        // Only on success is the output registered with the media store, counted
                        // as a successful tool use and announced.
                        FileUtil.saveToMediaStore(VideoRemoveTailorActivity.this, path, "video/mp4");
                        Utils.toolUsedSuccessfully();
                        showToast("裁剪成功（已保存到相册）");
                    }
                });
            }
        });
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public GSYVideoOptionBuilder getGSYVideoOptionBuilder() {
        // Reads selectedMedia without a null check, so this must run only after a pick has set it,
        // as onVideoPicked does before calling initVideoBuilderMode.
        String proxyUrl = selectedMedia.path;
        Logger.d("proxyUrl = "+proxyUrl);
        Glide.with(this)
                .load(selectedMedia.path)
                .placeholder(android.R.color.darker_gray)
                .into(thumbView);

        // Plays the local file on a loop with a Glide-loaded frame as cover, and with orientation
        // handling and auto-rotation turned off.
        return new GSYVideoOptionBuilder()
                .setThumbImageView(thumbView)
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
        return videoPlayer;
    }

    @Override
    public boolean getDetailOrientationRotateAuto() {
        return false;
    }

    @Override
    public void clickForFullScreen() {

    }

    /**
     * Without storage-management permission it only opens the permission flow and returns, and no
     * picker appears in that case.
     */
    private void openPicker() {
        if (!PermissionUtils.checkPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            ArrayList<String> permissionsAlertList = new ArrayList<>();
            permissionsAlertList.add("存储权限用于选择视频素材");
            ArrayList<String> permissionsList = new ArrayList<>();
            permissionsList.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
            awaitingPermission = true;
            Utils.goPermission(this, permissionsAlertList, permissionsList);
            return;
        }

        Intent intent = new Intent();
        intent.setClass(this, PickerActivity.class);
        intent.putExtra("select_mode", PickerConfig.PICKER_VIDEO);
        intent.putExtra("max_select_count", 1);
        pickerLauncher.launch(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (awaitingPermission && PermissionUtils.checkPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            awaitingPermission = false;
            openPicker();
        }
    }



    /**
     * Accepts only result code 19901026 with a non-empty selection, and uses the first item.
     */
    private void onVideoPicked(ActivityResult result) {
        if (result.getResultCode() == PickerConfig.RESULT_CODE) {
            Intent data = result.getData();
            ArrayList<Media> selectMedia = data.getParcelableArrayListExtra("select_result");
            if (selectMedia == null || selectMedia.isEmpty()) {
                return;
            }

            // The old source is released before the new media is stored and the player is rebuilt
            // from getGSYVideoOptionBuilder.
            videoPlayer.release();
            selectedMedia = selectMedia.get(0);
            initVideoBuilderMode();

            // 重置
            totalDuration = FileUtil.getMp4Duration(selectedMedia.path);
            clipDuration = totalDuration;

            waveCutView.setTotalDur((long) totalDuration);
            endTime = (int) totalDuration;
            String s = TimestampUtils.formatDuration((long) endTime);
            getBinding().startTimeText.setText(TimestampUtils.formatDuration(0L));
            getBinding().endTimeText.setText(s);
            getBinding().durationText.setText(s);
            // Thumbnails are rebuilt only once the adapter exists, and it is given the new path
            // first so that it can sample frames from it.
            if (thumbAdapter != null) {
                thumbAdapter.setVideoPath(selectedMedia.path);
                populateThumbnails();
            }
        }
    }

    @Override
    public void onRangeChanged(int startDur, int endDur) {
        startTime = startDur;
        endTime = endDur;
        clipDuration = endDur - startDur;
        getBinding().startTimeText.setText(TimestampUtils.formatDuration(startDur));
        getBinding().endTimeText.setText(TimestampUtils.formatDuration(endDur));
        getBinding().durationText.setText(TimestampUtils.formatDuration((long) clipDuration));
    }

    /**
     * 生成缩略图
     */
    private void populateThumbnails() {
        // Fills one visible row. For example, with a 1080 px width and 3x density, hidden = 78 and
        // thumbW = 114, so size = 1002 / 114 = 8 thumbnails. For a 40000 ms video, duration =
        // 5000, giving times 0, 5000, …, 35000.
        thumbBeans.clear();

        int screenW = BaseApplication.screenWidth;
        int hiddenWidth;
        int thumbW;

        hiddenWidth = ScreenUtils.dp2px(VideoRemoveTailorActivity.this, 26);
        thumbW = ScreenUtils.dp2px(VideoRemoveTailorActivity.this, 38);


        int size = (screenW - hiddenWidth) / thumbW;
        Logger.d("size: " + size);
        float duration = (float) totalDuration / size;
        Logger.d("duration: " + duration);


        for (int i = 0; i < size; i++) {
            TextBean bean = new TextBean();
            bean.id = i;
            bean.time = i * duration;
            thumbBeans.add(bean);
        }
        thumbAdapter.notifyDataSetChanged();
    }

    /**
     * 开始时间减少
     */
    private void onStartDecrease(View view) {
        // Moves the start point 300 ms earlier; nothing here stops it from going below zero.
        startTime -= 300;
        waveCutView.setStartDur((int) startTime);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 结束时间减少
     */
    private void onEndDecrease(View view) {
        // Moves the end point 300 ms earlier and pushes it to the cutter view without checking it
        // against startTime.
        endTime -= 300;
        waveCutView.setEndDur((int) endTime);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }
}
