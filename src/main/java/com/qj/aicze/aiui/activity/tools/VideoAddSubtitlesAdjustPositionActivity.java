/*
 * Lets the user drag a subtitle preview up and down over a frame sized like the video, and saves
 * its height as a 0–100 percentage in VideoAddSubtitlesSetting. Setup runs as a chain.
 * initTitleBar reads the video path and text, posts the max-height calculation, and reads the
 * video's aspect ratio on the single background thread. The result comes back to the main thread,
 * which sizes imagePreview, then videoContainer, then places the subtitle from the saved
 * percentage. Each step is posted so that it sees the layout from the step before. Touch events
 * move the subtitle by changing its top margin, and confirming turns that margin back into a
 * percentage and broadcasts a refresh.
 */
package com.qj.aicze.aiui.activity.tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.hwangjr.rxbus.RxBus;
import com.qj.aicze.binding.ActivityVideoAddSubtitlesAdjustPositionBinding;
import com.qj.aicze.aiui.activity.BaseVBActivity;
import com.qj.aicze.event.RefreshEvent2;
import com.qj.aicze.utils.LogUtils;
import com.qj.aicze.utils.VideoAddSubtitlesSetting;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class VideoAddSubtitlesAdjustPositionActivity extends BaseVBActivity<ActivityVideoAddSubtitlesAdjustPositionBinding> {

    private static final String TAG = "dev0227";

    private String videoPath;
    private String subtitleText;
    /**
     * Percentage read from settings: 100 puts the subtitle at the top of the container and 0 at
     * the bottom. A value outside 0–100 leaves the layout's own margin untouched.
     */
    private int savedPosition; // 保存的位置

    /**
     * Video width divided by height. It is written only on the main thread in onAspectRatioReady
     * and stays 1.0 until the background read finishes.
     */
    private float aspectRatio = 1.0f; // 宽高比
    private LinearLayout subtitleContainer;
    /**
     * Captured on ACTION_DOWN. Every ACTION_MOVE measures its offset from this start point and
     * start margin, not from the previous move event.
     */
    private float touchStartY; // 触摸起始点
    private int startTopMargin; // 字幕开始的 topMargin

    /**
     * Runs retrieveAspectRatio off the main thread and is shut down in onDestroy.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor(); // 单线程后台执行
    private final Handler mainHandler = new Handler(Looper.getMainLooper()); // 用于在主线程更新 UI

    /**
     * Upper bound for the preview height in pixels, set by computeMaxDisplayHeight.
     * adjustImageSize reads it, and while it is still 0 the preview height would be clamped to 0.
     */
    private int maxDisplayHeight = 0;

    //滑动字幕容器
    private void moveSubtitleContainer(float offsetY) {
        // 获取当前的布局参数
        ConstraintLayout.LayoutParams params =
                (ConstraintLayout.LayoutParams) subtitleContainer.getLayoutParams();

        // 计算新位置
        int newTopMargin = startTopMargin + (int) offsetY;

        // 确保字幕不会滑出容器
        int parentHeight = getBinding().videoContainer.getHeight();
        // Clamps the drag result to the range 0 to containerHeight - subtitleHeight. With a 600
        // container and a 100 subtitle the max is 500, so a start margin of 450 dragged by +80
        // stops at 500. If the subtitle is taller than the container, the max is negative and the
        // outer Math.max forces 0.
        int subtitleHeight = subtitleContainer.getHeight();
        int maxTopMargin = parentHeight - subtitleHeight;

        // 限制最小和最大值
        newTopMargin = Math.max(0, Math.min(newTopMargin, maxTopMargin));

        LogUtils.d(TAG, "Update - Delta: " + offsetY + ", New: " + newTopMargin +
                ", Container: " + parentHeight + ", Max: " + maxTopMargin);

        // 更新位置
        params.topMargin = newTopMargin;

        // 应用新的布局参数
        subtitleContainer.setLayoutParams(params);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupSubtitleDrag() {
        // The listener consumes every event (handleSubtitleTouch returns true), so the view keeps
        // receiving ACTION_MOVE after ACTION_DOWN.
        subtitleContainer.setOnTouchListener((v, event) ->
            handleSubtitleTouch(v, event)
        );
    }

    // 将当前位置换算为百分比并保存
    private void savePositionPercentage() {
        // 获取当前 topMargin 值（实际像素边距）
        int currentTopMargin = getCurrentTopMargin(subtitleContainer);
        int containerHeight = getBinding().videoContainer.getHeight();
        int subtitleHeight = subtitleContainer.getHeight();

        int percentage;
        // Inverse of setDefaultSubtitlePosition: margin 125 with container 600 and subtitle 100
        // (max 500) gives 100 - 25 = 75. Integer division truncates, so small margins round toward
        // 100. A subtitle at least as tall as the container saves 0.
        if (containerHeight > subtitleHeight) {
            int maxTopMargin = containerHeight - subtitleHeight;
            if (maxTopMargin > 0) {
                // 计算百分比：位置越高，百分比越大
                percentage = 100 - (currentTopMargin * 100 / maxTopMargin);
            } else {
                percentage = 0;
            }
        } else {
            percentage = 0;
        }
        // 确保百分比在 0-100 之间
        percentage = Math.max(0, Math.min(percentage, 100));

        LogUtils.d(TAG, "Save - Current: " + currentTopMargin +
                ", Container: " + containerHeight +
                ", Content: " + subtitleHeight +
                ", Percentage: " + percentage);

        VideoAddSubtitlesSetting.instance().setVideoAddSubtitlesPosition(percentage);
    }

    // 设置字幕拖动并恢复默认位置
    private void initViews() {
        // 设置字幕容器拖动事件
        setupSubtitleDrag();

        // 设置字幕默认位置
        postSetDefaultPosition();
    }

    // 确保布局完成后再计算最大高度
    private void postComputeMaxHeight() {
        // Posted so the title bar has been measured; before layout its getHeight returns 0.
        getBinding().titleBar.titleBarLayout.post(() ->
                computeMaxDisplayHeight()
        );
    }

    // 设置容器的大小，并设置字幕默认位置
    private void applyContainerSize(int width, int height) {
        // Gives videoContainer exactly the displayed video size, so the drag limits and the saved
        // percentage are relative to the video frame rather than the screen.
        ViewGroup.LayoutParams params = getBinding().videoContainer.getLayoutParams();
        params.width = width;
        params.height = height;
        getBinding().videoContainer.setLayoutParams(params);
        LogUtils.d(TAG, "Container size: width=" + params.width + ", height=" + params.height);

        // 设置字幕默认位置
        postSetDefaultPosition();
    }

    private void onConfirmClick(View view) {
        // 保存新的位置
        savePositionPercentage();

        // Posted on the "refresh" tag only after the percentage is stored. The event carries only
        // the "SETTING_POSITION" type, not the position value.
        RxBus.get().post("refresh", new RefreshEvent2("SETTING_POSITION"));
        finish();
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    // 图片布局完成后调整尺寸
    private void postAdjustImageSize() {
        // Deferred so that any pending layout of imagePreview finishes before it is resized.
        getBinding().imagePreview.post(() ->
                adjustImageSize()
        );
    }

    // 容器布局完成后再设置字幕默认位置
    private void postSetDefaultPosition() {
        // Reached twice, from initViews and from applyContainerSize. The later call recomputes the
        // margin against the final container height.
        getBinding().videoContainer.post(() ->
                setDefaultSubtitlePosition()
        );
    }

    // 获取当前 topMargin 值（实际像素边距）
    private int getCurrentTopMargin(View view) {
        ConstraintLayout.LayoutParams params =
                (ConstraintLayout.LayoutParams) view.getLayoutParams();
        return params.topMargin;
    }

    private boolean handleSubtitleTouch(View v, MotionEvent event){
        // Only DOWN and MOVE are handled. UP and CANCEL leave the margin where the last MOVE put
        // it, and nothing is saved until confirm.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 记录触摸起始点
                touchStartY = event.getRawY();
                // Raw screen coordinates are used because getY is relative to the view, and the
                // view itself moves while it is dragged.
                startTopMargin = getCurrentTopMargin(subtitleContainer);
                break;

            case MotionEvent.ACTION_MOVE:
                // 计算触摸的垂直距离
                float deltaY = event.getRawY() - touchStartY;

                // 更新字幕位置
                moveSubtitleContainer(deltaY);
                break;
        }
        return true;
    }

    private void setDefaultSubtitlePosition() {
        // The percentage is stored inverted: saved 75 with container 600 and subtitle 100 gives
        // available height 500 and margin 500 - 375 = 125. When the container is not taller than
        // the subtitle, nothing is changed.
        if (savedPosition >= 0 && savedPosition <= 100) {
            int containerHeight = getBinding().videoContainer.getHeight();
            int subtitleHeight = subtitleContainer.getHeight();

            LogUtils.d(TAG, "Set default - Container: " + containerHeight +
                    ", Content: " + subtitleHeight + ", Position: " + savedPosition);

            if (containerHeight > subtitleHeight) {
                int availableHeight = containerHeight - subtitleHeight;

                // 百分比越大位置越高，需反转计算 topMargin
                int topMargin = availableHeight - (savedPosition * availableHeight / 100);

                ViewGroup.MarginLayoutParams params =
                        (ConstraintLayout.LayoutParams)
                                subtitleContainer.getLayoutParams();

                // 确保不会越界
                params.topMargin = Math.max(0, Math.min(topMargin, availableHeight));
                subtitleContainer.setLayoutParams(params);

                LogUtils.d(TAG, "Applied margin: " + params.topMargin +
                        ", Max: " + availableHeight);
            }
        }
    }

    // 在后台线程获取视频宽高比
    private void loadAspectRatioAsync() {
        executor.execute(this::retrieveAspectRatio);
    }

    // 获取file uri
    private Uri getFileUri(Context context, File file) {
        try {
            // 使用 FileProvider 获取共享的 URI
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // From API 24 on, this returns a content URI under the authority
                // "<package>.fileprovider", which needs a matching FileProvider declared for the
                // app. Older versions get a plain file URI. Any exception, such as a file outside
                // the provider's configured paths, returns null.
                return FileProvider.getUriForFile(
                        context,
                        context.getPackageName() + ".fileprovider",
                        file
                );
            } else {
                return Uri.fromFile(file);
            }
        } catch (Exception e) {
            LogUtils.d(TAG, "Failed to get URI from file: " + e.getMessage());
            return null;
        }
    }

    private void computeMaxDisplayHeight() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int screenHeight = metrics.heightPixels;

        // 获取各组件尺寸
        int titleBarHeight = getBinding().titleBar.titleBarLayout.getHeight();
        float density = metrics.density;

        // 计算可用高度：屏幕高度 - 标题栏 - 按钮区域 - 字幕容器区域 - 底部预留
        int buttonHeight = (int) (80 * density); // 确认按钮区域高度
        int containerHeight = (int) (80 * density); // 字幕容器区域预留高度
        // Example: a 2400 px screen at density 3 with a 200 px title bar gives 2400 - 200 - 240 -
        // 240 - 120 = 1600.
        int availableHeight = screenHeight - titleBarHeight - buttonHeight - containerHeight -
                (int)(40 * density); // 底部预留空间
        maxDisplayHeight = availableHeight;

        LogUtils.d(TAG, "Max display height: " + maxDisplayHeight +
                ", Screen height: " + screenHeight);

    }

    // 调整图像大小以适配屏幕
    private void adjustImageSize() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int screenWidth = metrics.widthPixels;
        // The padding is 40 dp in total. At density 3 on a 1080 px wide screen that is 120 px,
        // which leaves an idealWidth of 960.
        int padding = (int) (20 * metrics.density) * 2; // 左右各留 20dp

        // 计算理论上的理想图像宽度和高度
        int idealWidth = screenWidth - padding;
        int idealHeight = (int) (idealWidth / aspectRatio);

        // 实际应用的图像高度，取理论高度和最大高度中的较小值
        int actualHeight = Math.min(idealHeight, maxDisplayHeight);

        LogUtils.d(TAG, "Theo height: " + idealHeight + ", Max: " + maxDisplayHeight +
                ", Target: " + actualHeight + ", Ratio: " + aspectRatio);

        // Only tall portrait videos are narrowed. A ratio of 0.5625 gives idealHeight 1706, which
        // is over a max of 1600, so the content width becomes 900 and the preview 1020 wide by
        // 1600 high. A 16:9 video gives 960 / 1.778 = 540 and keeps full width.
        if (aspectRatio < 1.0f && idealHeight > maxDisplayHeight) {
            // 竖屏视频且需要限制高度
            // 计算在不超过最大高度的情况下，保持原始比例的最大宽度
            int safeWidth = (int)(maxDisplayHeight * aspectRatio);

            // 将图片区域宽度设置为内容宽度+边距
            ViewGroup.LayoutParams params = getBinding().imagePreview.getLayoutParams();
            params.width = safeWidth + padding; // 宽度 = 内容宽度 + 左右边距
            params.height = maxDisplayHeight;
            getBinding().imagePreview.setLayoutParams(params);

            idealWidth = safeWidth;
            actualHeight = maxDisplayHeight;
            LogUtils.d(TAG, "Adjusted portrait: imageWidth=" + params.width +
                    ", imageHeight=" + actualHeight);
        }else {
            // 横屏视频或高度未超出最大高度
            // 调整图片区域的宽高
            ViewGroup.LayoutParams params = getBinding().imagePreview.getLayoutParams();
            params.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
            params.height = actualHeight;
            getBinding().imagePreview.setLayoutParams(params);

            LogUtils.d(TAG, "Adjusted landscape: imageHeight=" + actualHeight);
        }

        // These content sizes, not the preview's padded width, become the videoContainer size, so
        // the subtitle's drag area matches the scaled video.
        final int finalWidth = idealWidth;
        final int finalHeight = actualHeight;

        // 在 post 块中设置容器大小，确保图片先完成布局
        getBinding().imagePreview.post(() -> applyContainerSize(finalWidth, finalHeight));

    }

    // 读取视频宽高比，完成后在主线程回调
    private void retrieveAspectRatio() {
        MediaMetadataRetriever retriever;
        // The 16:9 default stays when videoPath is null or any step throws. A readable source
        // without width or height metadata gives 1.0 instead.
        float newAspectRatio = 16f/9f; // 默认宽高比

        if (videoPath != null) {
            retriever = null;
            try {
                retriever = new MediaMetadataRetriever();

                // 尝试不同的可能的 URI 或路径
                if (videoPath.startsWith("content://")) {
                    // 尝试 Content URI
                    retriever.setDataSource(VideoAddSubtitlesAdjustPositionActivity.this,
                            Uri.parse(videoPath));
                    LogUtils.d(TAG, "Using Content URI: " + videoPath);

                } else if (videoPath.startsWith("/")) {
                    // 尝试文件路径
                    File videoFile = new File(videoPath);
                    // A path that exists but cannot be read directly is retried through a
                    // FileProvider URI.
                    if (videoFile.exists() && videoFile.canRead()) {
                        retriever.setDataSource(videoPath);
                        LogUtils.d(TAG, "Using File path: " + videoPath);
                    } else {
                        // 如果无法直接访问，尝试通过 FileProvider
                        Uri uri = getFileUri(this, videoFile);
                        if (uri != null) {
                            retriever.setDataSource(VideoAddSubtitlesAdjustPositionActivity.this,
                                    uri);
                            LogUtils.d(TAG, "Using FileProvider URI: " + uri.toString());
                        }
                    }
                } else {
                    // 直接尝试作为 URI 或路径
                    retriever.setDataSource(videoPath);
                    LogUtils.d(TAG, "Using direct path: " + videoPath);
                }

                // 获取视频尺寸
                String width = retriever.extractMetadata(
                        MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                String height = retriever.extractMetadata(
                        MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);

                if (width != null && height != null) {
                    int w = Integer.parseInt(width);
                    int h = Integer.parseInt(height);
                    String rotation = retriever.extractMetadata(
                            MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
                    if ("90".equals(rotation) || "270".equals(rotation)) {
                        int tmp = w;
                        w = h;
                        h = tmp;
                    }
                    // Example: 1920 x 1080 gives 1.778.
                    newAspectRatio = (float) w / h;

                    LogUtils.d(TAG, "Video dimensions: " + w + "x" + h
                            + ", aspect ratio: " + newAspectRatio);
                } else {
                    LogUtils.d(TAG, "Failed to extract video dimensions");
                    newAspectRatio = 1.0f;
                }
            } catch (Exception e) {
                LogUtils.d(TAG, "Error getting video aspect ratio: " + e.getMessage(), e);
            } finally {
                // Release has its own try block, so a failure there cannot skip posting the result
                // below.
                try {
                    if (retriever != null) {
                        retriever.release();
                    }
                } catch (Exception e) {
                    LogUtils.d(TAG, "Error releasing retriever: " + e.getMessage());
                }
            }
        }
        float finalNewAspectRatio = newAspectRatio;

        // 在主线程更新 UI
        mainHandler.post(() -> {
                    // The field is written on the main thread, so the layout methods never read it
                    // while the background thread is running.
                    onAspectRatioReady(finalNewAspectRatio);
        });
    }

    // 宽高比获取后调用此方法
    private void onAspectRatioReady(float newAspectRatio) {
        LogUtils.d(TAG, "Final aspect ratio: " + newAspectRatio);
        aspectRatio = newAspectRatio;

        // 先调整图片尺寸
        postAdjustImageSize();
    }

    @Override
    protected void initTitleBar() {
        // Paired with the unregister call in onDestroy.
        RxBus.get().register(this);
        applyStatusBarImmersion(getBinding().titleBar.titleBarLayout);

        String titleText = "视频加字幕";
        getBinding().titleBar.titleText.setText(titleText);

        Intent intent = getIntent();
        if (intent != null){
            // Extra "key" holds the video path or content URI and "key2" the subtitle text. Both
            // stay null when the extra is absent.
            videoPath = intent.getStringExtra("key");
            subtitleText = intent.getStringExtra("key2");
        }

        //计算最大可显示高度
        postComputeMaxHeight();
        // 在后台线程获取宽高比
        loadAspectRatioAsync();

        // 从用户配置中获取保存的位置
        savedPosition = VideoAddSubtitlesSetting.instance().getVideoAddSubtitlesPosition();

        // 获取容器引用
        subtitleContainer = getBinding().subtitleContainer;

        // 设置字幕内容
        getBinding().subtitleView.setText(subtitleText);

        // 等待图片布局完成后，设置字幕位置
        getBinding().imagePreview.post(this::initViews);

        bindClickListeners();
    }

    public void bindClickListeners(){
        getBinding().confirmButton.setOnClickListener(this::onConfirmClick);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
        // 关闭线程池
        if (executor != null && !executor.isShutdown()) {
            // shutdown stops new tasks but does not interrupt a read already in progress.
            executor.shutdown();
        }
    }
}
