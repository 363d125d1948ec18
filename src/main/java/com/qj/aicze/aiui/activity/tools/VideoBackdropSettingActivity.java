/*
 * Lets the user choose a video background from a server list, showing the chosen item's image
 * while a previously stored work plays in the player, and saves that choice. initView reads the
 * preview work from the SPUtils key "video_preview" and sets up the player only when it parses,
 * then requests list "1076". That request's success callback builds the adapter and selects either
 * the stored backdrop or the first item. Saving makes sure the file exists locally, downloading it
 * if needed, then stores the bean as JSON under "BACKGROUND_VIDEO", posts a RefreshEvent2 on the
 * "refresh" RxBus tag and finishes.
 */
package com.qj.aicze.aiui.activity.tools;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hwangjr.rxbus.RxBus;
import com.qj.aicze.binding.ActivityVideoBackdropSettingBinding;
import com.qj.aicze.aiui.activity.GSYBaseBVActivityDetail;
import com.qj.aicze.aiui.adapter.rv.VideoBackdropRVAdapter;
import com.qj.aicze.api.ApiClient2;
import com.qj.aicze.callback.ApiCallback;
import com.qj.aicze.event.RefreshEvent2;
import com.qj.aicze.manager.DownloadListeners;
import com.qj.aicze.manager.DownloadManager;
import com.qj.aicze.network.bean.BaseNetListBean;
import com.qj.aicze.network.bean.DBWorkInfo;
import com.qj.aicze.network.bean.VideoBackdropBean;
import com.qj.aicze.utils.CommonConfig;
import com.qj.aicze.utils.FileUtil;
import com.qj.aicze.utils.GsonUtils;
import com.qj.aicze.utils.SPUtils;
import com.qj.aicze.video.SampleCoverVideo;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;

import logging.core.util.Logger;

import java.lang.reflect.Type;
import java.util.HashMap;

@Deprecated
public class VideoBackdropSettingActivity extends GSYBaseBVActivityDetail<SampleCoverVideo, ActivityVideoBackdropSettingBinding> {
    /**
     * Parsed from preferences in initView; getGSYVideoOptionBuilder reads it, and
     * initVideoBuilderMode is only called here when it is non-null.
     */
    private DBWorkInfo previewWork;
    SampleCoverVideo videoPlayer;
    /**
     * Created in initView, passed to the player as its thumb image and filled by Glide with the
     * work's cover.
     */
    private ImageView coverImage;
    /**
     * Assigned only in the list request's success path, so it stays null before the list arrives
     * or when the request fails.
     */
    VideoBackdropRVAdapter adapter;

    private LinearLayoutManager layoutManager;

    private void setupClickListeners() {
        getBinding().btnSave.setOnClickListener(this::onSaveClick);
    }


    /**
     * Marks the position as selected in the adapter, which onSaveClick later reads back through
     * getSelectedItem, and loads the item's url as an image into ivPreview.
     */
    private void previewItem(int position) {
        VideoBackdropBean item = adapter.getItem(position);
        adapter.setSelectedPosition(position);
        Glide.with(this).load(item.getUrl()).into(getBinding().ivPreview);
    }

