/*
 * Drives a form for building a themed video: the user enters a title and text, picks a duration
 * and one source tab, adds or picks material, and ends with a generation request. Tapping generate
 * checks login and the source choice, then opens a confirmation page through confirmLauncher; the
 * text it returns goes to generateVideo. generateVideo uploads any local video or images first and
 * calls itself again once the upload callbacks finish, using the cached URLs on that second pass.
 * It then runs a sensitive-word check and posts the request. Labels for voice, music, ratio and
 * subtitles are drawn from saved settings and redrawn when RxBus refresh events arrive.
 */
package com.qj.aicze.aiui.activity.year;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import logging.core.util.Logger;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.PickerConfig;
import com.dmcbig.mediapicker.entity.Media;
import com.hjq.toast.Toaster;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.qj.aicze.AppState;
import com.qj.aicze.R;
import com.qj.aicze.aiui.activity.BaseVBActivity;
import com.qj.aicze.aiui.activity.LocalMaterialActivity;
import com.qj.aicze.aiui.activity.SelectBgmActivity;
import com.qj.aicze.aiui.activity.SelectDubbingActivity;
import com.qj.aicze.aiui.activity.VideoSettingActivity;
import com.qj.aicze.aiui.activity.main.GalleryFilmConfirmationActivity;
import com.qj.aicze.aiui.adapter.rv.CartoonCopySampleAdapter;
import com.qj.aicze.aiui.adapter.rv.CartoonTweetStyleAdapter;
import com.qj.aicze.aiui.adapter.rv.DurationAdapter;
import com.qj.aicze.aiui.adapter.rv.MontageTweetMaterialAdapter;
import com.qj.aicze.aiui.adapter.rv.MontageTweetMaterialAdapter2;
import com.qj.aicze.aiui.dialog.LoadingDialog;
import com.qj.aicze.api.ApiClient2;
import com.qj.aicze.callback.ApiCallback;
import com.qj.aicze.callback.ResultCallback;
import com.qj.aicze.callback.UserToolsCallback;
import com.qj.aicze.binding.YearEndVideoBinding;
import com.qj.aicze.event.RefreshEvent2;
import com.qj.aicze.manager.ConfigManager;
import com.qj.aicze.manager.DataManager;
import com.qj.aicze.manager.FontManager;
import com.qj.aicze.manager.MaterialRepository;
import com.qj.aicze.manager.MaterialListHelper;
import com.qj.aicze.manager.SortInfoManager;
import com.qj.aicze.manager.TaskManager;
import com.qj.aicze.manager.UserManager;
import com.qj.aicze.network.bean.DBMaterialBean;
import com.qj.aicze.network.bean.MaterialBean;
import com.qj.aicze.network.bean.PaintingStyleBean;
import com.qj.aicze.network.bean.ParamsInfos;
import com.qj.aicze.network.bean.TextBean;
import com.qj.aicze.network.bean.VideoTextExampleBean;
import com.qj.aicze.tts.Anchor;
import com.qj.aicze.tts.TtsManager;
import com.qj.aicze.tts.TtsTextUtil;
import com.qj.aicze.upload.UploadCallback;
import com.qj.aicze.upload.UploadManager2;
import com.qj.aicze.utils.CommonSetting;
import com.qj.aicze.utils.GsonUtils;
import com.qj.aicze.utils.LogUtils;
import com.qj.aicze.utils.PermissionUtils;
import com.qj.aicze.utils.SPUtils;
import com.qj.aicze.utils.SensitivityCheckUtils;
import com.qj.aicze.utils.StringUtil;
import com.qj.aicze.utils.UmengUtil;
import com.qj.aicze.utils.Utils;
import com.qj.aicze.utils.VideoSettingRatioDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 年终视频生成页，覆盖主题、文案、视频来源、配音、BGM 和素材选择。
 */
public class YearEndVideoGenerationActivity extends BaseVBActivity<YearEndVideoBinding> {

    /** 页面标题。 */
    private final String pageTitle = "年终视频生成";
    /** 文案输入最大长度。 */
    private int maxTextLength = 500;
    /** 来源类型选项。 */
    List<TextBean> typeOptions = null;
    /** 时长选项。 */
    private List<TextBean> durationOptions;
    /** 示例文案选项。 */
    private List<VideoTextExampleBean> textExamples;
    /** 底部来源列表。 */
    RecyclerView durationRecycler;
    /** 时长选择 Adapter。 */
    private DurationAdapter durationAdapter;
    /** 来源类型 Adapter。 */
    private DurationAdapter typeAdapter;
    /** 底部素材列表。 */
    RecyclerView materialRecycler;
    /** 文案示例 Adapter。 */
    CartoonCopySampleAdapter copySampleAdapter;
    /** 画风 Adapter。 */
    CartoonTweetStyleAdapter styleAdapter;
    /** 水平布局管理器。 */
    private LinearLayoutManager horizontalLayoutManager;
    /** 当前常用视频素材 Adapter。 */
    MontageTweetMaterialAdapter2 videoMaterialAdapter;
    /** 常用视频素材集合。 */
    private final List<MaterialBean> commonMaterials = new ArrayList<>();
    /** 本地上传视频 Adapter。 */
    MontageTweetMaterialAdapter videoAdapter;
    /** 本地视频素材集合，首项始终是添加按钮。 */
    private final List<DBMaterialBean> videoMaterials = new ArrayList<>();
    /** 多图来源 Adapter。 */
    MontageTweetMaterialAdapter imageAdapter;
    /** 多图素材集合，首项始终是添加按钮。 */
    private final List<DBMaterialBean> imageMaterials = new ArrayList<>();
    /** 本地视频已上传 URL。 */
    private String uploadedVideoUrl = null;
    /** 多图上传后的 URL 列表。 */
    private List<String> uploadedImageUrls = new ArrayList<>();
    /** 多图上传剩余计数。 */
    int pendingUploadCount = 0;
    /** 年终活动主题 ID。 */
    private String themeId;
    /** 加载弹窗。 */
    LoadingDialog uploadDialog;

    /** 确认生成页回调。 */
    private ActivityResultLauncher<Intent> confirmLauncher;
    /** 选择素材页面回调。 */
    private ActivityResultLauncher<Intent> materialLauncher;
    /** 选择视频回调。 */
    private ActivityResultLauncher<Intent> videoPickerLauncher;
    /** 选择图片回调。 */
    private ActivityResultLauncher<Intent> imagePickerLauncher;
    /** 待生成文案。 */
    private String resultText;

