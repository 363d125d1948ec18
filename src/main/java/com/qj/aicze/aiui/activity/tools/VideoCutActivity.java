/*
 * Lets the user pick a video, frame part of its picture with a crop box at a chosen aspect ratio,
 * and export only that region as a new video. initView sets up the ratio list and the picker
 * launcher, then opens the picker at once. A picked video rebuilds and starts the player. Building
 * the player also calls adjustPlayerSize, which fetches the video's pixel size and gives the crop
 * view and the player the same on-screen size. The cut button maps the crop frame from view
 * coordinates to video pixels using videoWidth and videoHeight, and passes the result to
 * AudioExtractor.cutVideo.
 */
package com.qj.aicze.aiui.activity.tools;

import android.Manifest;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.PickerConfig;
import com.dmcbig.mediapicker.entity.Media;
import com.hwangjr.rxbus.RxBus;
import com.qj.aicze.binding.VideoCutBinding;
import com.qj.aicze.aiui.activity.GSYBaseBVActivityDetail;
import com.qj.aicze.aiui.adapter.rv.RatioAdapter2;
import com.qj.aicze.api.ApiCallbacks;
import com.qj.aicze.ffmpeg.AudioExtractor;
import com.qj.aicze.ffmpeg.ExtractCallbacks;
import com.qj.aicze.manager.DataManager;
import com.qj.aicze.network.bean.TextBean;
import com.qj.aicze.utils.CommonConfig;
import com.qj.aicze.utils.FileUtil;
import com.qj.aicze.utils.LogUtils;
import com.qj.aicze.utils.PermissionUtils;
import com.qj.aicze.utils.Utils;
import com.qj.aicze.video.SampleCoverVideo;
import com.qj.baseutils.util.TimestampUtils;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;

import java.util.ArrayList;
import java.util.List;

import com.qj.aicze.anchor.DebugLog;

/**
 * 视频裁切
 */
public class VideoCutActivity extends GSYBaseBVActivityDetail<SampleCoverVideo, VideoCutBinding> {

    SampleCoverVideo videoPlayer;

    private Media selectedVideo;
    private ImageView coverView;
    private ActivityResultLauncher<Intent> pickVideoLauncher;
    private RatioAdapter2 ratioAdapter;
    /**
     * Replaced in initView by the ratio list that includes a custom entry; the adapter shows this
     * same list.
     */
    private List<TextBean> ratioList = new ArrayList<>();
    /**
     * Pixel size of the current video, written only by adjustPlayerSize; both stay 0 until its
     * size callback has run.
     */
    private int videoWidth, videoHeight;
    /**
     * A value of -1 means the crop view's size has not been captured yet; adjustPlayerSize records
     * it once and keeps it.
     */
    private double cropWidthLimit = -1, cropHeightLimit = -1;

    @Override
    protected void initView() {
        initToolbar(getBinding().toolbarLayout.toolbar);
        setToolbarTitle("视频裁剪");
        RxBus.get().register(this);

        videoPlayer = getBinding().videoPlayer;
        coverView = new ImageView(this);
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        videoPlayer.getTitleTextView().setVisibility(View.GONE);
        videoPlayer.getBackButton().setVisibility(View.GONE);
        // setShowType is a static setting on GSYVideoType, so it applies to every player in the
        // process, not only this one.
        GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_DEFAULT);

        pickVideoLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    onVideoPicked(result);
                }
        );

        ratioList = DataManager.getInstance().getVideoRatiosWithCustom();
        ratioAdapter = new RatioAdapter2();
        ratioAdapter.setNewData(ratioList);
        // A tap on a ratio goes to onRatioSelected, which updates the crop aspect.
        ratioAdapter.setOnItemClickListener((adapter,view,position)->onRatioSelected(adapter,view,position));
        getBinding().ratioRecycler.setAdapter(ratioAdapter);
        getBinding().ratioRecycler.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL, false));
        // 设置列表项间距
        getBinding().ratioRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every item gets an 8 dp gap on its right side, converted to pixels for this
                // screen.
                outRect.set(0, 0, Utils.dip2px(VideoCutActivity.this,8), 0);
            }
        });
        // The first crop aspect comes from whichever item the adapter marks as selected, so
        // setNewData must run before this line.
        getBinding().cropView.setAspect(ratioAdapter.getSelectedItem().radio);

        pickVideo();

        getBinding().pickButton.setOnClickListener(v -> onPickClick(v));
        getBinding().cutButton.setOnClickListener(v -> onCutClick(v));
    }

    private void onRatioSelected(BaseQuickAdapter adapter, View view, int position){
        // Marks the tapped ratio, gives its width-to-height ratio to cropView as the new aspect, and redraws
        // the crop frame.
        ratioAdapter.selectItem(position);
        getBinding().cropView.setAspect(ratioAdapter.getSelectedItem().radio);
        getBinding().cropView.postRefresh();
    }

    private void onVideoPicked(ActivityResult result) {
        // Only result code 19901026 with a non-empty list is used. The player is released, the
        // first item is kept, and initVideoBuilderMode rebuilds the player and starts playback.
        if (result.getResultCode() == PickerConfig.RESULT_CODE) {
            ArrayList<Media> select = result.getData().getParcelableArrayListExtra("select_result");
            if (select != null) {
                if (!select.isEmpty()) {
                    videoPlayer.release();
                    selectedVideo = select.get(0);
                    initVideoBuilderMode();
                }
            }
        }
    }

    private void onCutClick(View v) {
        if (selectedVideo==null){
            showToast("请选择视频");
            GravityEngineAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // The array holds left, top, right and bottom of the crop frame in cropView coordinates.
        float[] cutArr = getBinding().cropView.getCutArr();
        //依据裁剪框rect在控件中的占比，与视频的大小，求取实际裁切大小
        float x = cutArr[0] / getBinding().cropView.getRectWidth()*videoWidth; //x偏移
        float y = cutArr[1] / getBinding().cropView.getRectHeight()*videoHeight; //y偏移
        float width = (cutArr[2]-cutArr[0]) / getBinding().cropView.getRectWidth()*videoWidth; //宽度
        float height = (cutArr[3]-cutArr[1]) / getBinding().cropView.getRectHeight()*videoHeight; //高度
        DebugLog.print("cutArr:: mVideoWidth = "+videoWidth+";mVideoHeight = "+videoHeight);
        DebugLog.print("cutArr:: width = "+width+";height = "+height);

        // The cut runs only when userTools calls onAllowed. The width, height, x and y values are
        // worked out before this call, from the frame at the moment of the click.
        Utils.userTools(this, new ApiCallbacks.UserToolsCallback() {
            @Override
            public void onAllowed() {

                showLoading("正在裁剪中...");
                String fileName = FileUtil.extractFileNameAndExByPath(selectedVideo.path);
                // Output is the works folder plus the current timestamp plus the source file name
                // with its extension.
                String refactorPath = CommonConfig.getWorksPath()+TimestampUtils.now()+fileName;
                // cutVideo takes width, height, x and y in that order; the returned task is stored
                // in ffmpegTask.
                ffmpegTask = AudioExtractor.cutVideo(selectedVideo.path, width, height, x, y, refactorPath, new ExtractCallbacks.ExportCallback() {
                    @Override
                    public void onSuccess(int code, String outPath) {
                        dismissLoading();
                        // The path registered with the media store is refactorPath, built above,
                        // not the outPath given to the callback.
                        FileUtil.saveToMediaStore(VideoCutActivity.this, refactorPath, FileUtil.getMimeType(refactorPath, "video/mp4"));
                        showToast("裁剪成功(已保存到相册)");
                        Utils.toolUsedSuccessfully();

                    }

                    @Override
                    public void onError(int code,String errType) {
                        // The code and message are written to a log file before the dialog closes.
                        LogUtils.saveLogFile2( "视频裁剪====code : "+code+"=====errorMessage : " + errType);
                        dismissLoading();
                        showToast("裁剪失败");
                    }
                });
            }
        });

        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 重新调整播放器大小（文档播放器所占大小  裁切框所占视频大小），同时确定裁切框限制大小
     */
    private void adjustPlayerSize() {
        // The size arrives through a callback, and the view changes run through cropView.post.
        // They are dropped if the activity is finishing or the binding is gone.
        Utils.getVideoWidthHeight(selectedVideo.path, new ApiCallbacks.UserToolsCallback() {
            @Override
            public void onSizeReady(int[] sizes) {
                getBinding().cropView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinishing() || getBinding() == null) {
                            return;
                        }

                        videoWidth = sizes[0];
                        videoHeight = sizes[1];
                        DebugLog.print("mVideoWidth = " + videoWidth);
                        DebugLog.print("mVideoHeight = " + videoHeight);

                        // The limit is captured only on the first call, because cropView is
                        // resized below; a later call would otherwise take the already shrunken
                        // box as its limit.
                        if (cropWidthLimit < 0) {
                            cropWidthLimit = getBinding().cropView.getRectWidth();
                        }
                        if (cropHeightLimit < 0) {
                            cropHeightLimit = getBinding().cropView.getRectHeight();
                        }

                        // 计算裁切框限制的比例
                        double minScale = Math.min((double) cropWidthLimit / videoWidth, (double) cropHeightLimit / videoHeight);
                        // The scale fits the video inside the limits without changing its shape.
                        // Example: limits 960x800 and a 1920x1080 video give min(0.5, 0.74) = 0.5,
                        // so the box becomes 960x540.
                        float cutWidth = (int)(videoWidth*minScale); // 裁切框的宽度
                        float cutHeight = (int)(videoHeight*minScale); // 裁切框的高度

                        DebugLog.print("getRectHeight() = " + getBinding().cropView.getRectHeight());
                        DebugLog.print("cutWidth = " + cutWidth + ";cutHeight = " + cutHeight);

                        // The crop view and the player get the same size, so the crop frame lies
                        // exactly over the video picture and its proportions match the video's
                        // pixels.
                        ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) getBinding().cropView.getLayoutParams();
                        layoutParams.width = (int) cutWidth;
                        layoutParams.height = (int) cutHeight;
                        getBinding().cropView.setLayoutParams(layoutParams);

                        getBinding().cropView.postRefresh();

                        // 设置视频播放器的大小
                        ViewGroup.MarginLayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) videoPlayer.getLayoutParams();
                        layoutParams2.width = (int) cutWidth;
                        layoutParams2.height = (int) cutHeight;
                        videoPlayer.setLayoutParams(layoutParams2);
                    }
                });
            }
        });


    }

    private void pickVideo() {
        //判断存储权限
        boolean permission = PermissionUtils.checkPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        if (!permission){
            ArrayList<String> tips = new ArrayList<>();
            tips.add("存储权限用于选择视频素材");
            ArrayList<String> permissions = new ArrayList<>();
            permissions.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
            Utils.goPermission(this,tips,permissions);
            return;
        }

        Intent intent = new Intent();
        intent.setClass(this, PickerActivity.class);
        intent.putExtra("select_mode", PickerConfig.PICKER_VIDEO);
        intent.putExtra("max_select_count", 1);
        pickVideoLauncher.launch(intent);
    }
    private void onPickClick(View v) {
        pickVideo();
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public GSYVideoOptionBuilder getGSYVideoOptionBuilder() {
        String proxyUrl = selectedVideo.path;
        DebugLog.print("proxyUrl = " + proxyUrl);

        Glide.with(this).load(selectedVideo.path).placeholder(android.R.color.darker_gray).into(coverView);

        // Called each time the builder is made, so every newly picked video resizes both views
        // once its size is known.
        adjustPlayerSize();
        // The video loops, stays locked to landscape, and does not switch to fullscreen by itself.
        return new GSYVideoOptionBuilder()
                .setThumbImageView(coverView)
                .setUrl(proxyUrl)
                .setCacheWithPlay(true)
                .setVideoTitle(selectedVideo.name)
                .setAutoFullWithSize(false)
                .setLockLand(true)
                .setLooping(true)
                .setShowFullAnimation(false)
                .setSeekRatio(1);
    }

    @Override
    public void initVideoBuilderMode() {
        super.initVideoBuilderMode();
        videoPlayer.startPlayLogic();
    }

    @Override
    public void clickForFullScreen() {

    }

    @Override
    public boolean getDetailOrientationRotateAuto() {
        return false;
    }

    @Override
    public SampleCoverVideo getGSYVideoPlayer() {
        return videoPlayer;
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
        // Releases all players after the base teardown.
        super.onDestroy();
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause and resume are passed to GSYVideoManager so playback follows the activity's
        // lifecycle.
        GSYVideoManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
    }
}
