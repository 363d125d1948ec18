/*
 * Lets the user pick one local video, plays it looping in a preview sized to fit a 9:16 frame, and
 * overlays a crop view whose aspect follows the ratio chosen in a horizontal list. The picker
 * result stores the chosen Media, releases the old player and restarts playback, which in turn
 * reads the source video's pixel size and resizes the preview. On cut, the crop rectangle is
 * scaled from view pixels to source pixels and handed to AudioExtractor.cropVideo. On success the
 * cropped file and an eight-float geometry array go to VideoBackdropAddActivity, and this screen
 * finishes.
 */
package com.qj.aicze.aiui.activity.tools;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import logging.core.util.Logger;
import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.PickerConfig;
import com.dmcbig.mediapicker.entity.Media;
import com.qj.aicze.binding.VideoCutNextBinding;
import com.qj.aicze.aiui.activity.GSYBaseBVActivityDetail;
import com.qj.aicze.aiui.adapter.rv.RatioAdapter2;
import com.qj.aicze.callback.UserToolsCallback;
import com.qj.aicze.ffmpeg.AudioExtractor;
import com.qj.aicze.ffmpeg.ExtractCallbacks.ExportCallback;
import com.qj.aicze.manager.DataManager;
import com.qj.aicze.network.bean.TextBean;
import com.qj.aicze.utils.CommonConfig;
import com.qj.aicze.utils.GsonUtils;
import com.qj.aicze.utils.PermissionUtils;
import com.qj.aicze.utils.Utils;
import com.qj.aicze.video.TransparentSampleCoverVideo;
import com.hwangjr.rxbus.RxBus;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;

import java.util.ArrayList;
import java.util.List;

public class VideoCutNextActivity extends GSYBaseBVActivityDetail<TransparentSampleCoverVideo, VideoCutNextBinding> {
    /**
     * Resized in loadVideoSize to the fitted preview size; its layout params are kept in
     * videoLayoutParams.
     */
    TransparentSampleCoverVideo videoPlayer;
    private RatioAdapter2 aspectAdapter;
    private ConstraintLayout.LayoutParams bgLayoutParams;
    ConstraintLayout.LayoutParams videoLayoutParams;
    /**
     * Source video size in pixels, written only inside loadVideoSize's posted runnable; zero until
     * that runs, so the cut conversion depends on it having run.
     */
    int videoWidth;
    int videoHeight;

    private ActivityResultLauncher<Intent> pickerLauncher;
    /**
     * The currently chosen video; stays null until a picker result arrives, which onCutClick
     * checks before cropping.
     */
    Media media;
    private List<TextBean> textList = new ArrayList<>();

    @Override
    protected void initView() {
        initToolbar(getBinding().titleBar.toolbar);
        setToolbarTitle("视频裁剪");
        RxBus.get().register(this);

        videoPlayer = getBinding().player;

        videoPlayer.getTitleTextView().setVisibility(View.GONE);
        videoPlayer.getBackButton().setVisibility(View.GONE);

        GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_DEFAULT);

