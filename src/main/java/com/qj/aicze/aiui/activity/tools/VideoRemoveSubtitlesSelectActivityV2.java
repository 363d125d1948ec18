/*
 * Plays a video, lets the user mark regions over it to erase, and submits a subtitle-removal job
 * for those regions. It has two launch modes. With a URL, the route grid and overlay are hidden
 * and a download button is shown. With a local path, routes are loaded from two "1081" requests
 * into a grid. In both modes the player is set up, and adjustPlayerSize then sizes the player and
 * overlay to the video's aspect ratio and stores videoWidth/videoHeight, which later convert
 * overlay rectangles into video pixels. A removal runs onRemoveSubtitlesClick → Utils.userTools →
 * checkAndUpload (size check, latest-job check via "1066") → submitRemoval (pick provider and file
 * by route, upload, post "13001") → showResultDialog.
 */
package com.qj.aicze.aiui.activity.tools;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.PickerConfig;
import com.dmcbig.mediapicker.entity.Media;
import com.google.gson.reflect.TypeToken;
import com.hwangjr.rxbus.RxBus;
import com.qj.aicze.R;
import com.qj.aicze.aiui.activity.AllWorkActivity;
import com.qj.aicze.aiui.activity.GSYBaseBVActivityDetail;
import com.qj.aicze.aiui.adapter.rv.VideoRemoveGridAdapter;
import com.qj.aicze.aiui.dialog.BottomDialog;
import com.qj.aicze.aiui.dialog.LoadingDialog;
import com.qj.aicze.api.ApiCallbacks;
import com.qj.aicze.api.ApiClient2;
import com.qj.aicze.binding.ActivityVideoRemoveSubtitlesSelectV2Binding;
import com.qj.aicze.event.RefreshWorkListEvent;
import com.qj.aicze.manager.ConfigManager;
import com.qj.aicze.manager.ObjectStorageManager;
import com.qj.aicze.manager.VipManager;
import com.qj.aicze.network.bean.BaseNetBean;
import com.qj.aicze.network.bean.BaseNetListBean2;
import com.qj.aicze.network.bean.RouteStatusesBean;
import com.qj.aicze.network.bean.VideoRemoveGridItem;
import com.qj.aicze.network.bean.VideoRemoveGridItemKt;
import com.qj.aicze.network.bean.WorkVideoRemoveSubtitlesBean;
import com.qj.aicze.utils.CommonConfig;
import com.qj.aicze.utils.DownloadUtil;
import com.qj.aicze.utils.FileUtil;
import com.qj.aicze.utils.GsonUtils;
import com.qj.aicze.utils.LogUtils;
import com.qj.aicze.utils.PermissionUtils;
import com.qj.aicze.utils.StringUtil;
import com.qj.aicze.utils.TextStyleUtils;
import com.qj.aicze.utils.Utils;
import com.qj.aicze.video.SampleCoverVideo;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYStateUiListener;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import logging.core.util.Logger;

/**
 * The generic arguments tie the base detail activity to the SampleCoverVideo player and this
 * screen's view binding, so getBinding() returns typed views throughout.
 */
public class VideoRemoveSubtitlesSelectActivityV2 extends GSYBaseBVActivityDetail<SampleCoverVideo, ActivityVideoRemoveSubtitlesSelectV2Binding> {

    /**
     * Intent key for the local-path mode; the URL mode uses the separate keys "key" (URL) and
     * "key2" (title).
     */
    public static String EXTRA_PATH = "PATH";
    /**
     * Receives the picker's result in onVideoPicked; it is registered once in initTitleBar and
     * launched from openVideoPicker.
     */
    private ActivityResultLauncher<Intent> pickerLauncher;
    /**
     * Current video used for playback, the cover image, size probing and upload. It stays null
     * until set from an intent extra or from the picker.
     */
    private Media selectedMedia;
    SampleCoverVideo videoPlayer;
    /**
     * Created lazily by the first download or upload and reused afterwards; dismissLoading only
     * hides it and never clears the reference.
     */
    LoadingDialog loadingDialog;
    /**
     * When non-empty, puts the screen into URL mode; it is also the source the download button
     * fetches.
     */
    private String videoUrl;
    /**
     * Local file path used when no URL was passed; this branch is the one that loads routes and
     * allows removal.
     */
    private String videoPath;
    private ImageView coverImageView;
    /**
     * Created only in setupRouteGrid (path mode). In URL mode it stays null, so the removal flow
     * stops early in onAllowed and submitRemoval.
     */
    private VideoRemoveGridAdapter gridAdapter;

    // 视频原分辨率
    private int videoWidth;
    /**
     * Both stay 0 until the size callback in adjustPlayerSize runs. They scale the overlay
     * rectangles into video pixels and are sent as subtitlesvideosize.
     */
    private int videoHeight;

    /**
     * Opens the screen in URL mode. An empty title falls back to the default title in
     * initTitleBar.
     */
    public static void startWithUrl(Context context, String url, String title) {
        Intent intent = new Intent(context, VideoRemoveSubtitlesSelectActivityV2.class);
        intent.putExtra("key", url);
        intent.putExtra("key2", title);
        context.startActivity(intent);
    }

