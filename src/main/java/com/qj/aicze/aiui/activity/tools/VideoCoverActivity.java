/*
 * Lets the user pick one video and one picture, previews the video, and writes a copy of the video
 * with the picture as its cover. initView registers two result launchers, one for the video
 * picker and one for the cover picker, and then opens the video picker at once. The video result
 * stores selectedVideo and loads a frame of it into coverView. The cover result stores
 * selectedCover and rebuilds the player through initVideoBuilderMode, which needs selectedVideo to
 * be set. The convert button checks both selections, waits for Utils.userTools to allow the run,
 * and then hands both paths to AudioExtractor.addCover.
 */
package com.qj.aicze.aiui.activity.tools;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.bumptech.glide.Glide;
import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.PickerConfig;
import com.dmcbig.mediapicker.entity.Media;
import com.hwangjr.rxbus.RxBus;
import com.qj.aicze.binding.VideoCoverBinding;
import com.qj.aicze.aiui.activity.GSYBaseBVActivityDetail;
import com.qj.aicze.api.ApiCallbacks;
import com.qj.aicze.ffmpeg.AudioExtractor;
import com.qj.aicze.ffmpeg.ExtractCallbacks;
import com.qj.aicze.utils.CommonConfig;
import com.qj.aicze.utils.FileUtil;
import com.qj.aicze.utils.GsonUtils;
import com.qj.aicze.utils.PermissionUtils;
import com.qj.aicze.utils.Utils;
import com.qj.baseutils.util.TimestampUtils;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.ArrayList;

import com.qj.aicze.anchor.DebugLog;

/**
 * 加视频封面。选择视频，展示视频画面，选择图片作为封面
 */
public class VideoCoverActivity extends GSYBaseBVActivityDetail<StandardGSYVideoPlayer, VideoCoverBinding> {

    StandardGSYVideoPlayer videoPlayer;
    FrameLayout playerContainer;
    /**
     * Created in code and handed to the player as its thumbnail view; Glide later fills it with a
     * frame of the chosen video.
     */
    private ImageView coverView;

    /**
     * Set from the first item of the video picker result. getGSYVideoOptionBuilder and the convert
     * step both read its path.
     */
    private Media selectedVideo;
    /**
     * Set from the cover picker result; conversion refuses to start while this is null.
     */
    private Media selectedCover;
    private ActivityResultLauncher<Intent> pickVideoLauncher;
    private ActivityResultLauncher<Intent> pickCoverLauncher;
    private boolean awaitingPermission;