    /** 字幕尺寸展示。 */
    TextView subtitleSizeText;
    /** 背景音乐名称展示。 */
    TextView bgmNameText;
    /** 主播名称展示。 */
    TextView anchorNameText;

    /**
     * 初始化页面内容。
     */
    @SuppressLint({"SetTextI18n", "ClickableViewAccessibility"})
    @Override
    protected void initTitleBar() {
        // Registering on RxBus here lets onRefresh receive "refresh" events for as long as the
        // page lives; onDestroy unregisters to end this.
        applyStatusBarImmersion(getBinding().titleBar.titleLayout);
        RxBus.get().register(this);
        Intent intent = getIntent();
        if (intent != null) {
            // The "key" extra replaces the page title only when it is non-empty. The "key2" theme
            // id picks the input hints below and later becomes promptId in submitGenerate.
            title = intent.getStringExtra("key");
            themeId = intent.getStringExtra("key2");
            if (StringUtil.isNotEmpty(title)) {
                getBinding().titleBar.titleText.setText(title);
            }
        }

        // The same maxTextLength (500) sets both the counter text and the editor's input cap, so
        // the counter can never show more than 500.
        getBinding().textCountText.setText("0/" + maxTextLength);
        getBinding().contentEdit.setMaxLength(maxTextLength);
        // The durationRecycler field holds the binding's typeRecycler and later receives
        // typeAdapter. The duration list is attached straight to binding.durationRecycler.
        durationRecycler = getBinding().typeRecycler;
        materialRecycler = getBinding().materialRecycler;
        subtitleSizeText = getBinding().subtitleSizeText;
        bgmNameText = getBinding().bgmNameText;
        anchorNameText = getBinding().anchorNameText;
        // Result launchers must be registered before the activity reaches STARTED, so all four are
        // created during setup and only launched later from clicks.
        confirmLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onConfirmResult);

        materialLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onActivityResult(ActivityResult result) {
                // Only RESULT_OK with data is handled; a cancelled pick leaves the common-material
                // list unchanged.
                if (result.getResultCode() == RESULT_OK) {
                    if (result.getData() != null) {
                        MaterialBean materialBean = null;
                        Serializable serializable = result.getData().getSerializableExtra("key");
                        // The material page can return either bean type; a DBMaterialBean is
                        // converted with toMaterialBean so the adapter only ever holds
                        // MaterialBean items.
                        if (serializable instanceof DBMaterialBean) {
                            materialBean = toMaterialBean((DBMaterialBean) serializable);
                        } else if (serializable instanceof MaterialBean) {
                            materialBean = (MaterialBean) serializable;
                        }
                        if (materialBean != null && videoMaterialAdapter != null) {
                            MaterialListHelper.addMaterial(videoMaterialAdapter, materialBean);
                            // The adapter's full item list is saved under the same preference key
                            // that setupCommonMaterials reads, so the added material is shown
                            // again the next time the tab is built.
                            SPUtils.put("LIST_OF_COMMONLY_USED_VIDEO_MATERIALS2", GsonUtils.beanToJson(videoMaterialAdapter.getData()));
                        }
                    }
                }
            }
        });
        videoPickerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                // Only this exact result code is handled; any other code, RESULT_OK included, is
                // ignored.
                if (result.getResultCode() == PickerConfig.RESULT_CODE) {
                    Intent data = result.getData();
                    if (data != null) {
                        ArrayList<Media> selectList = data.getParcelableArrayListExtra("select_result");
                        if (selectList == null) {
                            return;
                        }
                        Logger.info(GsonUtils.beanToJson(selectList));

                        // The picker is opened with a max count of 1, and only the first returned
                        // media is used even if more arrive.
                        if (!selectList.isEmpty()) {
                            Media media = selectList.get(0);
                            DBMaterialBean imageBeanSelected = new DBMaterialBean();
                            imageBeanSelected.setVideourl(media.path);
                            imageBeanSelected.setLocalPath(media.path);
                            imageBeanSelected.setTitle(media.name);
                            uploadedVideoUrl = null;

                            // The branch depends on whether the list holds a single row (just the
                            // add entry) or already holds a picked video.
                            if (videoAdapter.getItemCount() < 2) {
                                videoAdapter.addData(0, imageBeanSelected);
                            } else {
                                videoAdapter.setData(0, imageBeanSelected);
                            }
                        }
                    }
                }
            }
        });
        imagePickerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                if (result.getResultCode() == PickerConfig.RESULT_CODE) {
                    Intent data = result.getData();
                    if (data != null) {
                        ArrayList<Media> selectList = data.getParcelableArrayListExtra("select_result");
                        if (selectList == null) {
                            return;
                        }
                        Logger.info(GsonUtils.beanToJson(selectList));

                        if (!selectList.isEmpty()) {
                            // Each selected image becomes its own bean whose cover URL and local
                            // path are both the picked file path; local path is what uploadImage
                            // later uploads.
                            for (int i = 0; i < selectList.size(); i++) {
                                Media media = selectList.get(i);
                                DBMaterialBean imageBeanSelected = new DBMaterialBean();
                                imageBeanSelected.setCorverurl(media.path);
                                imageBeanSelected.setLocalPath(media.path);
                                imageBeanSelected.setTitle(media.name);

                                // 插入到末尾的添加按钮之前
                                imageAdapter.addData(imageAdapter.getItemCount() - 1, imageBeanSelected);
                            }
                        }
                    }
                }
            }
        });

        getBinding().contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Despite its name, remain is the current text length, so 12 typed characters show
                // "12/500".
                int remain = getBinding().contentEdit.getText().toString().length();
                getBinding().textCountText.setText(remain + "/" + maxTextLength);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Vertical scrolling inside the editor is handled by onTextTouch so an enclosing scroll
        // container does not take the gesture.
        getBinding().contentEdit.setOnTouchListener((v, event) -> onTextTouch(v, event));

        textExamples = SortInfoManager.getInstance().getVideoTextExamples();
        copySampleAdapter = new CartoonCopySampleAdapter();
        copySampleAdapter.setList(textExamples);
        // Tapping an example copies its title and example text into the two inputs, replacing what
        // the user typed.
        copySampleAdapter.setOnItemClickListener((adapter, view, position) -> onExampleSelect(adapter, view, position));
        getBinding().copySampleRecycler.setAdapter(copySampleAdapter);
        getBinding().copySampleRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));

        // The duration list starts without any selection call here; submitGenerate later reads
        // whatever durationAdapter reports as selected.
        durationOptions = DataManager.getInstance().getDurationOptions();
        durationAdapter = new DurationAdapter(R.layout.item_video_duration_select4);
        durationAdapter.setList(durationOptions);
        durationAdapter.setOnItemClickListener((adapter, view, position) -> onDurationSelect(adapter, view, position));
        getBinding().durationRecycler.setAdapter(durationAdapter);
        getBinding().durationRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));

        typeOptions = DataManager.getInstance().getVideoSourceTabs();
        typeAdapter = new DurationAdapter(R.layout.item_video_duration_select3);
        typeAdapter.setList(typeOptions);
        // With more than two source tabs, position 1 is preselected and the "tuiWenImgStyle3Pro"
        // styles are loaded at once, so the material row is filled before any tab tap.
        if (typeOptions.size() > 2) {
            typeAdapter.setSelectedPosition(1);
            loadPaintingStyles("tuiWenImgStyle3Pro");
        }
        typeAdapter.setOnItemClickListener((adapter, view, position) -> onTypeSelect(adapter, view, position));
        durationRecycler.setAdapter(typeAdapter);
        durationRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));

        // The three theme ids only change the example hints; any other id keeps the layout's
        // default hints.
        if ("11393".equals(themeId)) {
            getBinding().titleEdit.setHint("如：阖家欢乐");
            getBinding().contentEdit.setHint("如：家人健康长寿、幸福团圆时刻、财源广进兴旺");
        } else if ("11394".equals(themeId)) {
            getBinding().titleEdit.setHint("如：我的2025成长记录");
            getBinding().contentEdit.setHint("如：时间管理方法、学习新技能历程、心态调整经验");
        } else if ("11395".equals(themeId)) {
            getBinding().titleEdit.setHint("如：告别2025，展望2026");
            getBinding().contentEdit.setHint("如：健康管理规划、兴趣培养计划、旅行探索愿景");
        }

        // The three labels are filled from saved settings here, since afterwards they change only
        // through onRefresh events.
        bindListeners();
        refreshAnchorName();
        refreshBgmName();
        refreshSubtitleInfo();
    }

    private boolean onTextTouch(View v, MotionEvent event) {
        // Only when the editor has room to scroll does it keep parents from stealing the gesture;
        // the lock is lifted on ACTION_UP so the outer layout scrolls normally again afterwards.
        if (Utils.canVerticalScroll(getBinding().contentEdit)) {
            // 文案可上下滚动时，不允许父布局拦截触摸事件
            v.getParent().requestDisallowInterceptTouchEvent(true);
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // 手指抬起后，恢复父布局拦截
                v.getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        // Returning false lets the EditText still handle the touch itself (cursor placement,
        // scrolling, focus).
        return false;
    }

    private void onConfirmResult(ActivityResult result) {
        // The confirmation page's "key" extra carries the final text; nothing is generated unless
        // the page returns RESULT_OK with data.
        if (result.getResultCode() == RESULT_OK) {
            Intent data = result.getData();
            if (data != null) {
                String moTextValue = data.getStringExtra("key");
                resultText = moTextValue;
                generateVideo(resultText);
            }
        }
    }

    private void showUploadProgress() {
        // The upload dialog is created once and reused, so dismissLoading can always hide the same
        // instance.
        if (uploadDialog == null) {
            uploadDialog = new LoadingDialog(this);
        }
        uploadDialog.showDialogWithText("上传中:0%");
    }

    /**
     * 展示常用视频素材；本地缓存需要补充时先从服务端加载。
     */
    private void setupCommonMaterials() {
        // A built adapter is reattached as is, which keeps its items and selection when the user
        // switches tabs and back.
        if (videoMaterialAdapter == null) {
            // Saved materials are a JSON list in preferences; an empty or missing value starts
            // from an empty list.
            String jsonValue = (String) SPUtils.get("LIST_OF_COMMONLY_USED_VIDEO_MATERIALS2", "");
            List<MaterialBean> beans = StringUtil.isEmpty(jsonValue)
                    ? new ArrayList<>() : GsonUtils.jsonToList(jsonValue, MaterialBean.class);
            // When MaterialListHelper.needRefresh reports true, the server list is fetched and
            // merged with the cached one; otherwise the cached list is shown without a network
            // call.
            if (MaterialListHelper.needRefresh(beans)) {
                List<MaterialBean> cachedMaterials = beans;
                // cachedMaterials is a final copy of the reference so both callbacks can use it;
                // on error the page still shows the cached list.
                MaterialRepository.getInstance().loadMaterials(YearEndVideoGenerationActivity.this, "1", 1, new ResultCallback<List<MaterialBean>>() {
                    @Override
                    public void onSuccess(List<MaterialBean> data) {
                        showCommonMaterials(MaterialListHelper.mergeMaterials(cachedMaterials, data));
                    }

                    @Override
                    public void onError(String message) {
                        showCommonMaterials(cachedMaterials);
                    }
                });
            } else {
                showCommonMaterials(beans);
            }
        } else {
            // A single horizontal layout manager is shared by every adapter shown in
            // materialRecycler and is only created if missing.
            materialRecycler.setAdapter(videoMaterialAdapter);
            if (horizontalLayoutManager == null) {
                horizontalLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
            }
            materialRecycler.setLayoutManager(horizontalLayoutManager);
        }
    }

    private MaterialBean toMaterialBean(DBMaterialBean bean) {
        if (bean == null) {
            return null;
        }
        MaterialBean materialBean = new MaterialBean();
        // The numeric database id becomes a string id, e.g. 7 becomes "7". This matters because
        // the add entry is detected by comparing id with the string "-99".
        materialBean.id = String.valueOf(bean.getId());
        materialBean.name = bean.getTitle();
        materialBean.cover_url = bean.getCorverurl();
        materialBean.work_path = bean.getLocalPath();
        // A sample URL wins over the video URL: a bean with sample "a.mp4" and video "b.mp4" gets
        // template_url "a.mp4". generateVideo sends this template_url for the common-material tab.
        materialBean.template_url = StringUtil.isNotEmpty(bean.getSampleurl()) ? bean.getSampleurl() : bean.getVideourl();
        materialBean.type = bean.getType();
        return materialBean;
    }

    /**
     * 绑定各按钮的点击事件。
     */
    private void bindListeners() {
        getBinding().clearButton.setOnClickListener(v -> onClearTextClick(v));
        getBinding().dubbingButton.setOnClickListener(v -> onDubbingClick(v));
        getBinding().bgmButton.setOnClickListener(v -> onBgmClick(v));
        // The ratio label is redrawn only in refreshSubtitleInfo, which runs at setup and on an
        // "srt" refresh event.
        getBinding().ratioButton.setOnClickListener(v -> {
            VideoSettingRatioDialog.INSTANCE.showSettingBgDialog();
            GravityEngineAutoTrackHelper.trackViewOnClick(v);
        });
        getBinding().settingButton.setOnClickListener(v -> onSettingClick(v));
        getBinding().generateButton.setOnClickListener(v -> onGenerateClick(v));
    }

    private void onClearTextClick(View v) {
        // Setting empty text fires the TextWatcher, so the counter drops back to "0/500".
        getBinding().contentEdit.setText("");
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void onDubbingClick(View v) {
        Intent intent = new Intent(YearEndVideoGenerationActivity.this, SelectDubbingActivity.class);
        // Choices made on this page reach this screen only through RxBus refresh events handled in
        // onRefresh.
        startActivity(intent);
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void onBgmClick(View v) {
        SelectBgmActivity.start(YearEndVideoGenerationActivity.this, 0);
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void onSettingClick(View v) {
        Intent intent = new Intent(YearEndVideoGenerationActivity.this, VideoSettingActivity.class);
        startActivity(intent);
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void onGenerateClick(View v) {
        //未登录
        if (!UserManager.getInstance().isLogin()) {
            Utils.goLogin(YearEndVideoGenerationActivity.this);
            GravityEngineAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // Validation runs only inside onToolsPassed, so when Utils.userTools does not pass,
        // neither checks nor submission happen.
        Utils.userTools(YearEndVideoGenerationActivity.this, new UserToolsCallback() {
            @Override
            public void onToolsPassed() {
                // The check depends on the selected tab's id, not its position; ids 0 and 4
                // (style-based) need no material and go straight to submitGenerate.
                TextBean tabBean = typeAdapter.getSelectedItem();
                if (tabBean.id == 1) {
                    //常用素材
                    if (videoMaterialAdapter.getSelectedItem() == null) {
                        showToast("请选择视频素材");
                        return;
                    }
                } else if (tabBean.id == 2) {
                    // The local-video tab needs a bean at adapter position 0 with a non-empty
                    // local path.
                    DBMaterialBean videoBean = videoAdapter.getItemOrNull(0);
                    if (videoBean == null || StringUtil.isEmpty(videoBean.getLocalPath())) {
                        showToast("请选择相册视频");
                        return;
                    }
                } else if (tabBean.id == 3) {
                    //多图
                    if (imageAdapter.getItemCount() - 1 < 1) {
                        showToast("请选择图片");
                        return;
                    }
                }
                // submitGenerate only opens the confirmation page; the real request is sent from
                // onConfirmResult after the user confirms.
                submitGenerate(themeId);
            }
        });
        // The click is tracked even when the tools check later stops the flow.
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void onDurationSelect(BaseQuickAdapter adapter, View view, int position) {
        // Only the duration highlight changes here; the chosen title is read later in
        // submitGenerate.
        durationAdapter.setSelectedPosition(position);
    }

    private void onTypeSelect(BaseQuickAdapter adapter, View view, int position) {
        // The row's content is switched by tab id. The material row always shows the last tab's
        // list, and each list keeps its own state between switches except the style list, which is
        // rebuilt on every load.
        typeAdapter.setSelectedPosition(position);
        TextBean bean = typeAdapter.getItemOrNull(position);
        // Ids 0 and 4 load styles under different keys, 1 shows common materials, 2 the local
        // video list and 3 the image list; unknown ids only move the highlight.
        switch (bean.id) {
            case 0: {
                loadPaintingStyles("tuiWenImgStyle");
                break;
            }
            case 1: {
                setupCommonMaterials();
                break;
            }
            case 2: {
                setupVideoAdapter();
                break;
            }
            case 3: {
                setupImageAdapter();
                break;
            }
            case 4: {
                loadPaintingStyles("tuiWenImgStyle3Pro");
                break;
            }
        }
    }

    private void onExampleSelect(BaseQuickAdapter adapter, View view, int position) {
        // textExamples must be the same list given to copySampleAdapter, since the clicked
        // position indexes into it.
        VideoTextExampleBean bean = textExamples.get(position);
        getBinding().titleEdit.setText(bean.getTitle());
        getBinding().contentEdit.setText(bean.getExample_text());
    }

    /**
     * 加载画风列表，并默认选中“新春佳节”。
     */
    private void loadPaintingStyles(String styleKey) {
        // Each successful load builds a new style adapter, so an earlier style selection is not
        // kept between loads.
        DataManager.getInstance().requestPaintingStylesByType(styleKey, new ResultCallback<List<PaintingStyleBean>>() {
            private void onStyleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Declared inside the anonymous callback so the click lambda can reach
                // styleAdapter through the enclosing activity.
                styleAdapter.setSelectedPosition(position);
            }

            @Override
            public void onSuccess(List<PaintingStyleBean> list) {
                // Only the "3Pro" key marks every style with type "3"; this marker travels with
                // the style item sent in the request.
                if (TextUtils.equals("tuiWenImgStyle3Pro", styleKey)) {
                    for (PaintingStyleBean bean : list) {
                        bean.setStyleType("3");
                    }
                }
                // The new adapter and a new layout manager replace whatever materialRecycler
                // showed when the response arrives.
                styleAdapter = new CartoonTweetStyleAdapter(R.layout.item_cartoom_tweet_style2);
                styleAdapter.setList(list);
                materialRecycler.setAdapter(styleAdapter);
                styleAdapter.setOnItemClickListener((adapter, view, position) -> onStyleItemClick(adapter, view, position));
                horizontalLayoutManager = new LinearLayoutManager(YearEndVideoGenerationActivity.this, RecyclerView.HORIZONTAL, false);
                materialRecycler.setLayoutManager(horizontalLayoutManager);
                // The loop does not break, so if several styles share the name the last one ends
                // up selected; with no match the adapter's default selection stays.
                for (int i = 0; i < list.size(); i++) {
                    if (TextUtils.equals("新春佳节", list.get(i).getStyleName())) {
                        styleAdapter.setSelectedPosition(i);
                        materialRecycler.scrollToPosition(i);
                    }
                }
            }

            // A failed load leaves materialRecycler and styleAdapter as they were.
            @Override
            public void onError(String message) {
            }
        });
    }

    private void refreshSubtitleInfo() {
        // The saved ratio position indexes DataManager's ratio list; the same lookup supplies the
        // ratio id in the request.
        String ratioTitle = DataManager.getInstance().getVideoRatios().get(CommonSetting.instance().getVideoRadioPosition()).title;
        getBinding().ratioText.setText(ratioTitle);
        int subtitleSize = CommonSetting.instance().getSrtSize();
        boolean hasSubtitle = CommonSetting.instance().getIsSrt();
        // Shows the size with a unit, e.g. 24 becomes "24px", or "关" when subtitles are off,
        // whatever size is stored.
        subtitleSizeText.setText(hasSubtitle ? subtitleSize + "px" : "关");
    }

    private void refreshBgmName() {
        // The label stays "无" unless a music name is saved and background music is turned on; both
        // conditions are needed.
        String bgmName = "无";
        String musicName = CommonSetting.instance().getBackgroundMusicName();
        if (StringUtil.isNotEmpty(musicName)) {
            if (CommonSetting.instance().getIsBackgroundMusic()) {
                bgmName = musicName;
            }
        }
        bgmNameText.setText(bgmName);
        // TextView marquee scrolling only runs while the view is selected, so this lets a long
        // music name scroll.
        bgmNameText.setSelected(true);
    }

    private void showCommonMaterials(List<MaterialBean> beans) {
        // The shared list is refilled in place and a fresh adapter is built each time, so any
        // earlier selection is dropped.
        commonMaterials.clear();
        commonMaterials.addAll(MaterialListHelper.mergeMaterials(beans, null));
        videoMaterialAdapter = new MontageTweetMaterialAdapter2();
        videoMaterialAdapter.setList(commonMaterials);
        videoMaterialAdapter.setOnItemClickListener((adapter, view, position) -> onMontageItemClick(adapter, view, position));
        materialRecycler.setAdapter(videoMaterialAdapter);
        if (horizontalLayoutManager == null) {
            horizontalLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        }
        materialRecycler.setLayoutManager(horizontalLayoutManager);
        // The merged list is written back to preferences, so server materials fetched once are
        // cached for the next visit.
        SPUtils.put("LIST_OF_COMMONLY_USED_VIDEO_MATERIALS2", GsonUtils.beanToJson(commonMaterials));
    }

    private void setupImageAdapter() {
        // The image list is built only once; switching tabs reattaches it, so picked images
        // survive tab changes.
        if (imageAdapter == null) {
            imageMaterials.clear();
            //添加一个按钮
            DBMaterialBean addBean = new DBMaterialBean();
            // The id -99 marks the add entry; click handlers open the picker for it and
            // generateVideo subtracts it from the count.
            addBean.setId(-99);
            addBean.setTitle("选择图片");
            imageMaterials.add(addBean);

            imageAdapter = new MontageTweetMaterialAdapter();
            // setSelectedPosition(-1) starts with no row highlighted, and setSelectMode(1) is
            // applied before the data is set.
            imageAdapter.setSelectedPosition(-1);
            imageAdapter.setSelectMode(1);
            imageAdapter.setList(imageMaterials);
            // The child listener removes rows through their delete view, and the item listener
            // opens the picker when the add entry is tapped.
            imageAdapter.setOnItemChildClickListener((adapter, view, position) -> onImageChildClick(adapter, view, position));
            imageAdapter.setOnItemClickListener((adapter, view, position) -> onImageItemClick(adapter, view, position));
        }
        materialRecycler.setAdapter(imageAdapter);
        if (horizontalLayoutManager == null) {
            horizontalLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        }
        materialRecycler.setLayoutManager(horizontalLayoutManager);
    }

    private void setupVideoAdapter() {
        // Built once like the image list, with its own add entry with id -99; the item handler
        // named onImageAddItem serves this video list.
        if (videoAdapter == null) {
            videoMaterials.clear();
            //添加一个按钮
            DBMaterialBean addBean = new DBMaterialBean();
            addBean.setId(-99);
            addBean.setTitle("选择视频");
            videoMaterials.add(addBean);

            videoAdapter = new MontageTweetMaterialAdapter();
            videoAdapter.setSelectedPosition(-1);
            videoAdapter.setSelectMode(1);
            videoAdapter.setList(videoMaterials);
            videoAdapter.setOnItemChildClickListener((adapter, view, position) -> onVideoChildClick(adapter, view, position));
            videoAdapter.setOnItemClickListener((adapter, view, position) -> onImageAddItem(adapter, view, position));
        }
        materialRecycler.setAdapter(videoAdapter);
        if (horizontalLayoutManager == null) {
            horizontalLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        }
        materialRecycler.setLayoutManager(horizontalLayoutManager);
    }

    @SuppressLint("SetTextI18n")
    private void refreshAnchorName() {
        // Returns early, leaving the label unchanged, when the current anchor or its nested detail
        // or anchor info is missing.
        Anchor anchor = TtsManager.getInstance().getCurrentAnchor();
        if (anchor == null || anchor.getDetail() == null || anchor.getDetail().getAnchor() == null) {
            return;
        }
        String name = anchor.getDetail().getAnchor().getName();
        // The anchor is looked up again by name through TtsManager.findAnchor, and the label shows
        // the name from that result.
        anchor = TtsManager.getInstance().findAnchor(name);
        anchorNameText.setText(anchor.getDetail().getAnchor().getName());
    }

    private void onImageChildClick(BaseQuickAdapter adapter, View view, int position) {
        int viewId = view.getId();
        // Only taps on the delete view remove a row. Clearing the uploaded URLs makes their count
        // differ from the image count, so the next generate uploads every image again.
        if (viewId == R.id.tv) {
            if (uploadedImageUrls != null) {
                uploadedImageUrls.clear();
            }
            imageAdapter.removeAt(position);
        }
    }

    private void onMontageItemClick(BaseQuickAdapter adapter, View view, int position) {
        Logger.info("initMontageTweetBeans");
        // Common materials use the string id "-99" for their add entry; tapping it opens the local
        // material page, whose result comes back through materialLauncher.
        MaterialBean tweetMaterialBean = videoMaterialAdapter.getItemOrNull(position);
        if (tweetMaterialBean.id.equals("-99")) {
            Intent intent = new Intent();
            intent.setClass(this, LocalMaterialActivity.class);
            materialLauncher.launch(intent);
        } else {
            videoMaterialAdapter.setSelectedPosition(position);
        }
    }

    private void onImageAddItem(BaseQuickAdapter adapter, View view, int position) {
        Logger.info("initMaterial2");//添加素材
        DBMaterialBean bean = videoAdapter.getItemOrNull(position);
        // Only the add entry reacts to a tap; tapping a picked video does nothing.
        if (bean.getId() == -99) {
            openVideoPicker();
        }
    }

    private void onImageItemClick(BaseQuickAdapter adapter, View view, int position) {
        Logger.info("initMaterial3");//添加素材
        DBMaterialBean bean = imageAdapter.getItemOrNull(position);
        if (bean.getId() == -99) {
            openImagePicker();
        }
    }

    private void openImagePicker() {
        // Without the storage permission the user is sent to the permission flow with a reason,
        // and the picker is not opened; the user has to tap again after granting it.
        if (!PermissionUtils.checkPermission(this, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
            ArrayList<String> permissionName = new ArrayList<>();
            permissionName.add("存储权限用于选择图片素材");
            ArrayList<String> permissions = new ArrayList<>();
            permissions.add("android.permission.MANAGE_EXTERNAL_STORAGE");
            Utils.goPermission(this, permissionName, permissions);
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, PickerActivity.class);
        intent.putExtra("select_mode", PickerConfig.PICKER_IMAGE);
        // The picker limit is the configured maximum minus the picked images (rows without the add
        // entry), e.g. a maximum of 9 with 3 rows allows 7 more.
        intent.putExtra("max_select_count", ConfigManager.getInstance().getMaxImageCount() - (imageAdapter.getItemCount() - 1));
        imagePickerLauncher.launch(intent);
    }

    private void onVideoChildClick(BaseQuickAdapter adapter, View view, int position) {
        int viewId = view.getId();
        if (viewId == R.id.tv) {
            // Deleting does not reset uploadedVideoUrl.
            videoAdapter.removeAt(position);
        }
    }

    private void openVideoPicker() {
        if (!PermissionUtils.checkPermission(this, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
            ArrayList<String> permissionName = new ArrayList<>();
            permissionName.add("存储权限用于选择视频素材");
            ArrayList<String> permissions = new ArrayList<>();
            permissions.add("android.permission.MANAGE_EXTERNAL_STORAGE");
            Utils.goPermission(this, permissionName, permissions);
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, PickerActivity.class);
        // Select mode 102 with a count of 1 means at most one video per pick.
        intent.putExtra("select_mode", PickerConfig.PICKER_VIDEO);
        intent.putExtra("max_select_count", 1);
        videoPickerLauncher.launch(intent);
    }

    /**
     * 校验主题后跳转到确认页。
     */
    private void submitGenerate(String themeIdValue) {
        // The submission is blocked only when both conditions hold: a running task in TaskManager
        // and AppState.isGenerating.
        if (TaskManager.getInstance().hasRunningTask() && AppState.isGenerating) {
            Toaster.show("已有正在执行的任务");
            return;
        }

        String title = getBinding().titleEdit.getText().toString();
        String context = getBinding().contentEdit.getText().toString();
        // The title must contain more than whitespace; the content text may be empty.
        if (StringUtil.isEmpty(title.trim())) {
            showToast("请输入主题");
            return;
        }
        // Usage is recorded once validation passes, before the confirmation page opens.
        Utils.toolUsedSuccessfully();
        TextBean durationBean = durationAdapter.getSelectedItem();
        ParamsInfos paramsInfos = new ParamsInfos();
        // content stays empty; title, text and duration title go in conditionsMap as parameter1 to
        // parameter3, and promptId carries the theme id from the intent.
        paramsInfos.content = "";
        paramsInfos.promptId = themeIdValue;

        HashMap<String, String> conditionsMap = new HashMap<>();
        conditionsMap.put("parameter1", title);
        conditionsMap.put("parameter2", context);
        conditionsMap.put("parameter3", durationBean.title);
        paramsInfos.conditionsMap = conditionsMap;

        Intent intent = new Intent(this, GalleryFilmConfirmationActivity.class);
        // These extras configure GalleryFilmConfirmationActivity; its result returns to
        // onConfirmResult, which starts generateVideo.
        intent.putExtra("key", "1038");
        intent.putExtra("key_index", paramsInfos);
        intent.putExtra("key_type", "新年专题");
        confirmLauncher.launch(intent);
    }


    /**
     * 按来源类型准备素材（必要时先上传），通过敏感词检测后提交生成任务。
     */
    private void generateVideo(String text) {
        // This limit comes from ConfigManager and is separate from the editor's 500-character cap,
        // so it can reject text the editor accepted.
        int maxTextLen = ConfigManager.getInstance().getMaxTextLength();
        if (text.length() > maxTextLen) {
            showToast("字符超限了");
            return;
        }
        // Login is checked again because this method is reached not only from a click but also
        // from the confirmation result and from upload callbacks.
        if (!UserManager.getInstance().isLogin()) {
            Utils.goLogin(this);
            return;
        }
        List<String> urls = new ArrayList<>();
        // This local themeId hides the field of the same name and holds the request type. Tab id 1
        // maps to 4, 2 to 2, 3 to 1, 4 to 5, and any other id, 0 included, to 3.
        int themeId = 4;
        String videoPath;
        TextBean sourceTab = typeAdapter.getSelectedItem();
        if (sourceTab.id == 1) {
            //常用素材
            themeId = 4;
            MaterialBean selected = videoMaterialAdapter.getSelectedItem();
            if (selected == null) {
                showToast("请选择视频素材");
                return;
            }
            // For common materials the template URL is sent as is, with no upload.
            videoPath = selected.template_url;
            urls.add(videoPath);
        } else if (sourceTab.id == 2) {
            themeId = 2;
            //从相册添加
            DBMaterialBean videoBean = videoAdapter.getItemOrNull(0);
            if (videoBean == null || StringUtil.isEmpty(videoBean.getLocalPath())) {
                showToast("请选择相册视频");
                return;
            }
            videoPath = videoBean.getLocalPath();
            // The first pass uploads the local file and returns. The upload callback stores the
            // URL and calls this method again, and that pass skips the upload and uses
            // uploadedVideoUrl.
            if (StringUtil.isEmpty(uploadedVideoUrl)) {
                showUploadProgress();
                UUID randomUUID = UUID.randomUUID();
                UploadManager2.getInstance().upload(videoPath, "generate_video", randomUUID.toString(), "mp4", null, new UploadCallback() {
                    @Override
                    public void onProgress(float progress) {
                        // The progress update is posted to the UI thread before the dialog is
                        // touched.
                        runOnUiThread(new Runnable() {
                            @SuppressLint("DefaultLocale")
                            @Override
                            public void run() {
                                if (!isFinishing()) {
                                    if (uploadDialog != null) {
                                        // Progress is a fraction, so 0.375 shows "上传中:37%" after
                                        // the int cast.
                                        uploadDialog.showDialogWithText("上传中:" + (int) (100 * progress) + "%");
                                    }
                                }
                            }
                        });
                    }

                    @Override
                    public void onUploadFinish(boolean success, String callbackId, String videoUrl) {
                        // A result that arrives after the activity starts finishing, or before the
                        // dialog exists, is dropped and nothing is generated.
                        if (!isFinishing()) {
                            if (uploadDialog == null) {
                                return;
                            }
                            if (!success) {
                                showToast("上传失败，请重试");
                                dismissLoading();
                            } else {
                                // The URL is cached before generateVideo is called again, so the
                                // second pass skips the upload branch.
                                uploadedVideoUrl = videoUrl;
                                generateVideo(text);
                            }
                        }
                    }
                });
                // Returning here prevents a request with an empty url list while the upload is
                // still running.
                return;
            }
            urls.add(uploadedVideoUrl);
        } else if (sourceTab.id == 3) {
            themeId = 1;
            //图片
            int itemCount = imageAdapter.getItemCount() - 1;
            if (itemCount < 1) {
                showToast("请选择图片");
                return;
            }

            // Images are uploaded again when there is no list (after a failure) or its size
            // differs from the count (after a deletion or a new pick); uploadAllImages calls back
            // into this method when done.
            if (uploadedImageUrls == null || uploadedImageUrls.size() != itemCount) {
                uploadAllImages(text, itemCount);
                return;
            }
            urls.addAll(uploadedImageUrls);
        } else if (sourceTab.id == 4) {
            // The "3Pro" style tab sends type 5 with an empty url list; only the style choice and
            // text describe the video.
            themeId = 5;
        } else {
            themeId = 3;
        }
        // The loading dialog is shown before the sensitive-word check and closed on every failure
        // path and after a successful post.
        showLoading("请稍后...");
        int templateId = themeId;
        // The third argument is true only for type 3, the fallback branch that also covers tab id
        // 0.
        SensitivityCheckUtils.tweetSensitivityCheck(YearEndVideoGenerationActivity.this, text, templateId == 3, new ApiCallback() {
            @Override
            public void onFailed(String errorMsg, List<String> dataList) {
                dismissLoading();
                // Only the first flagged word is shown and reported; Utils.illegalMessageCode also
                // receives the content editor and the checked text. Any exception here is caught
                // and printed.
                if (null != dataList) {
                    try {
                        if (!dataList.isEmpty()) {
                            showToast("敏感词：" + dataList.get(0));
                            Utils.illegalMessageCode(dataList, getBinding().contentEdit, text);
                            UmengUtil.useEventMapUserUse("-1", UserManager.userId, "敏感词" + dataList.get(0), "年终视频生成");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onSuccess(String result) {
                Map<String, Object> jsonMap = new HashMap<>();
                Map<String, Object> synthMap = new HashMap<>();
                Map<String, Object> advanceMap = new HashMap<>();
                Map<String, Object> fontParamMap = new HashMap<>();
                // bgMusic is included only when background music is on, so the request has no
                // music key when it is off.
                if (CommonSetting.instance().getIsBackgroundMusic()) {
                    synthMap.put("bgMusic", CommonSetting.instance().getBackgroundMusicPath2());
                }
                // The anchor id comes from TtsManager's current anchor at send time; speed and
                // volume are sent as strings.
                synthMap.put("anchor", TtsManager.getInstance().getCurrentAnchor().getDetail().getAnchor().getId());
                synthMap.put("isEmotion", "0");
                synthMap.put("degree", "0");
                synthMap.put("style", "0");
                synthMap.put("speed", TtsManager.getInstance().getSpeed() + "");
                synthMap.put("isNewText", "1");
                synthMap.put("anchorVolume", TtsManager.getInstance().getVolume() + "");
                synthMap.put("isSrt", "1");
                synthMap.put("text", TtsTextUtil.format(text));
                advanceMap.put("textInterval", "3");
                advanceMap.put("musicStartTime", "0");
                advanceMap.put("musicVolumeRatio", CommonSetting.instance().getBackgroundMusicVolumeBackstage());
                advanceMap.put("textVolumeRatio", "1");
                advanceMap.put("musicEndTime", "-1");
                advanceMap.put("afterTextTime", "0");
                advanceMap.put("beforeTextTime", "2");
                advanceMap.put("loopTime", "1");

                // A highlight colour is added only for subtitle animation values other than 0 and
                // 1, e.g. value 2 includes it and value 1 does not.
                int subtitlesAnim = CommonSetting.instance().getSubTitlesAnim();
                if (subtitlesAnim != 0 && subtitlesAnim != 1) {
                    fontParamMap.put("highlightColor", CommonSetting.instance().getHighlightingColor());
                }
                fontParamMap.put("subtitleType", subtitlesAnim);
                fontParamMap.put("fontSize", CommonSetting.instance().getSrtSize());
                fontParamMap.put("fontColor", CommonSetting.instance().getSrtColor());
                fontParamMap.put("fontName", FontManager.getInstance().getFontName());
                fontParamMap.put("fontCode", FontManager.getInstance().getFontCode());
                fontParamMap.put("fontPosition", "25");
                fontParamMap.put("shadow", "false");
                fontParamMap.put("box", "true");
                // The advance settings go inside synthRequest, not at the top level of the
                // request.
                synthMap.put("advance", advanceMap);

                jsonMap.put("synthRequest", synthMap);
                jsonMap.put("fontParam", fontParamMap);
                // The selected style item is sent for every source type, not only the style tabs.
                jsonMap.put("style", styleAdapter != null ? styleAdapter.getSelectedItem() : null);
                jsonMap.put("type", templateId);
                // url holds one template URL, one uploaded video URL, the uploaded image URLs in
                // picker order, or nothing for types 5 and 3.
                jsonMap.put("url", urls);

                // Only type 4 sends templateId, read from the common-material adapter at its
                // selected position.
                if (templateId == 4) {
                    MaterialBean selected = videoMaterialAdapter.getItemOrNull(videoMaterialAdapter.getSelectedPosition());
                    jsonMap.put("templateId", selected.id);
                }
                // ratio is the id of the saved ratio entry, the same entry whose title
                // refreshSubtitleInfo shows.
                jsonMap.put("ratio", DataManager.getInstance().getVideoRatios().get(CommonSetting.instance().getVideoRadioPosition()).id);
                jsonMap.put("enableSrt", CommonSetting.instance().getIsSrt());
                jsonMap.put("isEffect", true);
                jsonMap.put("fcode", "fvid0006");
                // The request goes to ApiClient2 under "13010"; success and failure are logged to
                // the log file and reported as usage events.
                ApiClient2.post(YearEndVideoGenerationActivity.this, "13010", jsonMap, new ApiCallback() {
                    @Override
                    public void onFailed(String errorMsg, List<String> dataList) {
                        dismissLoading();
                        if (dataList == null || dataList.isEmpty()) return;
                        showToast("注意敏感词：" + dataList.get(0));
                        LogUtils.saveLogFile2("年终视频生成 13010 onFailed 注意敏感词:: " + dataList.get(0));
                        UmengUtil.useEventMapUserUse("-1", UserManager.userId, "敏感词" + dataList.get(0), "年终视频生成");
                    }

                    @Override
                    public void onSuccess(String result) {
                        UmengUtil.useEventMapUserUse(UserManager.userId, "成功", "年终视频生成");
                        LogUtils.saveLogFile2("年终视频生成 13010:: " + result);
                        dismissLoading();
                        // After the task is created the user is sent to the works screen; this
                        // page is not closed here.
                        Utils.goWorks(YearEndVideoGenerationActivity.this, "WorkFragmentV3");
                        showToast("任务创建完成");
                    }

                    @Override
                    public void onFailed(String errorMsg) {
                        dismissLoading();
                        showToast(errorMsg);
                        LogUtils.saveLogFile2("年终视频生成 13010 onFailed 注意敏感词:: " + errorMsg);
                        UmengUtil.useEventMapUserUse("-1", UserManager.userId, errorMsg, "年终视频生成");
                    }
                });
            }

            @Override
            public void onFailed(String errorMsg) {
                dismissLoading();
                showToast(errorMsg);
            }
        });
    }

    /**
     * 逐张上传图片，全部完成后重新发起生成。
     */
    private void uploadAllImages(String text, int imageCount) {
        // The loading dialog stays open through all uploads and is closed by generateVideo's flow
        // or by the first failure.
        showLoading("请稍后...");
        // The list is pre-filled with nulls so each callback writes its own slot by index, keeping
        // picker order whatever order uploads finish in; 3 images start as [null, null, null].
        uploadedImageUrls = new ArrayList<>(Collections.nCopies(imageCount, null));
        // The counter starts at the image count and each successful upload lowers it by one;
        // generation starts when it reaches zero.
        pendingUploadCount = imageCount;
        for (int i = 0; i < imageCount; i++) {
            DBMaterialBean bean = imageAdapter.getItemOrNull(i);
            // The first imageCount adapter rows are uploaded, one upload call per row, all started
            // at once.
            uploadImage(text, bean, i);
        }
    }

    private void uploadImage(String text, DBMaterialBean bean, int index) {
        UUID randomUUID = UUID.randomUUID();
        // Each upload gets a random UUID and the "png" type whatever the source file is.
        UploadManager2.getInstance().upload(bean.getLocalPath(), "generate_video", randomUUID.toString(), "png", null, new UploadCallback() {
            @Override
            public void onProgress(float progress) {
            }

            @Override
            public void onUploadFinish(boolean success, String callbackId, String async) {
                if (isFinishing()) {
                    return;
                }
                // The first failure closes the dialog and drops the URL list. Later callbacks then
                // hit the null check and return, and the next generate sees no list and uploads
                // every image again.
                if (!success) {
                    showToast("上传失败，请重试");
                    dismissLoading();
                    uploadedImageUrls = null;
                    return;
                } else {
                    // A success that arrives after another upload failed is ignored, so it neither
                    // fills a slot nor lowers the counter.
                    if (uploadedImageUrls == null) {
                        return;
                    }
                    uploadedImageUrls.set(index, async);
                }
                // Only successes lower the counter, so generateVideo runs only after every image
                // uploaded.
                pendingUploadCount--;
                // generateVideo re-enters with the list size equal to the count and goes on to the
                // sensitive-word check.
                if (pendingUploadCount <= 0) {
                    generateVideo(text);
                }
            }
        });
    }

    @Override
    public void dismissLoading() {
        // The base dialog and the upload progress dialog are both closed; the progress dialog is
        // skipped once the activity is destroyed.
        super.dismissLoading();
        if (!isActivityDestroyed() && uploadDialog != null) {
            uploadDialog.hideDialog();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the RxBus registration from initContent so the bus does not keep calling into
        // this destroyed page.
        RxBus.get().unregister(this);
    }

    /**
     * 被 RxBus 调用，用于 onRefresh。
     */
    @Subscribe(tags = {@Tag("refresh")}, thread = EventThread.MAIN_THREAD)
    public void onRefresh(RefreshEvent2 event) {
        // Refresh events are matched by type string: "anchor", "music" and "srt" redraw their
        // labels, and other types are ignored.
        String type = event.type;
        if (type.equals("textChange")) {
            onTextChange(event.getValue());
        } else if (type.equals("anchor")) {
            refreshAnchorName();
        } else if (type.equals("music")) {
            refreshBgmName();
        } else if (type.equals("srt")) {
            refreshSubtitleInfo();
        }
    }

    private void onTextChange(String backgroundMusicName) {

    }
}