    /**
     * Opens the screen in local-path mode, which enables route selection and subtitle removal.
     */
    public static void startWithPath(Context context, String path) {
        Intent intent = new Intent(context, VideoRemoveSubtitlesSelectActivityV2.class);
        intent.putExtra(EXTRA_PATH, path);
        context.startActivity(intent);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void initTitleBar() {
        applyStatusBarImmersion(getBinding().titleBar.titleBar);
        RxBus.get().register(this);
        videoUrl = getIntent().getStringExtra("key");
        videoPath = getIntent().getStringExtra(EXTRA_PATH);
        String title = getIntent().getStringExtra("key2");
        // A missing or empty "key2" extra keeps the default title text.
        if (StringUtil.isEmpty(title)) {
            setTitleView("视频去字幕");
        } else {
            setTitleView(title);
        }
        // Colours only the "提示:" prefix of the hint text red.
        TextStyleUtils.setTextColorRed(getBinding().hintText, "提示:", Color.parseColor("#F14747"));

        videoPlayer = getBinding().videoPlayer;
        // One cover view is created and reused for every video loaded into the player; FIT_XY
        // stretches the thumbnail to the view bounds.
        coverImageView = new ImageView(this);
        coverImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        coverImageView.setAdjustViewBounds(true);

        // Hides the player's own title and back controls, because the screen provides its own
        // title bar.
        videoPlayer.getTitleTextView().setVisibility(View.GONE);
        videoPlayer.getBackButton().setVisibility(View.GONE);

        // 相册选择结果回调
        pickerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onVideoPicked);

        // Listeners are attached before the mode branch below, so both modes get the same play,
        // seek and button wiring.
        setupListeners();

        // In URL mode the erase overlay, route selector, route grid and empty state are hidden and
        // only download is offered. gridAdapter is never created in this mode.
        if (StringUtil.isNotEmpty(videoUrl)) {
            getBinding().subSelectView.setVisibility(View.INVISIBLE);
            getBinding().workTypeLayout.setVisibility(View.GONE);
            getBinding().routeList.setVisibility(View.GONE);
            getBinding().downloadButton.setVisibility(View.VISIBLE);
            getBinding().emptyState.setVisibility(View.GONE);

            // Wraps the URL string as a Media so playback and getGSYVideoOptionBuilder can use
            // selectedMedia.path in either mode.
            selectedMedia = new Media(videoUrl);

            // 初始化播放器
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    // In URL mode player setup is deferred by 600 ms; the path branch below starts
                    // it immediately.
                    initVideoBuilderMode();
                }
            }, 600L);

        } else if (!TextUtils.isEmpty(videoPath)) {
            // Path mode releases any previous playback, starts the local file, then loads the
            // route list.
            selectedMedia = new Media(videoPath);

            // 初始化播放器
            videoPlayer.release();
            initVideoBuilderMode();
            // Route loading happens only in this branch, after playback has been started.
            setupRouteGrid();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupListeners() {
        // While a finger is on the overlay, the parent is told not to intercept touches, so
        // dragging a region is not taken over by a scrolling parent. The flag is cleared on
        // ACTION_UP. Returning false lets the overlay's own touch handling still receive the
        // events.
        getBinding().subSelectView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.subSelectView) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                return false;
            }
        });


        // Mirrors player progress into the screen's external seek bar and time label.
        videoPlayer.setGSYVideoProgressListener(new GSYVideoProgressListener() {
            @Override
            public void onProgress(long progress, long secProgress, long currentPosition, long duration) {
                // 仅在播放状态（2）下同步进度
                if (videoPlayer.getCurrentState() == 2) {
                    getBinding().progressBar.setProgress((int) progress);
                    // The time label copies the player's own current-time text view rather than
                    // formatting currentPosition.
                    getBinding().timeText.setText(videoPlayer.getCurrentTimeTextView().getText());
                }
            }
        });


        // The external seek bar forwards every event to the player's own SeekBar handlers, so
        // dragging it seeks the video the same way the built-in bar would.
        getBinding().progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean isFormUser) {
                videoPlayer.onProgressChanged(seekBar, progress, isFormUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                videoPlayer.onStartTrackingTouch(seekBar);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                videoPlayer.onStopTrackingTouch(seekBar);
                // Records a tracking event once the user releases the seek bar.
                GravityEngineAutoTrackHelper.trackViewOnClick(seekBar, "");
            }
        });

        // 播放/暂停按钮状态同步，状态 2 为播放中
        videoPlayer.setGSYStateUiListener(new GSYStateUiListener() {
            @Override
            public void onStateChanged(int state) {
                // State callbacks can arrive while the activity is finishing, so the binding is
                // not touched then.
                if (isFinishing() || getBinding() == null) {
                    return;
                }
                // Selected means "not playing". State 2 gives false; any other state, such as
                // paused or completed, gives true.
                getBinding().playButton.setSelected(state != 2);
            }
        });


        // The picker button is hidden here, yet its click handler is still wired below.
        getBinding().openPickerButton.setVisibility(View.GONE);

        // 打开相册按钮
        getBinding().openPickerButton.setOnClickListener((v) -> onOpenPickerClick(v));

        // 去字幕按钮
        getBinding().cutButton.setOnClickListener((v) -> onRemoveSubtitlesClick(v));

        // 播放/暂停按钮
        getBinding().playButton.setOnClickListener((v) -> onTogglePlayClick(v));

        // 下载按钮
        getBinding().downloadButton.setOnClickListener((v) -> onDownloadVideoClick(v));
    }

    /**
     * 配置线路选择 RecyclerView
     */
    private void setupRouteGrid() {
        // Two-column grid; the span lookup below decides which rows take the full width.
        gridAdapter = new VideoRemoveGridAdapter();
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        getBinding().routeList.setLayoutManager(layoutManager);
        getBinding().routeList.setAdapter(gridAdapter);

        // Only items of view type 2 react to clicks, so full-width rows of another type ignore
        // taps.
        gridAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (gridAdapter.getItemViewType(position) == 2) {
                    VideoRemoveGridItem item = gridAdapter.getItem(position);
                    // A route whose status is "busy" shows the hint text; any other status hides
                    // it.
                    if ("busy".equals(item.getData().getStatus())) {
                        getBinding().hintText.setVisibility(View.VISIBLE);
                    } else {
                        getBinding().hintText.setVisibility(View.GONE);
                    }
                    // Marks the tapped item as the selection that submitRemoval later reads
                    // through getSelectedItem().
                    gridAdapter.selectItem(position);
                    // The overlay switches between single- and multi-region drawing to match the
                    // chosen route.
                    getBinding().subSelectView.setMultiRegionMode(item.isMultiRegion());
                }
            }
        });

        // Items of type 1 span both columns and all others take one. For example, with a type-1
        // row followed by two routes, the row fills a line and the two routes share the next line.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Called by the layout manager for each adapter position, so every position must
                // hold a non-null item.
                VideoRemoveGridItem item = gridAdapter.getItem(position);
                return item.getType() == 1 ? 2 : 1;
            }
        });

        // 先查单线路，再查多线路，合并后填充列表
        Map<String, Object> paramsSingle = new HashMap<>();
        paramsSingle.put("singleRoute", true);
        // The first "1081" call asks for single routes. If its response or its route list is null,
        // the method returns, the second call is never made, and the grid stays empty.
        ApiClient2.postRequest(this, "1081", paramsSingle, new ApiCallbacks.ApiCallback() {
            @Override
            public void onSuccess(String data) {
                BaseNetBean<RouteStatusesBean> singleResult = GsonUtils.buildGson().fromJson(data,
                        new TypeToken<BaseNetBean<RouteStatusesBean>>() {
                        }.getType());

                if (singleResult == null || singleResult.getData() == null || singleResult.getData().getRouteStatuses() == null) {
                    return;
                }

                Map<String, Object> paramsMulti = new HashMap<>();
                paramsMulti.put("singleRoute", false);
                // The multi-route request is nested in the first callback, so both route lists are
                // available together before the grid is built.
                ApiClient2.postRequest(VideoRemoveSubtitlesSelectActivityV2.this, "1081", paramsMulti, new ApiCallbacks.ApiCallback() {
                    @Override
                    public void onSuccess(String data) {
                        BaseNetBean<RouteStatusesBean> multiResult = GsonUtils.buildGson().fromJson(data,
                                new TypeToken<BaseNetBean<RouteStatusesBean>>() {
                                }.getType());

                        if (multiResult != null && multiResult.getData() != null && multiResult.getData().getRouteStatuses() != null) {
                            // Merges the single and multi route statuses into one list of grid
                            // items, and that list replaces the adapter's data.
                            List<VideoRemoveGridItem> buildData = VideoRemoveGridItemKt.buildData(
                                    singleResult.getData().getRouteStatuses(), multiResult.getData().getRouteStatuses()
                            );
                            gridAdapter.setNewData(buildData);
                        }
                        // 自动选中第一个线路
                        int idx = findRouteItemIndex();
                        // This runs even when the multi result was null. In that case
                        // findRouteItemIndex scans whatever the adapter already holds, and an
                        // empty adapter returns -1, so nothing is selected.
                        if (idx >= 0) {
                            gridAdapter.selectItem(idx);
                            VideoRemoveGridItem selected = gridAdapter.getItem(idx);
                            // Repeats the click handler's effects for the auto-selected route:
                            // overlay mode and busy hint.
                            getBinding().subSelectView.setMultiRegionMode(selected.isMultiRegion());
                            if ("busy".equals(selected.getData().getStatus())) {
                                getBinding().hintText.setVisibility(View.VISIBLE);
                            } else {
                                getBinding().hintText.setVisibility(View.GONE);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * 调整播放器和擦除框的显示尺寸，保持视频原始宽高比
     */
    private void adjustPlayerSize() {
        // Skipped once the activity is finishing, because the work below changes view layout
        // params.
        if (isFinishing() || getBinding() == null) {
            return;
        }
        // The size probe reports back through a callback. The layout changes are posted to the
        // overlay view, so they run on the UI thread after the current layout pass.
        Utils.getVideoWidthHeight(selectedMedia.path, new ApiCallbacks.UserToolsCallback() {
            @Override
            public void onSizeReady(int[] size) {
                if (!isFinishing() && !isDestroyed()) {
                    getBinding().subSelectView.post(new Runnable() {
                        @Override
                        public void run() {

                            // These stored values are the ones that later convert overlay
                            // rectangles into video pixels.
                            videoWidth = size[0];
                            videoHeight = size[1];
                            Logger.d("mVideoWidth = " + videoWidth);
                            Logger.d("mVideoHeight = " + videoHeight);
                            // Fits the video inside the current player bounds by taking the
                            // smaller scale factor. Example: player 1080x600, video 1920x1080
                            // gives min(0.5625, 0.5556) = 0.5556, so the display size becomes
                            // 1066x600.
                            double ratio = Math.min(((double) videoPlayer.getWidth()) / videoWidth, ((double) videoPlayer.getHeight()) / videoHeight);
                            // The size is truncated to whole pixels before being kept as a float,
                            // so the later int casts do not round.
                            float cutWidth = (int) (videoWidth * ratio);
                            float cutHeight = (int) (videoHeight * ratio);
                            Logger.d("cutWidth = " + cutWidth + ";cutHeight = " + cutHeight);
                            // The cast requires the player's parent to be a ConstraintLayout.
                            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) videoPlayer.getLayoutParams();
                            layoutParams.width = (int) cutWidth;
                            layoutParams.height = (int) cutHeight;

                            videoPlayer.setLayoutParams(layoutParams);
                            videoPlayer.requestLayout();

                            // The overlay gets exactly the player's new size, so overlay
                            // coordinates line up with the displayed picture.
                            // getCutRectListInVideoPixel relies on this to scale into videoWidth x
                            // videoHeight.
                            ViewGroup.LayoutParams subLayoutParams = getBinding().subSelectView.getLayoutParams();
                            subLayoutParams.width = (int) cutWidth;
                            subLayoutParams.height = (int) cutHeight;
                            getBinding().subSelectView.setLayoutParams(subLayoutParams);
                            getBinding().subSelectView.requestLayout();
                            getBinding().subSelectView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    getBinding().subSelectView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                }
                            });
                        }
                    });

                }

            }
        });
    }

    @Override
    public GSYVideoOptionBuilder getGSYVideoOptionBuilder() {
        // selectedMedia must be set before this runs; its path serves as both the play URL and the
        // cover source.
        String fileUrl = selectedMedia.path;
        Logger.d("proxyUrl = " + fileUrl);

        // Glide 加载封面图
        Glide.with(this)
                .load(selectedMedia.path)
                .placeholder(android.R.color.darker_gray)
                .into(coverImageView);

        // Re-probing size here means every new video, including one picked later, resizes the
        // player and overlay and refreshes videoWidth/videoHeight.
        adjustPlayerSize();

        // Playback loops and caches while playing, with no automatic rotation, full-screen
        // orientation handling or full-screen animation.
        return new GSYVideoOptionBuilder()
                .setThumbImageView(coverImageView)
                .setUrl(fileUrl)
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

    /**
     * Full-screen clicks have no effect on this screen.
     */
    @Override
    public void clickForFullScreen() {

    }

    /**
     * 是否启动旋转横屏，true表示启动
     *
     * @return true 启动
     */
    @Override
    public boolean getDetailOrientationRotateAuto() {
        // Keeps the detail screen from rotating to landscape automatically.
        return false;
    }

    @Override
    public void initVideoBuilderMode() {
        // After the base setup is applied, playback starts at once. This runs at launch and again
        // after each new pick.
        super.initVideoBuilderMode();
        videoPlayer.startPlayLogic();
    }


    @Override
    public SampleCoverVideo getGSYVideoPlayer() {
        // The base class drives this player instance, which comes from the binding in
        // initTitleBar.
        return videoPlayer;
    }

    @Override
    public void dismissLoading() {
        // The base loading state is cleared first. The local dialog is then hidden unless the
        // activity is already destroyed.
        super.dismissLoading();
        if (isActivityDestroyed()) {
            return;
        }
        if (loadingDialog != null) {
            loadingDialog.hideDialog();
        }
    }

    // ==================== 用户操作回调 ====================

    /**
     * 打开相册回调
     */
    private void onOpenPickerClick(View view) {
        // Permission is checked inside openVideoPicker before the picker opens.
        openVideoPicker();
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 去字幕按钮回调
     */
    private void onRemoveSubtitlesClick(View view) {
        // Checks run in a fixed order: a video must exist, then at least one erase region, then
        // the userTools gate, then a selected route.
        if (selectedMedia == null) {
            showToast("请选择视频");
            GravityEngineAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        // Each float[] holds x, y, width, height in video pixels, as the logging below shows. If
        // the size callback has not run yet, the scaling uses 0 for both dimensions.
        List<float[]> cutRectList = getBinding().subSelectView.getCutRectListInVideoPixel(videoWidth, videoHeight);
        if (cutRectList == null || cutRectList.isEmpty()) {
            showToast("请选择要擦除的区域");
            GravityEngineAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        // Only the first region is logged here; every region is still passed on to checkAndUpload.
        float[] cutRect = cutRectList.get(0);
        LogUtils.saveLogFile2("去字幕 开始 参数 视频宽高:" + videoWidth + ":" + videoHeight);
        LogUtils.saveLogFile2("去字幕 开始 参数 边框在视频上的位置:X=" + cutRect[0] + "------Y=" + cutRect[1] + "---width=" + cutRect[2] + "----height=" + cutRect[3]);

        // The removal continues only through onAllowed.
        Utils.userTools(this, new ApiCallbacks.UserToolsCallback() {
            @Override
            public void onAllowed() {
                // gridAdapter is null in URL mode, so removal ends here silently in that mode.
                if (isActivityDestroyed() || gridAdapter == null) {
                    return;
                }
                if (gridAdapter.getSelectedItem() == null) {
                    showToast("请选择线路");
                    return;
                }
                checkAndUpload(selectedMedia.path, cutRectList);
            }
        });
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 播放/暂停按钮回调
     */
    private void onTogglePlayClick(View view) {
        // Toggles playback; the state listener then updates the button's selected flag.
        videoPlayer.togglePlay();
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 下载视频回调
     */
    private void onDownloadVideoClick(View view) {
        // Download needs VIP first, then the storage permission. Failing either opens the matching
        // screen and stops.
        if (!VipManager.getInstance().isVip()) {
            showToast("请开通会员");
            Utils.goVipCenter(this, 0);
            GravityEngineAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        if (!PermissionUtils.checkPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            ArrayList<String> descList = new ArrayList<>();
            descList.add("存储权限用于选择视频素材");
            ArrayList<String> permissions = new ArrayList<>();
            permissions.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
            Utils.goPermission(this, descList, permissions);
            GravityEngineAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        // Playback is released before the download starts.
        videoPlayer.release();
        try {
            // The dialog is created and shown only on first use. On later downloads the existing
            // dialog is updated by the progress callbacks.
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(this);
                loadingDialog.showDialogWithText("下载中:0%");
            }
            // A millisecond timestamp name avoids overwriting earlier downloads in the tmp folder.
            String dlName = System.currentTimeMillis() + ".mp4";
            // In this layout the download button is shown only in URL mode, where videoUrl is set.
            // A malformed or null URL throws here and the exception is logged by the catch below.
            DownloadUtil.get().download(new URL(videoUrl), CommonConfig.getTmpPath(), dlName, new DownloadUtil.OnDownloadListener() {
                /**
                 * 下载成功
                 */
                @Override
                public void onDownloadSuccess(File file) {
                    // Download callbacks are moved to the UI thread before saving and hiding the
                    // dialog.
                    runOnUiThread(() -> saveDownloadedFile(file, dlName));
                }

                /**
                 * 下载进度
                 */
                @Override
                public void onDownloading(int progress) {
                    // Each progress value rewrites the dialog text, for example "下载中:42%".
                    runOnUiThread(new Runnable() {
                        @SuppressLint("DefaultLocale")
                        @Override
                        public void run() {
                            if (!isFinishing() && loadingDialog != null) {
                                loadingDialog.showDialogWithText("下载中:" + progress + "%");
                            }
                        }
                    });
                }

                /**
                 * 下载异常
                 */
                @Override
                public void onDownloadFailed(Exception e) {
                    // On failure the dialog is hidden and a toast is shown.
                    dismissLoading();
                    showToast("下载失败");
                    Logger.e(e.getMessage());
                }
            });
        } catch (Exception e) {
            Logger.d(e.getMessage());
        }
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }



    /**
     * 视频选择器回调
     */
    private void onVideoPicked(ActivityResult result) {
        // Any result code other than 19901026 is ignored, as is a missing result intent.
        if (result.getResultCode() != PickerConfig.RESULT_CODE) return;
        if (result.getData() == null) return;
        // The picker returns its selection under "select_result".
        ArrayList<Media> mediaList = result.getData().getParcelableArrayListExtra("select_result");
        if (mediaList == null) return;
        // An empty list closes the screen, while a null list leaves it unchanged.
        if (mediaList.isEmpty()) {
            finish();
            return;
        }
        // The old player is released before the new media is assigned, then setup runs again. That
        // also re-probes size through getGSYVideoOptionBuilder.
        videoPlayer.release();
        selectedMedia = mediaList.get(0);
        initVideoBuilderMode();
    }

    // ==================== 业务逻辑 ====================

    /**
     * 保存下载文件到媒体库
     */
    private void saveDownloadedFile(File downloadedFile, String savedName) {
        // Rebuilds the path from the tmp folder and savedName, the same location the download was
        // written to, and registers that file in the media store before hiding the dialog.
        FileUtil.saveToMediaStore(new File(CommonConfig.getTmpPath() + savedName), this);
        dismissLoading();
    }

    /**
     * 查找第一个线路项在 items 中的下标
     */
    private int findRouteItemIndex() {
        // Returns the first item of type 2 (a route entry), or -1 when there is no adapter or no
        // such item.
        if (gridAdapter == null) return -1;
        for (int i = 0; i < gridAdapter.getItemCount(); i++) {
            VideoRemoveGridItem item = gridAdapter.getItem(i);
            if (item != null && item.getType() == 2) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 检查视频和上次任务状态后提交去字幕任务
     */
    public void checkAndUpload(String videoPath, List<float[]> cutRectList) {
        Logger.d(Thread.currentThread().getName());
        // Re-checks the regions because this method is public and can be called without going
        // through the click handler.
        if (cutRectList == null || cutRectList.isEmpty()) {
            showToast("请选择要擦除的区域");
            return;
        }
        float[] cutRect = cutRectList.get(0);
        float x = cutRect[0];
        float y = cutRect[1];
        float width = cutRect[2];
        float height = cutRect[3];
        // File size is read up front and compared with the configured limit after the metadata
        // block.
        long fileSize = FileUtil.getFileSize(this, videoPath);
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            final Long[] costs = ConfigManager.getInstance().getCosts();
            retriever.setDataSource(videoPath);
            long duration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000;
            String widthStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String heightStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            String rotationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);

            if (widthStr != null && heightStr != null) {
                int finalWidth = Integer.parseInt(widthStr);
                int finalHeight = Integer.parseInt(heightStr);
                int rotation = Integer.parseInt(rotationStr);
                if (rotation == 90 || rotation == 270) {
                    finalWidth = Integer.parseInt(heightStr);
                    finalHeight = Integer.parseInt(widthStr);
                }
                boolean is720p;
                // 按显示方向的宽度判断是否为 720P
                if (finalWidth > 720) {
                    is720p = false;
                } else {
                    is720p = true;
                }


                if (is720p) {
                    Logger.d("The video is 720p");
                } else {
                    Logger.d("The video resolution is neither 720p");
                }
                if (is720p) {
                    costs[0].longValue();
                } else {
                    costs[1].longValue();
                }
            } else {
                Logger.e("Failed to retrieve video dimensions");
            }

        } catch (Exception e) {
            Logger.d(e.getMessage());
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

        // Uses the same limit that openVideoPicker passes to the picker as max_select_size.
        if (fileSize > ConfigManager.getInstance().getMaxFileSize()) {
            showToast("视频文件过大，请重新选择");
            return;
        }

        // The upload dialog is shown only when none exists yet.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.showDialogWithText("上传中:0%");
        }

        Map<String, Object> queryParams = new HashMap<>();
        // Requests a single work item from the first page, used only to inspect the most recent
        // job.
        queryParams.put("page", 1);
        queryParams.put("pageSize", "1");

        // Submission is gated on the "1066" response.
        ApiClient2.postJsonRequest(this, "1066", GsonUtils.beanToJson(queryParams), new ApiCallbacks.ApiCallback() {
                    @Override
                    public void onFailed(String code, String message) {
                        showToast(message);
                        dismissLoading();
                    }

                    @Override
                    public void onSuccess(String data) {

                        BaseNetListBean2<WorkVideoRemoveSubtitlesBean> result = GsonUtils.buildGson().fromJson(data, new TypeToken<BaseNetListBean2<WorkVideoRemoveSubtitlesBean>>() {
                        }.getType());
                        // An empty list, or a first item whose isNotGenerating() is false,
                        // continues to submitRemoval. A true value shows the wait dialog, which
                        // finishes the screen on confirm.
                        if (result.getData() != null && !result.getData().isEmpty()) {
                            if (result.getData().get(0).isNotGenerating()) {
                                showResultDialog("请等待上次任务完成");
                                dismissLoading();
                                return;
                            }
                        }

                        // submitRemoval runs from this network callback, after the previous-job
                        // check.
                        submitRemoval(videoPath, cutRectList);
                    }

                    @Override
                    public void onFailed(String s) {
                        // This single-argument failure only hides the loading state and shows no
                        // message.
                        dismissLoading();
                    }
                }

        );
    }

    /**
     * 上传或提交去字幕任务的最终请求
     */
    private void submitRemoval(String videoPath, List<float[]> cutRectList) {
        // Repeats the guards because the state may have changed while the "1066" request was
        // pending.
        if (gridAdapter == null) {
            return;
        }
        if (cutRectList == null || cutRectList.isEmpty()) {
            showToast("请选择要擦除的区域");
            return;
        }
        VideoRemoveGridItem selectedItem = gridAdapter.getSelectedItem();
        if (selectedItem == null) {
            showToast("请选择线路");
            return;
        }
        if (gridAdapter.getSelectedItem().getData() == null) {
            return;
        }
        // The route string picks the upload branch below.
        String route = gridAdapter.getSelectedItem().getData().getRoute();
        ObjectStorageManager.StorageProvider tosMethod;
        String tosLocalPath;
        String tosObjectKey;

        // There are three branches. A multi-region route uploads the original file to ALI, keyed
        // by file name. Route "10004" uploads the original file to TOS under "input/". Every other
        // route crops the first region into a new file and uploads that to TENCENT.
        if (selectedItem.isMultiRegion()) {
            // 多区域路由：直接上传原始视频
            tosMethod = ObjectStorageManager.StorageProvider.ALI;
            tosLocalPath = videoPath;
            File videoFile = new File(videoPath);
            tosObjectKey = videoFile.getName();
        } else if (TextUtils.equals("10004", route)) {
            // 10004 路由：直接上传原始视频，使用 input/ 前缀
            tosMethod = ObjectStorageManager.StorageProvider.TOS;
            tosLocalPath = videoPath;
            File videoFile = new File(videoPath);
            tosObjectKey = "input/" + videoFile.getName();
        } else {
            // 其他路由：裁剪选中区域后上传
            float[] cutRect = cutRectList.get(0);
            float width = cutRect[2];
            float height = cutRect[3];
            float x = cutRect[0];
            float y = cutRect[1];
            // The crop takes corner coordinates, left, top, right, bottom. Example: x=0, y=900,
            // width=1920, height=180 gives (0, 900, 1920, 1080).
            tosLocalPath = ObjectStorageManager.Uploader.cutVideo(
                    videoPath,
                    "api1",
                    (int) x,
                    (int) y,
                    (int) (width + x),
                    (int) (height + y)
            );

            tosMethod = ObjectStorageManager.StorageProvider.TENCENT;
            File cutFile = new File(tosLocalPath);
            String cutName = cutFile.getName();
            // The object key drops a trailing ".mp4". For example, "clip.mp4" becomes "clip",
            // while a name without that suffix is kept unchanged.
            tosObjectKey = cutName.endsWith(".mp4") ? cutName.substring(0, cutName.length() - 4) : cutName;
        }

        Logger.e("---------tosObjectKey:" + tosObjectKey);



        // Switches the dialog text while the upload starts.
        if (!isActivityDestroyed() && loadingDialog != null) {
            loadingDialog.showDialogWithText("请稍后");
        }

        String finalTosObjectKey = tosObjectKey;
        // The upload callbacks are what lead to the "13001" submission; nothing is submitted if
        // onSuccess is not called.
        ObjectStorageManager.Uploader.upload(tosMethod, tosLocalPath, "", tosObjectKey, new ObjectStorageManager.StorageUploadListener() {
            @Override
            public void onUploadProgress(int progress) {
                // Progress rewrites the dialog text, for example "上传中:63%".
                if (!isFinishing() && loadingDialog != null) {
                    loadingDialog.showDialogWithText("上传中:" + progress + "%");
                }
            }

            @Override
            public void onFailed(@NonNull String e) {
                runOnUiThread(() -> {
                    dismissLoading();
                    showToast("上传失败");
                });
                Logger.e(e);
            }

            @Override
            public void onSuccess(@NonNull String ossUrl, @NonNull String subAppId, @NonNull String objectKey) {
                // Builds the job request from every region plus the video size and the upload
                // result.
                HashMap<String, Object> params = new HashMap<>();

                // 构造擦除框参数列表，支持多个区域；第一个区域同时作为 subtitlesmask
                List<HashMap<String, Object>> subtitlesParamList = new ArrayList<>();
                HashMap<String, Object> subtitlesmask = null;

                // Every region becomes a map of high, width, xAxis and yAxis in video pixels.
                // Multi-region routes therefore send several entries and single routes usually
                // one.
                for (int i = 0; i <cutRectList.size(); i++) {
                    float[] cutRect = cutRectList.get(i);
                    float tWidth = cutRect[2];
                    float tHeight = cutRect[3];
                    float tX = cutRect[0];
                    float tY = cutRect[1];

                    HashMap<String, Object> subtitlesparam = new HashMap<>();
                    subtitlesparam.put("high", tHeight);
                    subtitlesparam.put("width", tWidth);
                    subtitlesparam.put("xAxis", tX);
                    subtitlesparam.put("yAxis", tY);
                    if (i == 0) {
                        // The first region is copied into a separate map, so subtitlesmask and the
                        // first list entry are distinct objects.
                        subtitlesmask = new HashMap<>(subtitlesparam);
                    }


                    subtitlesParamList.add(subtitlesparam);
                }
                // The uploaded video's size comes from the fields set in adjustPlayerSize, not
                // from the metadata read in checkAndUpload.
                HashMap<String, Object> subtitlesvideosize = new HashMap<>();
                subtitlesvideosize.put("width", videoWidth);
                subtitlesvideosize.put("high", videoHeight);
                 // subtitlesmask is left out for multi-region routes, which rely on
                 // subtitlesParamList alone.
                 if (!selectedItem.isMultiRegion()) {
                    params.put("subtitlesmask", subtitlesmask);
                }
                params.put("subtitlesParamList", subtitlesParamList);
                params.put("subtitlesvideosize", subtitlesvideosize);
                // subAppId is sent only when the uploader returned a non-empty value.
                if (!TextUtils.isEmpty(subAppId)) {
                    params.put("subAppId", subAppId);
                }
                params.put("videourl", ossUrl);
                // Any "api1" in the key is replaced by the objectKey the uploader returned. A
                // cropped key such as "api1_x" becomes "<objectKey>_x"; keys without "api1" are
                // sent unchanged.
                params.put("objectkey", finalTosObjectKey.replace("api1", objectKey));
                // The route is read again from the item captured at submit time, so a later grid
                // change does not alter this request.
                params.put("route", selectedItem.getData().getRoute());
                params.put("fcode", "fvid0801");
                LogUtils.saveLogFile2("去字幕 选择的线路 :" + GsonUtils.beanToJson(selectedItem));
                // Both failure callbacks show the message and clear the loading state.
                ApiClient2.postSubmit(VideoRemoveSubtitlesSelectActivityV2.this, "13001", params, new ApiCallbacks.ApiCallback() {
                    @Override
                    public void onFailed(String code, String message) {
                        showToast(message);
                        dismissLoading();
                    }

                    @Override
                    public void onSuccess(String data) {
                        if (!isActivityDestroyed() && loadingDialog != null) {
                            loadingDialog.hideDialog();
                        }
                        LogUtils.d("TAG", "onSuccess: RxBus.get().post(new RefreshWorkList(true));");
                        // Posts on the "refresh" tag so subscribers to that tag refresh their work
                        // lists.
                        RxBus.get().post("refresh", new RefreshWorkListEvent(true));


                        Utils.toolUsedSuccessfully();

                        // A null message keeps the dialog's default text, and confirming it opens
                        // the work list without finishing this screen.
                        showResultDialog(null);
                    }

                    @Override
                    public void onFailed(String message) {
                        showToast(message);
                        dismissLoading();
                    }
                });
            }

        });
    }

    @Override
    public void onBackPressed() {
        // Leaving the player's window full-screen consumes the back press before the activity
        // handles it.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases this player and then every player the manager tracks.
        videoPlayer.release();
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause and resume are forwarded to the shared video manager so playback follows the
        // activity lifecycle.
        GSYVideoManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
    }

    // ==================== 相册选择 ====================

    /**
     * 打开视频选择器
     */
    private void openVideoPicker() {
        // Without the storage permission, the permission screen opens with its description and the
        // picker is not launched.
        if (!PermissionUtils.checkPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            ArrayList<String> descList = new ArrayList<>();
            descList.add("存储权限用于选择视频素材");
            ArrayList<String> permissions = new ArrayList<>();
            permissions.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
            Utils.goPermission(this, descList, permissions);
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, PickerActivity.class);
        // Asks for one item in select mode 102, with two width/height/duration limit sets and the
        // configured file-size limit.
        intent.putExtra("select_mode", PickerConfig.PICKER_VIDEO);
        intent.putExtra("max_select_count", 1);
        intent.putExtra("max_width", 1080);
        intent.putExtra("max_height", 1920);
        intent.putExtra("max_dur", 60);
        intent.putExtra("max_width2", 720);
        intent.putExtra("max_height2", 1280);
        intent.putExtra("max_dur2", 180);
        intent.putExtra("max_select_size", ConfigManager.getInstance().getMaxFileSize());
        // The result arrives in onVideoPicked.
        pickerLauncher.launch(intent);
    }

    // ==================== 对话框封装 ====================

    private void showResultDialog(String customMessage) {
        // The dialog can be closed only through its OK button: it ignores back presses and outside
        // touches.
        BottomDialog.Builder builder = new BottomDialog.Builder<>(this);
        builder.setLayoutRes(R.layout.dialog_ok)
                .setGravity(Gravity.CENTER)
                .setAnimStyle(R.style.ScaleAnimStyle)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setOnClickListener(R.id.ok_tv, (d, w) -> onAlertConfirmed(customMessage, d, w));
        // A non-empty message replaces the layout's default content text.
        if (StringUtil.isNotEmpty(customMessage)) {
            ((TextView) builder.findViewById(R.id.content_tv)).setText(customMessage);
        }
        builder.show();
    }

    private void onAlertConfirmed(String customMessage, BottomDialog dialog, View view) {
        if (dialog != null) {
            dialog.dismiss();
        }
        // Confirming always opens the work list at tab 0 with 17. The screen finishes with
        // RESULT_OK only when a custom message was shown, which is the wait-for-previous-job case.
        AllWorkActivity.startWithTabAndRefresh(VideoRemoveSubtitlesSelectActivityV2.this, 0, 17);
        if (StringUtil.isNotEmpty(customMessage)) {
            setResult(RESULT_OK);
            finish();
        }
    }


}
