/*
 * Lets a logged-in VIP user pick one local video, choose a subtitle style preset, upload the video
 * and open the preview screen with the uploaded URL. initTitleBar wires everything in order: it
 * binds views, applies preset 0 as the default, registers the picker launcher, attaches listeners
 * and fetches the style examples from the API. The pendingApply flag links the picker to the
 * upload: a style tap sets it so the picker result uploads at once, while the upload area clears
 * it so picking only shows the file name. Uploaded URLs are cached per local path in a static map,
 * so applying again to the same file goes straight to the preview.
 */
package com.qj.aicze.aiui.activity.tools;

import kotlin.Unit;

import android.Manifest;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.PickerConfig;
import com.dmcbig.mediapicker.entity.Media;
import com.dmcbig.mediapicker.utils.FileUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qj.aicze.R;
import com.qj.aicze.aiui.activity.AllWorkActivity;
import com.qj.aicze.aiui.activity.BaseVBActivity;
import com.qj.aicze.aiui.adapter.rv.SubtitleStyleAdapter;
import com.qj.aicze.aiui.dialog.LoadingDialog;
import com.qj.aicze.api.ApiCallbacks;
import com.qj.aicze.api.ApiClient2;
import com.qj.aicze.binding.VideoAddSubtitlesBinding;
import com.qj.aicze.upload.UploadCallback;
import com.qj.aicze.upload.UploadManager2;
import logging.core.util.Logger;
import com.qj.aicze.manager.ConfigManager;
import com.qj.aicze.manager.UserManager;
import com.qj.aicze.manager.VipManager;
import com.qj.aicze.network.bean.AddSubTitles;
import com.qj.aicze.network.bean.BaseNetListBean1;
import com.qj.aicze.network.bean.SubTitlesStyle;
import com.qj.aicze.utils.FileUtil;
import com.qj.aicze.utils.GsonUtils;
import com.qj.aicze.utils.PermissionUtils;
import com.qj.aicze.utils.StringUtil;
import com.qj.aicze.utils.Utils;
import com.qj.aicze.utils.VideoAddSubtitlesSetting;
import com.qj.aicze.video.VideoDialogKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class VideoAddSubTitlesActivity extends BaseVBActivity<VideoAddSubtitlesBinding> {
    private TextView titleView, uploadTitleView, tutorialView, myWorkView, applyView;
    /**
     * Created with the field so bindListeners can attach the item listener before
     * loadSubtitleStyles fills it with data.
     */
    private SubtitleStyleAdapter styleAdapter = new SubtitleStyleAdapter();
    private View titleInclude;
    private ConstraintLayout uploadLayout;
    private RecyclerView styleList;
    private ActivityResultLauncher<Intent> pickerLauncher;
    /**
     * Stays null until the picker returns a video; the apply button and the style tap both check
     * it before uploading or showing the example dialog.
     */
    private Media selectedMedia;
    /**
     * Created on the first upload and reused after that, because no code here sets it back to
     * null; the 0% text is shown only when it is created, so later uploads show text only from
     * their first progress callback.
     */
    private LoadingDialog uploadDialog;
    private static final String SAMPLE_VIDEO_URL = "https://media.example/tutorial/videosub.mp4";

    /**
     * Static, so it outlives this activity instance for the life of the process; it maps a local
     * file path to the URL returned by the upload, and a hit skips both the size check and the
     * upload.
     */
    private static final Map<String, String> uploadedUrls = new HashMap<>();

    /**
     * True after a style tap and false after a tap on the upload area; the picker callback uploads
     * the chosen video only when it is true.
     */
    private boolean pendingApply = false;

    /**
     * An empty cache entry means upload first and preview from the upload callback; a cached URL
     * means preview at once.
     */
    private void uploadVideo(String path) {
        String url = uploadedUrls.get(path);
        if (StringUtil.isEmpty(url)) {
            // Files larger than the configured maximum are rejected with a tip before any dialog
            // or upload starts; the limit is formatted for the message by getSizeByUnit followed by "M".
            long fileSize = FileUtil.getFileSize(this, path);
            long maxSize = ConfigManager.getInstance().getMaxSize();
            if (fileSize > maxSize) {
                showLoading("文件不能超过" + FileUtils.getSizeByUnit(maxSize) + "M");
                return;
            }
            if (uploadDialog == null) {
                uploadDialog = new LoadingDialog(this);
                uploadDialog.showDialogWithText("上传中:0%");
            }
            String extensionName = FileUtil.getExtensionName(path);
            // A random UUID names the remote file, so uploading the same path twice or two files
            // with the same name never produces the same remote name.
            String fileName = UUID.randomUUID().toString();
            UploadManager2.getInstance().upload(path, "video_add_subtitles", fileName, extensionName, null, new UploadCallback() {
                @Override
                public void onProgress( float progress) {
                    // Progress is posted to the UI thread before the dialog is touched; it is a
                    // fraction, so 0.427 shows as "上传中:42%".
                    runOnUiThread(() -> showUploadProgress( progress));
                }

                private void showUploadProgress( float progress) {
                    if (isFinishing() || uploadDialog == null) return;
                    uploadDialog.showDialogWithText("上传中:" + ((int) (100 * progress)) + "%");
                }

                @Override
                public void onUploadFinish( boolean success, String msg, String uploadedUrl) {
                    // If the activity is finishing, the result is dropped entirely: nothing is
                    // cached and no preview opens, so the next apply uploads again.
                    if (isFinishing() || uploadDialog == null) return;
                    if (!isFinishing() && uploadDialog != null) {
                        uploadDialog.hideDialog();
                    }
                    if (!success) {
                        showLoading("上传失败，请重试");
                        return;
                    }

                    // Caching before the preview means that returning from the preview and tapping
                    // apply again reuses this URL.
                    uploadedUrls.put(path, uploadedUrl);

                    openPreview(uploadedUrl);
                }
            });
        } else {
            // 已上传过，直接预览
            openPreview(url);
        }
    }

    private void initPickerAndList() {
        applySubtitleStyle(0);

        // Registered here, during initTitleBar, because AndroidX needs the launcher registered
        // before the activity is started; a result with any other code, including a cancel, leaves
        // the selection unchanged.
        pickerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                if (result.getResultCode() == PickerConfig.RESULT_CODE) {
                    Intent intent = result.getData();
                    if (intent != null) {
                        ArrayList<Media> selectList = intent.getParcelableArrayListExtra("select_result");
                        if (selectList != null) {
                            Logger.info(GsonUtils.beanToJson(selectList));
                            if (!selectList.isEmpty()) {
                                // Only the first item is used; the picker is launched with
                                // max_select_count 1.
                                selectedMedia = selectList.get(0);

                                try {
                                    Logger.info(GsonUtils.beanToJson(selectedMedia));

                                    getBinding().uploadIcon.setImageResource(R.mipmap.icon_video_txt);
                                    uploadTitleView.setText(selectedMedia.name);
                                    // Continues the flow begun by a style tap with no video
                                    // selected, so the user does not have to tap apply afterwards.
                                    if (pendingApply) {
                                        uploadVideo(selectedMedia.path);
                                    }
                                } catch (Exception e) {
                                    Logger.error(e.getMessage());
                                }
                            }
                        }
                    }
                }
            }
        });

        // Two-column grid; the decoration adds 10dp below every item and no other spacing.
        styleList.setLayoutManager(new GridLayoutManager(this, 2));
        styleList.setAdapter(styleAdapter);
        styleList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.set(0, 0, 0, Utils.dip2px(10.0F));
            }
        });
    }

    private void openPreview(String videoUrl) {
        Intent intent = new Intent(this, VideoAddSubTitlesPreviewActivity.class);
        intent.putExtra("KEY_ADD_SUBTITLES_URL", videoUrl);
        // The selected media goes with the URL; every caller reaches this point only after
        // selectedMedia has been set.
        intent.putExtra("key", selectedMedia);
        startActivity(intent);
    }

    private void pickVideo() {
        // Without the storage permission the user is sent to the permission screen and the picker
        // is not opened, so the user has to tap again after granting it.
        if (!PermissionUtils.checkPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            ArrayList<String> sayTitles = new ArrayList<>();
            sayTitles.add("存储权限用于选择视频素材");
            ArrayList<String> permissions = new ArrayList<>();
            permissions.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
            Utils.goPermission(this, sayTitles, permissions);
            return;
        }
        Intent intent = new Intent();
        intent.setClass(VideoAddSubTitlesActivity.this, PickerActivity.class);
        intent.putExtra("select_mode", PickerConfig.PICKER_VIDEO);
        // The picker uses the same size limit as uploadVideo, so a file that passes the picker
        // also passes the size check there.
        intent.putExtra("max_select_size", ConfigManager.getInstance().getMaxSize());
        intent.putExtra("max_select_count", 1);
        pickerLauncher.launch(intent);
    }

    private void loadSubtitleStyles() {
        // Builds the JSON body {"content":"subtitleStyleExample"} for request "1185"; only
        // onSuccess is handled here, and the parsed list is handed to the adapter through setList.
        Map<String, Object> args = new HashMap<>();
        args.put("content", "subtitleStyleExample");
        Gson gson = new Gson();
        String json = gson.toJson(args);
        ApiClient2.request(this, "1185", json, new ApiCallbacks.ApiCallback() {
            @Override
            public void onSuccess(String data) {
                BaseNetListBean1<AddSubTitles> response = GsonUtils.buildGson().fromJson(data, new TypeToken<BaseNetListBean1<AddSubTitles>>() {
                }.getType());
                ArrayList<AddSubTitles> list = response.getData();
                styleAdapter.setList(list);
            }
        });
    }

    private void bindListeners() {
        getBinding().titleInclude.backButton.setOnClickListener(this.clickListener);
        uploadLayout.setOnClickListener(this.clickListener);
        myWorkView.setOnClickListener(this.clickListener);
        applyView.setOnClickListener(this.clickListener);
        tutorialView.setOnClickListener(this.clickListener);
        styleAdapter.setOnItemClickListener(this.itemClickListener);
    }

    /**
     * Dispatches by view id; each branch that returns early records the click itself first, so
     * every click is tracked exactly once.
     */
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.m_back_iv) {
                finish();
            }else if (v.getId() == R.id.upload_video_layout) {
                // Login is checked before VIP status, so a user who is logged out always goes to
                // login first.
                if (!UserManager.getInstance().isLogin()) {
                    Utils.goLogin(VideoAddSubTitlesActivity.this);
                    GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
                    return;
                }else if (!VipManager.getInstance().isVip()){
                    Utils.goVipCenter(VideoAddSubTitlesActivity.this, 0);
                    GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
                    return;
                }
                // Picking from the upload area only selects and displays the video; uploading is
                // left to the apply button.
                pendingApply = false;
                pickVideo();
            } else if (v.getId() == R.id.btn_my_work) {
                if (UserManager.getInstance().isLogin()) {
                    AllWorkActivity.start(VideoAddSubTitlesActivity.this, 0, 16);
                } else {
                    Utils.goLogin(VideoAddSubTitlesActivity.this);
                }
            } else if (v.getId() == R.id.subtitles_apply) {
                // Apply needs a selected video; it uploads with whatever preset applySubtitleStyle
                // last stored.
                if (selectedMedia == null) {
                    showLoading("请选择视频");
                    GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
                    return;
                }
                uploadVideo(selectedMedia.path);
            } else if (v.getId() == R.id.use_tutorial) {
                VideoDialogKt.educationShow(SAMPLE_VIDEO_URL);
            }
            GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
        }
    };

    private void bindViews(View root) {
        tutorialView = root.findViewById(R.id.use_tutorial);
        titleInclude = root.findViewById(R.id.include_title);
        titleView = (TextView) titleInclude.findViewById(R.id.m_title_tv);
        uploadTitleView = root.findViewById(R.id.upload_video_title);
        uploadLayout = root.findViewById(R.id.upload_video_layout);
        myWorkView = root.findViewById(R.id.btn_my_work);
        styleList = root.findViewById(R.id.subtitles_style_list);
        applyView = root.findViewById(R.id.subtitles_apply);
    }

    @Override
    protected void initTitleBar() {
        // bindViews must run first, because every later step reads the view fields it sets.
        bindViews(getBinding().getRoot());
        applyStatusBarImmersion(this.titleInclude);
        titleView.setText("视频加字幕");
        initPickerAndList();
        bindListeners();
        loadSubtitleStyles();
    }

    /**
     * A style tap checks login and VIP status, stores the preset and sets pendingApply; with no
     * video it opens the picker so the callback uploads, and with a video it shows the style's
     * example video and uploads when that dialog calls back.
     */
    private final OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
            if (!UserManager.getInstance().isLogin()) {
                Utils.goLogin(VideoAddSubTitlesActivity.this);
                return;
            }else if (!VipManager.getInstance().isVip()){
                Utils.goVipCenter(VideoAddSubTitlesActivity.this, 0);
                return;
            }
            applySubtitleStyle(position);
            pendingApply = true;
            AddSubTitles item = ((SubtitleStyleAdapter) adapter).getItem(position);
            if (selectedMedia == null) {
                pickVideo();
            } else {
                VideoDialogKt.subtitlesStyleShow(item.getVideoUrl(), this::applySelectedVideo);
            }
        }

        // Uploads the video that is already selected and returns null as its result.
        private Unit applySelectedVideo() {
            uploadVideo(selectedMedia.path);
            return null;
        }
    };

    /**
     * Maps a list position to a fixed preset stored in the VideoAddSubtitlesSetting instance and
     * is called with 0 at startup as the default. Positions 0 and 1 store a SubTitlesStyle object
     * with animation 1 or 2, positions 2 to 5 store a plain font colour and outline with animation
     * 0, and any other position changes nothing, so the previous preset stays in effect.
     */
    public void applySubtitleStyle(int position) {
        switch (position) {
            case 0:
                VideoAddSubtitlesSetting.instance().setVideoAddSubtitlesAnimation(1);
                SubTitlesStyle k = new SubTitlesStyle();
                k.setStrokeColor("#000000FF");
                k.setFontColor("#FFFFFFFF");
                k.setIcon("https://assets.example/res/public/fontStroke/样式1.png");
                k.setHighlightingColor("#48E0FFFF");
                k.setSelected(true);
                VideoAddSubtitlesSetting.instance().setVideoAddSubtitlesFontStyle(k);
                VideoAddSubtitlesSetting.instance().setVideoAddSubtitlesFontCode("10005");
                VideoAddSubtitlesSetting.instance().setVideoAddSubtitlesFontName("zcoolwenyiti");
                break;
            case 1:
                VideoAddSubtitlesSetting.instance().setVideoAddSubtitlesAnimation(2);
                SubTitlesStyle t = new SubTitlesStyle();
                t.setStrokeColor("#000000FF");
                t.setFontColor("#A1EFFFFF");
                t.setIcon("https://assets.example/res/public/fontStroke/样式5.png");
                t.setHighlightingColor("#FFCF4DFF");
                t.setSelected(true);
                VideoAddSubtitlesSetting.instance().setVideoAddSubtitlesFontStyle(t);
                VideoAddSubtitlesSetting.instance().setVideoAddSubtitlesFontCode("10001");
                VideoAddSubtitlesSetting.instance().setVideoAddSubtitlesFontName("宋体");
                break;
            case 2:
                VideoAddSubtitlesSetting.instance().setVideoAddSubtitlesAnimation(0);
                VideoAddSubtitlesSetting.instance().setVideoAddSubtitlesFontColor("#FFFFFF");
                // An empty outline is stored for this preset, while preset 3 stores a colour in
                // the same field.
                VideoAddSubtitlesSetting.instance().setVideoAddSubtitlesFontOutline("");
                VideoAddSubtitlesSetting.instance().setVideoAddSubtitlesFontCode("10005");
                VideoAddSubtitlesSetting.instance().setVideoAddSubtitlesFontName("zcoolwenyiti");
                break;
            case 3:
                VideoAddSubtitlesSetting.instance().setVideoAddSubtitlesAnimation(0);
                VideoAddSubtitlesSetting.instance().setVideoAddSubtitlesFontColor("#FFFFFF");
                VideoAddSubtitlesSetting.instance().setVideoAddSubtitlesFontOutline("#FF456A");
                VideoAddSubtitlesSetting.instance().setVideoAddSubtitlesFontCode("10009");
                VideoAddSubtitlesSetting.instance().setVideoAddSubtitlesFontName("HuXiaoBo-NanShen");
                break;
            case 4:
                VideoAddSubtitlesSetting.instance().setVideoAddSubtitlesAnimation(0);
                VideoAddSubtitlesSetting.instance().setVideoAddSubtitlesFontColor("#F49039");
                VideoAddSubtitlesSetting.instance().setVideoAddSubtitlesFontOutline("");
                VideoAddSubtitlesSetting.instance().setVideoAddSubtitlesFontCode("10011");
                VideoAddSubtitlesSetting.instance().setVideoAddSubtitlesFontName("Source Han Sans CN Regular");
                break;
            case 5:
                VideoAddSubtitlesSetting.instance().setVideoAddSubtitlesAnimation(0);
                VideoAddSubtitlesSetting.instance().setVideoAddSubtitlesFontColor("#15D3DF");
                VideoAddSubtitlesSetting.instance().setVideoAddSubtitlesFontOutline("");
                VideoAddSubtitlesSetting.instance().setVideoAddSubtitlesFontCode("10016");
                VideoAddSubtitlesSetting.instance().setVideoAddSubtitlesFontName("WenQuanYi Micro Hei");
                break;
        }
    }
}