    private void loadBackdropList() {
        HashMap<String, Object> map = new HashMap<>();
        // Page 1 with size 999 fetches the whole list in one request; no further pages are ever
        // requested.
        map.put("pageNo", 1);
        map.put("pageSize", 999);
        ApiClient2.request(this, "1076", map, new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                // The callback can arrive after the activity is finishing or its binding is gone;
                // returning here avoids touching views in that state.
                if (getBinding() == null || isFinishing()) {
                    return;
                }
                Gson gson = GsonUtils.buildGson();
                Type type = new TypeToken<BaseNetListBean<VideoBackdropBean>>() {
                }.getType();
                BaseNetListBean<VideoBackdropBean> netResult = gson.fromJson(result, type);
                // Only code 200 builds the list; any other code leaves the RecyclerView empty and
                // the adapter null.
                if (netResult != null && netResult.getCode() == 200) {
                    adapter = new VideoBackdropRVAdapter();
                    adapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                            previewItem(position);
                        }
                    });
                    adapter.setList(netResult.getData().getRecord());
                    getBinding().rvBackdrop.setAdapter(adapter);
                    layoutManager = new LinearLayoutManager(VideoBackdropSettingActivity.this, LinearLayoutManager.HORIZONTAL, false);
                    getBinding().rvBackdrop.setLayoutManager(layoutManager);
                    // Looks up the previously saved backdrop in the new list; with nothing saved,
                    // the "{}" default parses to an empty bean, and -1 means no list item matched.
                    int position = adapter.getItemPosition(GsonUtils.jsonToBean(SPUtils.get("BACKGROUND_VIDEO", "{}"), VideoBackdropBean.class));
                    if (position != -1) {
                        // An offset of 0 puts the saved item at the start of the horizontal list
                        // before selecting it.
                        layoutManager.scrollToPositionWithOffset(position, 0);
                        previewItem(position);
                    } else if (!adapter.getData().isEmpty()) {
                        // Falls back to the first item, so a selection exists as soon as a
                        // non-empty list loads.
                        previewItem(0);
                    }
                }
            }
        });
    }


    private void onSaveClick(View view) {
        if (adapter == null || adapter.getSelectedItem() == null) {
            showToast("请选择背景");
            GravityEngineAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        VideoBackdropBean backdropBean = adapter.getSelectedItem();
        // An existing file at the unique path is saved at once; otherwise the file is downloaded
        // into the cache folder under its name without extension.
        if (FileUtil.isExist(backdropBean.getUniqueNoAndNameExtensionPath())) {
            backdropBean.setLocalPath(backdropBean.getUniqueNoAndNameExtensionPath());
            SPUtils.put("BACKGROUND_VIDEO", GsonUtils.beanToJson(backdropBean));
            RefreshEvent2 event = new RefreshEvent2("VIDEO_BACKDROP");
            RxBus.get().post("refresh", event);
            // Called in this branch too, although no loading was shown here, so both branches end
            // the same way.
            hideLoading();
            showToast("设置成功");
            finish();
        } else {
            showLoading("请稍后...");
            DownloadManager.getInstance().download(backdropBean.getUrl(), CommonConfig.getCacheTempImageBackgroundVideoPath(), backdropBean.getUniqueNoAndNameNoExtension(), new DownloadListeners.ImageDownloadListener() {
                @Override
                public void onSuccess(String filePath) {
                    // Stores the unique extension path as the local path, not the filePath
                    // reported by the download.
                    backdropBean.setLocalPath(backdropBean.getUniqueNoAndNameExtensionPath());
                    SPUtils.put("BACKGROUND_VIDEO", GsonUtils.beanToJson(backdropBean));
                    RefreshEvent2 event = new RefreshEvent2("VIDEO_BACKDROP");
                    RxBus.get().post("refresh", event);
                    hideLoading();
                    showToast("设置成功");
                    finish();
                }

                @Override
                public void onError(String errorMessage) {
                    // On failure the activity stays open and the stored preference is unchanged,
                    // so the user can tap save again.
                    hideLoading();
                    showToast("设置失败");
                }

            });
        }

        // Tracks the click once for both save branches; the early-return branch tracks it itself
        // before returning.
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, VideoBackdropSettingActivity.class));
    }

    @Override
    protected void initView() {
        initToolbar(getBinding().titleBar.toolbar);
        getBinding().titleBar.tvTitle.setText("视频背景");
        videoPlayer = getBinding().videoPlayer;
        coverImage = new ImageView(this);
        coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        videoPlayer.getTitleTextView().setVisibility(View.GONE);
        videoPlayer.getBackButton().setVisibility(View.GONE);
        // The show type is global to GSYVideoType; onDestroy resets it to the default so other
        // players are not left in full mode.
        GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_FULL);
        // An empty default is used when nothing is stored; a null result skips player setup
        // entirely.
        previewWork = GsonUtils.jsonToBean(SPUtils.get("video_preview", ""), DBWorkInfo.class);
        if (previewWork != null) {
            initVideoBuilderMode();
        }

        setupClickListeners();
        loadBackdropList();
        initPlaceholder();
    }


    @Override
    public GSYVideoOptionBuilder getGSYVideoOptionBuilder() {
        // Plays the work's cache path; this relies on previewWork being set, which initView checks
        // before initVideoBuilderMode.
        String proxyUrl = previewWork.getWorksCachePath();
        Logger.log("proxyUrl = " + proxyUrl);
        //增加封面
        Glide.with(this).load(previewWork.getCoverUrl()).placeholder(android.R.color.darker_gray).into(coverImage);

        // A looping preview with touch controls, fixed orientation and no full-screen animation.
        return new GSYVideoOptionBuilder()
                .setThumbImageView(coverImage)
                .setUrl(proxyUrl)
                .setCacheWithPlay(true)
                .setVideoTitle(previewWork.getTitle())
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

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
        GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_DEFAULT);
    }

    private void initPlaceholder() {
    }
}
