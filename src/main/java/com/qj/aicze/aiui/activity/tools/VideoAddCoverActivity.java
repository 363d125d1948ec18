/*
 * Lets the user pick one video and one cover image, uploads each through UploadManager2, and asks
 * the server (request "1005") to combine the two uploaded URLs into a new MP4. The activity result
 * launchers registered in initView receive the picker results. The video path goes through upload,
 * which then builds the GSY player preview. The cover path goes through a picture check,
 * compression and upload, which then shows the cover through Glide. The flags hasVideo and
 * hasCover, plus a login check and a VIP check, guard the compose request. A successful response
 * opens a dialog that can copy the result URL or download it into the album.
 */
package com.qj.aicze.aiui.activity.tools;

import logging.core.util.Logger;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.PickerConfig;
import com.dmcbig.mediapicker.entity.Media;
import com.hwangjr.rxbus.RxBus;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.qj.aicze.R;
import com.qj.aicze.binding.ActivityVideoAddCoverBinding;
import com.qj.aicze.aiui.activity.GSYBaseBVActivityDetail;
import com.qj.aicze.api.ApiCallbacks;
import com.qj.aicze.api.ApiClient2;
import com.qj.aicze.manager.UserManager;
import com.qj.aicze.manager.ClipboardHelper;
import com.qj.aicze.manager.VipManager;
import com.qj.aicze.network.bean.VideoCoverResult;
import com.qj.aicze.upload.UploadCallback;
import com.qj.aicze.upload.UploadManager2;
import com.qj.aicze.utils.CommonConfig;
import com.qj.aicze.utils.DownloadUtil;
import com.qj.aicze.utils.FileUtil;
import com.qj.aicze.utils.GsonUtils;
import com.qj.aicze.utils.ImageCompressUtil;
import com.qj.aicze.utils.LogUtils;
import com.qj.aicze.utils.MediaResolutionUtils;
import com.qj.aicze.utils.PermissionUtils;
import com.qj.aicze.utils.PicCheckUtils;
import com.qj.aicze.utils.StringUtil;
import com.qj.aicze.utils.Utils;
import com.qj.aicze.video.SampleCoverVideo;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;

/**
 * Player-detail screen whose playback options come from getGSYVideoOptionBuilder, so the player
 * can only be configured after selectedMedia has been set.
 */
public class VideoAddCoverActivity extends GSYBaseBVActivityDetail<SampleCoverVideo, ActivityVideoAddCoverBinding> {

    // ==================== 视图相关 ====================
    private SampleCoverVideo videoPlayer;
    /**
     * Thumbnail view created in code and shared by the player and the option builder, which loads
     * the selected video's first frame into it.
     */
    private ImageView thumbImageView;

    // ==================== 数据状态 ====================
    private boolean hasVideo = false;
    /**
     * Set only after a cover upload reports success; checkBeforeCompose refuses to compose until
     * both this flag and hasVideo are true.
     */
    private boolean hasCover = false;
    /**
     * First item of the latest video pick; getGSYVideoOptionBuilder dereferences it, so it must be
     * non-null before initVideoBuilderMode runs.
     */
    private Media selectedMedia;
    /**
     * Remote URL of the uploaded video, sent as "mp3url" in the compose request; it stays empty
     * until an upload finishes.
     */
    private String mp3Url = "";
    /**
     * Remote URL of the uploaded cover image, sent as "coverUrl" in the compose request.
     */
    private String coverUrl = "";

    // ==================== 媒体信息 ====================
    private int[] videoResolution = new int[]{0, 0};
    /**
     * Width and height of the chosen cover as read by MediaResolutionUtils; the code here only
     * logs them.
     */
    private int[] coverResolution = new int[]{0, 0};

    // ==================== Activity Result Launchers ====================
    private ActivityResultLauncher<Intent> videoPickerLauncher;
    /**
     * Both launchers must be created during initialization, because AndroidX requires
     * registerForActivityResult before the activity is started.
     */
    private ActivityResultLauncher<Intent> coverPickerLauncher;