    @Override
    protected void initView() {
        initToolbar(getBinding().toolbarLayout.toolbar);
        setToolbarTitle("视频加封面");
        RxBus.get().register(this);

        videoPlayer = getBinding().videoPlayer;
        playerContainer = getBinding().playerContainer;
        coverView = new ImageView(this);
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        videoPlayer.setThumbImageView(coverView);

        // Both launchers are registered here, before pickVideo at the end of this method launches
        // one of them.
        pickVideoLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    onVideoPicked(result);
                }
        );
        pickCoverLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        // Only result code 19901026 is handled; any other code keeps the current
                        // selection. A non-empty list replaces the cover and, once a video is
                        // picked, rebuilds the player; a missing or empty list changes nothing.
                        if (result.getResultCode() == PickerConfig.RESULT_CODE) {
                            Intent data = result.getData();
                            ArrayList<Media> select = data.getParcelableArrayListExtra("select_result");
                            if (select!=null) {
                                DebugLog.print(GsonUtils.beanToJson(select));
                                if (!select.isEmpty()){
                                    videoPlayer.release();
                                    selectedCover = select.get(0);
                                    if (selectedVideo != null) {
                                        initVideoBuilderMode();
                                    }
                                }
                            }
                        }
                    }
                }
        );

        // The video picker opens right away, so the screen starts with choosing a video.
        pickVideo();

        getBinding().pickCoverButton.setOnClickListener(v -> onPickCoverClick(v));
        getBinding().convertButton.setOnClickListener(v -> onConvertClick(v));
    }

    private void pickVideo() {
        //判断存储权限
        boolean permission = PermissionUtils.checkPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        // Without storage access the user is sent to the permission flow and the picker is not
        // opened on this call.
        if (!permission){
            ArrayList<String> tips = new ArrayList<>();
            tips.add("存储权限用于选择视频素材");
            ArrayList<String> permissions = new ArrayList<>();
            permissions.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
            awaitingPermission = true;
            Utils.goPermission(this,tips,permissions);
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, PickerActivity.class);
        // Mode 102 with a limit of one item; the result returns through pickVideoLauncher to
        // onVideoPicked.
        intent.putExtra("select_mode", PickerConfig.PICKER_VIDEO);
        intent.putExtra("max_select_count", 1);
        pickVideoLauncher.launch(intent);
    }
    @Override
    protected void onResume() {
        super.onResume();
        if (awaitingPermission && PermissionUtils.checkPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            awaitingPermission = false;
            pickVideo();
        }
    }

    private void pickCover() {
        //判断存储权限
        boolean permission = PermissionUtils.checkPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        if (!permission){
            ArrayList<String> tips = new ArrayList<>();
            tips.add("存储权限用于选择图片素材");
            ArrayList<String> permissions = new ArrayList<>();
            permissions.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
            Utils.goPermission(this,tips,permissions);
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, PickerActivity.class);
        // Same picker in mode 100; its result goes to the cover callback registered in initView.
        intent.putExtra("select_mode", PickerConfig.PICKER_IMAGE);
        intent.putExtra("max_select_count", 1);
        pickCoverLauncher.launch(intent);
    }
    private void onPickCoverClick(View v) {
        pickCover();
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void onVideoPicked(ActivityResult result) {
        // A missing list is ignored, while an empty list closes the screen. Otherwise the player
        // is released, the first item is kept, and a frame of it is shown in coverView; the player
        // is rebuilt only after a cover is chosen.
        if (result.getResultCode() == PickerConfig.RESULT_CODE) {
            ArrayList<Media> select = result.getData().getParcelableArrayListExtra("select_result");
            if (select == null)
                return;

            if (select.isEmpty()) {
                finish(); // 关闭页面
            } else {
                videoPlayer.release();
                selectedVideo = select.get(0);
                Glide.with(this).load(selectedVideo.path).placeholder(android.R.color.darker_gray).into(coverView);
            }
        }
    }

    private void onConvertClick(View v) {
        // Each failed check shows a toast, records the click, and returns before any export work
        // starts.
        if (selectedVideo == null) {
            showToast("请选择视频");
            GravityEngineAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        if (selectedCover == null) {
            showToast("请设置封面图片");
            GravityEngineAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        // The export runs only when userTools calls onAllowed; the click is recorded once the
        // checks have passed, whether or not the export is allowed.
        Utils.userTools(this, new ApiCallbacks.UserToolsCallback() {
            @Override
            public void onAllowed() {
                showLoading("正在转换中...");
                String fileName = FileUtil.extractFileNameByPath(selectedVideo.path);
                String nowTime = TimestampUtils.now();
                String fileNameSuffix = "_"+nowTime+"."+FileUtil.getExtensionNameFromUrl(selectedVideo.path);
                //短的命名使用原名称，长的命名使用时间戳
                String outPutFileName = (fileName+fileNameSuffix).length()>18 ? TimestampUtils.now()+"."+FileUtil.getExtensionNameFromUrl(selectedVideo.path) : fileName+fileNameSuffix;
                // Both callback branches close the loading dialog. Only success counts the tool
                // use and adds outPath to the media store under its extension's type.
                AudioExtractor.addCover(selectedVideo.path, selectedCover.path, CommonConfig.getWorksPath()+outPutFileName, new ExtractCallbacks.ExportCallback() {
                    @Override
                    public void onSuccess(int code, String outPath) {
                        dismissLoading();
                        showToast("设置成功:"+outPath);
                        Utils.toolUsedSuccessfully();
                        FileUtil.saveToMediaStore(VideoCoverActivity.this, outPath, FileUtil.getMimeType(outPath, "video/mp4"));
                    }

                    @Override
                    public void onError(int code, String errType) {
                        dismissLoading();
                        showToast("设置失败");
                    }
                });
            }
        });

        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public GSYVideoOptionBuilder getGSYVideoOptionBuilder() {
        String proxyUrl = selectedVideo.path;
        DebugLog.print("proxyUrl = " + proxyUrl);

        Glide.with(this).load(selectedVideo.path).placeholder(android.R.color.darker_gray).into(coverView);

        return new GSYVideoOptionBuilder()
                .setThumbImageView(coverView)
                .setUrl(proxyUrl)
                .setCacheWithPlay(true)
                .setVideoTitle(selectedVideo.name)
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
    public void clickForFullScreen() {

    }

    @Override
    public boolean getDetailOrientationRotateAuto() {
        return false;
    }

    @Override
    public StandardGSYVideoPlayer getGSYVideoPlayer() {
        return videoPlayer;
    }
}