        // Must be registered here, during creation, because the openPicker call a few lines below
        // launches through it.
        pickerLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                VideoCutNextActivity.this::onPickResult
        );

        //加载适配器
        textList = DataManager.getInstance().getVideoRatioList();
        aspectAdapter = new RatioAdapter2();
        aspectAdapter.setList(textList);
        aspectAdapter.setOnItemClickListener(this::onAspectItemClick);
        getBinding().recyclerView.setAdapter(aspectAdapter);
        getBinding().recyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
        getBinding().recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.set(0, 0, Utils.dip2px(VideoCutNextActivity.this, 8), 0);
            }
        });

        // Uses the adapter's selected item so the crop view starts with the same aspect the list
        // shows as selected.
        getBinding().cutView.setAspect(aspectAdapter.getSelectedItem().radio);
        // Opens the picker straight away; if storage permission is missing, openPicker goes to the
        // permission flow instead, and the user has to tap the pick button later.
        openPicker();

        getBinding().pickButton.setOnClickListener(this::onPickClick);

        getBinding().cutButton.setOnClickListener(this::onCutClick);
    }

    /**
     * Updates the selection and then the aspect; postRefresh redraws the crop rectangle for the
     * new ratio.
     */
    private void onAspectItemClick(BaseQuickAdapter adapter, View view, int position) {
        aspectAdapter.setSelectedPosition(position);
        getBinding().cutView.setAspect(aspectAdapter.getSelectedItem().radio);
        getBinding().cutView.postRefresh();
    }

    private void onPickResult(ActivityResult result) {
        // result code the media picker returns on a selection
        if (result.getResultCode() == PickerConfig.RESULT_CODE){
            Intent data = result.getData();
            ArrayList<Media> selectPathList = data.getParcelableArrayListExtra("select_result");
            // Only the first item is used, which matches max_select_count of 1. The old player is
            // released before the new media is set and playback rebuilt.
            if (null != selectPathList && !selectPathList.isEmpty()){
                videoPlayer.release();
                media = selectPathList.get(0);
                initVideoBuilderMode();
            }
        }
    }

    private void onPickClick(View view) {
        openPicker();
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onCutClick(View view) {
        // Without media there is no path to crop or size to scale by, so the method returns early
        // after a toast.
        if (media == null) {
            showToast("请选择视频");
            GravityEngineAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        float[] cutArr = getBinding().cutView.getCutArr();
        Logger.d("cutArr:: " + GsonUtils.beanToJson(cutArr));
        Logger.d("cutArr:: getRectWidth = " + getBinding().cutView.getRectWidth() + ";getRectHeight = " + getBinding().cutView.getRectHeight());
        Logger.d("videoPlayer:: getWidth = " + getBinding().player.getWidth() + ";getHeight = " + getBinding().player.getHeight());
        // Scales crop coordinates from the crop view's rectangle to source pixels. Example: a rect
        // 300 wide, video 1080 wide, cutArr[0] = 60 gives convLeft = 60 / 300 × 1080 = 216.
        float convLeft = cutArr[0] / getBinding().cutView.getRectWidth() * videoWidth;
        float convTop = cutArr[1] / getBinding().cutView.getRectHeight() * videoHeight;
        // Width and height are taken from the right/bottom minus left/top of cutArr, still in view
        // pixels at this point.
        float cutWidth = (cutArr[2] - cutArr[0]);
        float cutHeight = (cutArr[3] - cutArr[1]);

        float convWidth = cutWidth / getBinding().cutView.getRectWidth() * videoWidth;
        float convHeight = cutHeight / getBinding().cutView.getRectHeight() * videoHeight;

        Logger.d("转换前cutArr:: cutWidth = " + cutWidth + ";cutHeight = " + cutHeight);
        Logger.d("转换后cutArr:: width = " + convWidth + ";height = " + convHeight);
        // The crop runs only when Utils.userTools invokes execute; the click is tracked either
        // way.
        Utils.userTools(VideoCutNextActivity.this, new UserToolsCallback() {

            @Override
            public void execute() {
                VideoCutNextActivity.this.showLoading("正在裁剪中...");

                // Output goes to a fixed cache path, so each crop writes to the same file
                // location.
                String cutPath = CommonConfig.getCacheTempImageBackgroundVideoCutFilePath();
                ffmpegTask = AudioExtractor.cropVideo(media.path, convWidth, convHeight, convLeft, convTop, cutPath, new ExportCallback() {

                    @Override
                    public void onError(int i, String message) {
                        VideoCutNextActivity.this.hideLoading();
                        VideoCutNextActivity.this.showToast("裁剪失败");
                    }

                    @Override
                    public void onSuccess(int i, String outputPath) {
                        //获取自定义viewx,y 宽高，videox,y 宽高，
                        if (!isFinishing()){
                            if (getBinding() != null){
                                VideoCutNextActivity.this.hideLoading();
                                VideoCutNextActivity.this.showToast("裁剪成功");

                                Intent intent = new Intent(VideoCutNextActivity.this, VideoBackdropAddActivity.class);
                                // Copies the picked media and points the copy at the cropped
                                // output, leaving the original media object unchanged.
                                Media newMedia = new Media(media.path, media.name, media.time, media.mediaType, media.size, media.id, media.parentDir);
                                newMedia.path = outputPath;
                                intent.putExtra("key",newMedia);

                                //0.声明值
                                float x = convLeft;
                                float y = convTop;
                                Logger.d("x = " + convLeft + ";y" + convTop);
                                // Layout of the array: [0,1] crop origin in view pixels plus 0.5,
                                // [2,3] displayed preview size, [4,5] crop size in view pixels
                                // plus 0.5, [6,7] source video size.
                                float[] cutFloats = new float[8];

                                cutFloats[0] = cutArr[0] + 0.5f;
                                cutFloats[1] = cutArr[1] + 0.5f;
                                // Reads videoLayoutParams, which loadVideoSize sets, so this
                                // relies on the size pass having completed.
                                cutFloats[2] = videoLayoutParams.width;
                                cutFloats[3] = videoLayoutParams.height;

                                cutFloats[4] = cutWidth + 0.5f;
                                cutFloats[5] = cutHeight + 0.5f;
                                cutFloats[6] = videoWidth;
                                cutFloats[7] = videoHeight;
                                intent.putExtra("key2", cutFloats);

                                startActivity(intent);
                                VideoCutNextActivity.this.finish();
                            }
                        }
                    }

                });

            }
        });

        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void loadVideoSize() {
        Utils.getVideoWidthHeight(media.path, new UserToolsCallback() {
            @Override
            public void onResult(int[] videoWH) {
                // The size arrives in a callback, so the layout work is posted to the player
                // view's queue to run on the UI thread after layout, when bgImage has a real
                // height.
                videoPlayer.post(new Runnable() {
                    @Override
                    public void run() {
                        videoWidth = videoWH[0];
                        videoHeight = videoWH[1];

                        bgLayoutParams = (ConstraintLayout.LayoutParams) getBinding().bgImage.getLayoutParams();

                        // Forces the background to a 9:16 box based on its current height; for
                        // example a height of 640 gives a width of 360.
                        bgLayoutParams.width = (int) (getBinding().bgImage.getHeight() * 9.f / 16.f);
                        bgLayoutParams.height = getBinding().bgImage.getHeight();

                        getBinding().bgImage.setLayoutParams(bgLayoutParams);

                        Logger.d("getBinding().bgIv2.getWidth() = " + getBinding().bgImage.getWidth() + ";getBinding().bgIv2.getHeight() = " + getBinding().bgImage.getHeight());
                        Logger.d("mVideoWidth = " + videoWidth + ";mVideoHeight = " + videoHeight);
                        Logger.d("bgIv2LayoutParams.width = " + bgLayoutParams.width + ";bgIv2LayoutParams.height = " + bgLayoutParams.height);

                        // Fits the video inside that box by taking the smaller scale. Example:
                        // 1920×1080 in 360×640 gives min(0.1875, 0.593) = 0.1875, so the preview
                        // becomes 360×202.
                        double fitRatio = Math.min(bgLayoutParams.width / ((double) (videoWidth)), bgLayoutParams.height / ((double) videoHeight));

                        float cutWidth = (int) (videoWidth * fitRatio);
                        float cutHeight = (int) (videoHeight * fitRatio);

                        Logger.d("cutWidth = " + cutWidth + ";cutHeight = " + cutHeight);

                        videoLayoutParams = (ConstraintLayout.LayoutParams) videoPlayer.getLayoutParams();

                        videoLayoutParams.width = (int) cutWidth;
                        videoLayoutParams.height = (int) cutHeight;

                        ConstraintLayout.LayoutParams cutViewLayoutParams = (ConstraintLayout.LayoutParams) getBinding().cutView.getLayoutParams();
                        // Setting the crop view's own params again requests a new layout, and
                        // postRefresh then recomputes the crop rectangle.
                        getBinding().cutView.setLayoutParams(cutViewLayoutParams);
                        getBinding().cutView.postRefresh();

                        videoPlayer.setLayoutParams(videoLayoutParams);
                    }
                });
            }
        });
    }

    /**
     * Checks MANAGE_EXTERNAL_STORAGE first; when it is missing, the explanation text and
     * permission name go to Utils.goPermission, and the picker is not opened.
     */
    private void openPicker(){
        if (!PermissionUtils.checkPermission(this, "android.permission.MANAGE_EXTERNAL_STORAGE")){
            ArrayList<String> deniedStr = new ArrayList<>();
            deniedStr.add("存储权限用于选择视频素材");
            ArrayList<String> deniedPermission = new ArrayList<>();
            deniedPermission.add("android.permission.MANAGE_EXTERNAL_STORAGE");

            Utils.goPermission(this, deniedStr, deniedPermission);
            return;
        }

        Intent intent = new Intent();
        intent.setClass(this, PickerActivity.class);
        // Limits the picker to a single item; the result comes back through onPickResult.
        intent.putExtra("select_mode", PickerConfig.PICKER_VIDEO);
        intent.putExtra("max_select_count", 1);
        intent.putExtra("max_width", 1920);
        intent.putExtra("max_height", 1920);
        pickerLauncher.launch(intent);
    }

    @Override
    public GSYVideoOptionBuilder getGSYVideoOptionBuilder() {
        // Requires media to be set, because it dereferences media.path and media.name.
        String proxyUrl = media.path;
        Logger.d("proxyUrl = " + proxyUrl);

        // Side effect: each time the builder is requested, the source size is measured again and
        // the preview is resized for the current media.
        loadVideoSize();
        return new GSYVideoOptionBuilder()
                .setUrl(proxyUrl)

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
                .setSeekRatio(1f)
        ;
    }

    @Override
    public void initVideoBuilderMode() {
        // The base class applies the option builder first, then playback starts on the configured
        // player.
        super.initVideoBuilderMode();

        videoPlayer.startPlayLogic();
    }

    @Override
    public TransparentSampleCoverVideo getGSYVideoPlayer() {
        // Hands the base class the bound player view that initView stored.
        return videoPlayer;
    }

    @Override
    public boolean getDetailOrientationRotateAuto() {
        return false;
    }

    @Override
    public void onBackPressed() {
        //先返回正常状态
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases all players held by the global manager after the base teardown, so no video
        // keeps playing after this screen is gone.
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    public void clickForFullScreen() {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the global player with the activity; onResume resumes it, keeping playback tied
        // to visibility.
        GSYVideoManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
    }

}