    @Override
    protected void initView() {
        initToolbar(getBinding().titleBar.toolbar);
        setToolbarTitle("视频加封面");
        RxBus.get().register(this);
        videoPlayer = getBinding().videoPlayer;

        // The thumbnail view is attached to the player here, and the same instance is later passed
        // to the option builder, so both refer to one view.
        thumbImageView = new ImageView(this);
        thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        videoPlayer.setThumbImageView(thumbImageView);
        videoPlayer.getTitleTextView().setVisibility(View.GONE);
        videoPlayer.getBackButton().setVisibility(View.GONE);

        // 注册视频选择回调
        videoPickerLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> onVideoPicked(result)
        );

        // 注册封面选择回调
        coverPickerLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    // The picker's success code and a non-null Intent are both required; a
                    // cancelled pick falls through and leaves the current cover unchanged.
                    if (result.getResultCode() == PickerConfig.RESULT_CODE && result.getData() != null) {
                        ArrayList<Media> selectResult = result.getData().getParcelableArrayListExtra("select_result");
                        if (selectResult != null) {
                            Logger.d(GsonUtils.beanToJson(selectResult));
                            if (!selectResult.isEmpty()) {
                                showLoading("照片检测中....");
                                // The loading dialog is closed before branching, so a rejected
                                // picture simply ends without a message and the previous cover
                                // state is kept.
                                PicCheckUtils.INSTANCE.detectPicture(VideoAddCoverActivity.this, selectResult.get(0).path, pass -> {
                                    hideLoading();
                                    if (pass) {
                                        // Index 0 is used throughout because the picker was
                                        // launched with max_select_count 1.
                                        coverResolution = MediaResolutionUtils.getResolution(selectResult.get(0).path);
                                        Logger.d("封面分辨率: " + coverResolution[0] + "x" + coverResolution[1]);
                                        showLoading("上传中...");
                                        // Compression runs asynchronously; on success the "上传中..."
                                        // loading stays visible until uploadCover's callback or
                                        // Glide's listener hides it.
                                        ImageCompressUtil.compressAsync(
                                                VideoAddCoverActivity.this, selectResult.get(0).path, 4, false, new ImageCompressUtil.Callback() {
                                                    @Override
                                                    public void onSuccess(@NotNull File file) {
                                                        // Uploads the compressed copy rather than the
                                                        // original picked file.
                                                        uploadCover(file.getPath());
                                                    }
                                                    @Override
                                                    public void onFail(@NotNull Exception e) {
                                                        hideLoading();
                                                    }
                                                }
                                        );
                                    }
                                    // The callback is a Kotlin function returning Unit, so Java
                                    // must return null here.
                                    return null;
                                });
                            }
                        }
                    }
                }
            }
        );

        // 绑定点击事件
        bindClickListeners();
    }

    /**
     * Each handler runs its action first and then reports the click to GravityEngine tracking.
     */
    private void bindClickListeners() {
        getBinding().btnSelectVideo.setOnClickListener(this::onPickVideoClick);
        getBinding().btnSelectCover.setOnClickListener(this::onPickCoverClick);
        getBinding().btnCompose.setOnClickListener(this::onComposeClick);
    }

    private void onPickVideoClick(View view) {
        pickVideo();
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onPickCoverClick(View view) {
        pickCover();
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onComposeClick(View view) {
        checkBeforeCompose();
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void pickVideo() {
        // Without the storage permission the user is sent to the permission flow with an
        // explanation string, and no picker opens; they must tap again after granting.
        if(!PermissionUtils.checkPermission(this, "android.permission.MANAGE_EXTERNAL_STORAGE")){
            ArrayList<String> permissionsContent = new ArrayList<>();
            permissionsContent.add("存储权限用于选择视频素材");
            ArrayList<String> perms = new ArrayList<>();
            perms.add("android.permission.MANAGE_EXTERNAL_STORAGE");
            Utils.goPermission(this, permissionsContent, perms);
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, PickerActivity.class);
        // Mode 102 is used for the video picker and 100 for the cover picker, each with one
        // selection allowed.
        intent.putExtra("select_mode", PickerConfig.PICKER_VIDEO);
        intent.putExtra("max_select_count", 1);
        videoPickerLauncher.launch(intent);
    }

    private void pickCover() {
        if(!PermissionUtils.checkPermission(this, "android.permission.MANAGE_EXTERNAL_STORAGE")){
            ArrayList<String> permissionsContent = new ArrayList<>();
            permissionsContent.add("存储权限用于选择图片素材");
            ArrayList<String> perms = new ArrayList<>();
            perms.add("android.permission.MANAGE_EXTERNAL_STORAGE");
            Utils.goPermission(this, permissionsContent, perms);
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, PickerActivity.class);
        intent.putExtra("select_mode", PickerConfig.PICKER_IMAGE);
        intent.putExtra("max_select_count", 1);
        coverPickerLauncher.launch(intent);
    }

    private void onVideoPicked(ActivityResult result) {
        // result code the picker returns with a selection
        if (result.getResultCode() == PickerConfig.RESULT_CODE) {
            // A new non-empty selection releases the current player before it is replaced, so an
            // older preview does not keep playing while the new video uploads.
            ArrayList<Media> selectResult = result.getData().getParcelableArrayListExtra("select_result");
            if (selectResult != null && !selectResult.isEmpty()) {
                videoPlayer.release();
                selectedMedia = selectResult.get(0);
                hasVideo = true;
                // hasVideo is set before the upload finishes, so compose can pass its check while
                // mp3Url still holds the previous or empty value.
                uploadVideo();
            }
        }
    }

    /**
     * Each upload gets a random UUID as its name, so repeated uploads of the same file do not
     * collide.
     */
    private void uploadVideo() {
        showLoading("上传中...");
        UUID uuid = UUID.randomUUID();
        // Uploaded under the "generate_video" key with extension "mp4"; the callback carries a
        // success flag, a message and the remote URL.
        UploadManager2.getInstance().upload(selectedMedia.path, "generate_video", uuid.toString(), "mp4", null, new UploadCallback() {
            @Override
            public void onUploadFinish(boolean success, String message, String url) {
                // The player preview is built only after the upload callback fires, so the
                // placeholder stays visible until then.
                if (!success) {
                    hasVideo = false;
                    showToast("上传失败，请重试");
                    hideLoading();
                    return;
                }
                mp3Url = url;
                hasVideo = true;
                getBinding().videoPlaceholder.setVisibility(View.GONE);
                videoPlayer.setVisibility(View.VISIBLE);
                // Builds the player options from selectedMedia's local path, not from the uploaded
                // URL.
                initVideoBuilderMode();
                hideLoading();
            }

            @Override
            public void onProgress(float progress) {

            }
        });
    }
    /**
     * Receives the compressed image path; the caller has already shown the loading dialog, and
     * each exit path here is responsible for hiding it.
     */
    private void uploadCover(String path) {
        UUID uuid = UUID.randomUUID();
        UploadManager2.getInstance().upload(path, "generate_video", uuid.toString(), "png", null, new UploadCallback() {
            @Override
            public void onUploadFinish(boolean success, String message, String url) {
                // Skips all view updates when the activity is already finishing, so a late
                // callback does not touch a closing screen.
                if (isFinishing()) {
                    return;
                }
                // On failure hasCover and coverUrl keep their previous values, so an earlier
                // successful cover is still the one composed.
                if (!success) {
                    showToast("上传失败，请重试");
                    hideLoading();
                    return;
                }
                hasCover = true;
                coverUrl = url;
                getBinding().coverPlaceholderIcon.setVisibility(View.GONE);
                getBinding().coverPlaceholderText.setVisibility(View.GONE);
                getBinding().coverImage.setVisibility(View.VISIBLE);
                // The image is loaded from the remote URL, so the preview confirms what the server
                // will use; loading is hidden only after Glide finishes or fails.
                Glide.with(VideoAddCoverActivity.this)
                        .load(url)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                hideLoading();
                                // Returning false lets Glide continue with its normal handling, so
                                // the image or error drawable is still set into coverImage.
                                return false;
                            }
                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                hideLoading();
                                return false;
                            }
                        })
                        .into(getBinding().coverImage);
            }

            @Override
            public void onProgress(float progress) {

            }
        });
    }

    /**
     * The checks run in a fixed order: video, cover, login, then VIP. The user sees only the first
     * unmet requirement, and composeVideo runs only when all four pass.
     */
    private void checkBeforeCompose() {
        if (!hasVideo) {
            showToast("请先选择视频");
            return;
        }
        if (!hasCover) {
            showToast("请先选择封面");
            return;
        }
        if (!UserManager.getInstance().isLogin()) {
            Utils.goLogin(this);
            return;
        }
        if (!VipManager.getInstance().isVip()) {
            showToast("请开通会员");
            Utils.goVipCenter(this, 0);
            return;
        }
        composeVideo();
    }

    /**
     * Builds a flat string map, serialises it to JSON with GsonUtils, and posts it as request
     * "1005".
     */
    private void composeVideo() {
        HashMap<String, String> req = new HashMap<>();
        // workType "12" is sent as a string because the map's values are all strings.
        req.put("workType", "12");
        req.put("mp3url", mp3Url);
        req.put("coverUrl", coverUrl);
        showLoading("合成中...");
        // Three callbacks close the loading dialog: sensitive-word failure, plain failure and
        // success. The success path hides it before parsing, so a parse error leaves no loading on
        // screen.
        ApiClient2.request(this, "1005", GsonUtils.beanToJson(req), new ApiCallbacks.ApiCallback() {
            @Override
            public void onFailed(String message, List<String> words) {
                // The two-argument failure reports matched words; only the first one is shown and
                // logged.
                hideLoading();
                if (words == null || words.isEmpty()) return;
                showToast("注意敏感词：" + words.get(0));
                LogUtils.saveLogFile2("1078 onFailed 注意敏感词:: " + words.get(0));
            }

            @Override
            public void onSuccess(String data) {
                Logger.d("封面--------------------------");
                Logger.d(data);
                hideLoading();
                try {
                    VideoCoverResult result = GsonUtils.jsonToBean(data, VideoCoverResult.class);
                    // Any missing layer (null result, null data, or an empty MP4 URL) is treated
                    // as one "合成失败" case.
                    if (result == null || result.getData() == null || StringUtil.isEmpty(result.getData().getMp4Url())) {
                        showToast("合成失败");
                        return;
                    }

                    // Opens a dialog from the yes/no/cancel layout, relabelled as close, copy link
                    // and save to album, with the extra button made visible.
                    CustomDialog.show(new OnBindView<CustomDialog>(R.layout.dialog_yes_no_cancel) {
                        @Override
                        public void onBind(CustomDialog dialog, View v) {
                            TextView title = (TextView) v.findViewById(R.id.title_tv);
                            TextView message = (TextView) v.findViewById(R.id.message_tv);
                            Button cancel = (Button) v.findViewById(R.id.btn_cancel);
                            Button confirm = (Button) v.findViewById(R.id.btn_confirm);
                            Button extra = (Button) v.findViewById(R.id.btn_extra);
                            title.setText("添加成功！");
                            message.setVisibility(View.GONE);
                            cancel.setText("关闭");
                            confirm.setText("复制链接");
                            extra.setText("保存到相册");
                            extra.setVisibility(View.VISIBLE);
                            cancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    GravityEngineAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                            confirm.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Copies the composed MP4 URL itself, not the uploaded source
                                    // URLs.
                                    ClipboardHelper.getInstance().copyText(VideoAddCoverActivity.this, result.getData().getMp4Url());
                                    dialog.dismiss();
                                    GravityEngineAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                            extra.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The name uses whole seconds, for example 1234567890123 ms
                                    // becomes "cover_1234567890.mp4", so two saves within the same
                                    // second produce the same file name.
                                    String name = "cover_" + System.currentTimeMillis() / 1000;
                                    String fileName = name + ".mp4";
                                    showLoading("下载中...");
                                    try {
                                        DownloadUtil.get().download(new URL(
                                                result.getData().getMp4Url()),
                                                CommonConfig.getTmpPath(),
                                                fileName, new DownloadUtil.OnDownloadListener() {
                                                    @Override
                                                    public void onDownloadSuccess(File file) {

                                                        // saveToAlbum hides the loading view and acts on the
                                                        // dialog, so it is posted to the main thread with
                                                        // runOnUiThread.
                                                        runOnUiThread(() -> {

                                                            saveToAlbum(file, fileName, dialog);
                                                        });

                                                    }

                                                    @Override
                                                    public void onDownloading(int progress) {

                                                    }

                                                    @Override
                                                    public void onDownloadFailed(Exception e) {
                                                        hideLoading();
                                                        showToast("下载失败");
                                                        Logger.e(e.getMessage());
                                                    }
                                                });
                                    } catch (Exception e) {
                                        GravityEngineAutoTrackHelper.trackViewOnClick(v);
                                        // Building the URL can throw, for example on a malformed
                                        // URL; the click is tracked first, then the exception is
                                        // rethrown unchecked.
                                        throw new RuntimeException(e);
                                    }
                                    GravityEngineAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(String errorMsg) {
                showToast(errorMsg);
                LogUtils.saveLogFile2("1078 onFailed 注意敏感词:: " + errorMsg);
                hideLoading();
            }
        });
    }

    /**
     * Rebuilds the path from the same temp directory and file name that were passed to the
     * download, and ignores the File argument. It registers that file with the MediaStore, then
     * closes the loading view and the dialog.
     */
    private void saveToAlbum(File file, String videoName, CustomDialog dialog) {
        FileUtil.saveToMediaStore(new File(CommonConfig.getTmpPath() + videoName), this);
        hideLoading();
        dialog.dismiss();
    }

    @Override
    public SampleCoverVideo getGSYVideoPlayer() {
        return videoPlayer;
    }

    @Override
    public GSYVideoOptionBuilder getGSYVideoOptionBuilder() {
        // The local picked path is both the playback URL and the Glide thumbnail source, so the
        // preview works without network access.
        String source = selectedMedia.path;
        Logger.d("proxyUrl = " + source);
        Glide.with(this)
                .load(selectedMedia.path)
                .placeholder(android.R.color.darker_gray)
                .into(thumbImageView);

        // Caching while playing is on, and automatic rotation and orientation utilities are off,
        // which matches getDetailOrientationRotateAuto returning false.
        return new GSYVideoOptionBuilder()
            .setThumbImageView(thumbImageView)
            .setUrl(source)
            .setCacheWithPlay(true)
            .setVideoTitle(selectedMedia.name)
            .setIsTouchWiget(true)
            .setAutoFullWithSize(true)
            .setRotateViewAuto(false)
            .setLockLand(false)
            .setShowFullAnimation(false)
            .setNeedLockFull(true)
            .setNeedOrientationUtils(false)
            .setSeekRatio(1);
    }

    /**
     * Left empty, so a full-screen request from the player triggers no extra behaviour here.
     */
    @Override
    public void clickForFullScreen() {

    }

    @Override
    public boolean getDetailOrientationRotateAuto() {
        return false;
    }

    /**
     * initVideo runs first, then a fresh builder is made, this activity is registered for all
     * player callbacks, and the builder is applied to the player. This is called from the video
     * upload callback each time a video is picked.
     */
    @Override
    public void initVideoBuilderMode() {
        initVideo();
        GSYVideoOptionBuilder gsyVideoOption = getGSYVideoOptionBuilder();
        gsyVideoOption.setVideoAllCallBack(this).build(getGSYVideoPlayer());
    }
}
