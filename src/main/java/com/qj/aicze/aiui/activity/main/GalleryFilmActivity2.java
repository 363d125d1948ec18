/*
 * Screen where the user enters or fetches a story text, picks a material source tab (AI painting
 * style, commonly used template videos, one album video or album images) and submits a video
 * generation task. initContent registers the result launchers, wires the input box and tab row,
 * opens the first tab and fills the dubbing, music and ratio labels; RxBus refresh events and
 * returning screens update those labels and the text later. Pressing apply runs login, VIP and
 * text checks, then submitGeneration, which uploads album media first when needed and re-runs
 * itself once URLs are stored, runs a sensitivity check and posts the parameter map. selectedTab,
 * the uploaded URL fields and fcode are shared between these steps and their asynchronous
 * callbacks, and a four-page guide is posted after layout for non-VIP users.
 */
package com.qj.aicze.aiui.activity.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.app.hubert.guide.model.HighlightOptions;
import com.app.hubert.guide.model.RelativeGuide;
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
import com.qj.aicze.aiui.activity.AllWorkActivity;
import com.qj.aicze.aiui.activity.BaseActivity;
import com.qj.aicze.aiui.activity.LocalMaterialActivity;
import com.qj.aicze.aiui.activity.SelectBgmActivity;
import com.qj.aicze.aiui.activity.SelectDubbingActivity;
import com.qj.aicze.aiui.activity.VideoSettingActivity;
import com.qj.aicze.aiui.activity.tools.AICopyGenerationActivity;
import com.qj.aicze.aiui.adapter.rv.CartoonTweetStyleAdapter;
import com.qj.aicze.aiui.adapter.rv.DurationAdapter;
import com.qj.aicze.aiui.adapter.rv.MontageTweetMaterialAdapter;
import com.qj.aicze.aiui.dialog.LoadingDialog;
import com.qj.aicze.aiui.extract.ExtractCopyActivity;
import com.qj.aicze.api.ApiClient2;
import com.qj.aicze.callback.ApiCallback;
import com.qj.aicze.callback.ResultCallback;
import com.qj.aicze.callback.UserToolsCallback;
import com.qj.aicze.api.error.ErrorHandler;
import com.qj.aicze.event.RefreshEvent2;
import com.qj.aicze.manager.ConfigManager;
import com.qj.aicze.manager.DataManager;
import com.qj.aicze.manager.FontManager;
import com.qj.aicze.manager.ListHelper;
import com.qj.aicze.manager.MaterialRepository;
import com.qj.aicze.manager.TaskManager;
import com.qj.aicze.manager.UserManager;
import com.qj.aicze.manager.VipManager;
import com.qj.aicze.manager.GuideManager.GuideFactory;
import com.qj.aicze.manager.GuideManager.GuideHelper;
import com.qj.aicze.network.bean.DBMaterialBean;
import com.qj.aicze.network.bean.MaterialBean;
import com.qj.aicze.network.bean.PaintingStyleBean;
import com.qj.aicze.network.bean.ParamsInfos;
import com.qj.aicze.network.bean.TextBean;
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
import com.qj.aicze.video.VideoDialogKt;
import com.qj.aicze.widget.ChineseNumberEditText;

import logging.core.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 图文成片-输入文案
 */
public class GalleryFilmActivity2 extends BaseActivity {
    private static final String TAG = "GalleryFilmActivity2";
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_right_ll)
    LinearLayout mRightLl;
    @BindView(R.id.dubbing_tv)
    TextView mDubbingTv;
    @BindView(R.id.audio_tv)
    TextView mAudioTv;
    @BindView(R.id.video_tv)
    TextView mVideoTv;
    @BindView(R.id.pace_tv)
    TextView pace_tv;
    @BindView(R.id.et)
    ChineseNumberEditText mInputEt;
    @BindView(R.id.tv_input_text)
    TextView mInputTextTv;
    @BindView(R.id.tv_ai_text)
    TextView mAiTextTv;
    @BindView(R.id.tv_apply)
    TextView mTvApply;
    @BindView(R.id.material_tab_rv)
    RecyclerView mMaterialTabRv;
    @BindView(R.id.material_rv)
    RecyclerView mMaterialRv;
    @BindView(R.id.dubbing_pace_ll)
    LinearLayout dubbingPaceLl;
    @BindView(R.id.rl_intput_menu)
    RelativeLayout mInputMenuRl;
    @BindView(R.id.function_layout)
    ConstraintLayout functionLayout;
    @BindView(R.id.tv_text_num)
    TextView mTextNumTv;
    @BindView(R.id.gallery_film_scroll)
    NestedScrollView galleryFilmScroll;
    // 指导图弹窗
    ActivityResultLauncher<Intent> guideResultLauncher;

    // 确认页面回传
    private ActivityResultLauncher<Intent> confirmLauncher;

    /**
     * Page label written into the log lines and analytics events of the submit flow.
     */
    private final String pageTitle2 = "图文成片-输入文案";

    /**
     * Text carried between the launching intent, the confirmation screens and the input box;
     * resetInputState copies it into the box and the apply button reads the box back into it
     * before submitting.
     */
    private String inputText = "";

    private String cachedInputText = "";

    private ActivityResultLauncher<Intent> localMaterialLauncher;

    private ActivityResultLauncher<Intent> videoPickerLauncher;

    private ActivityResultLauncher<Intent> imagePickerLauncher;

    /**
     * Character limit given to the input box and shown in the counter, for example "12/500";
     * resetInputState sets it back to 500.
     */
    private int maxInputLength = 500;

    /**
     * Horizontal layout manager shared by the commonly used, album video and album image lists;
     * loadPaintingStyles replaces it with a new instance on each successful load.
     */
    private LinearLayoutManager layoutManager;

    /**
     * Guide pages in the order showGuide adds them, which is fixed by the order of the calls in
     * showGuides.
     */
    private final List<GuidePage> guideItems = new ArrayList<>();

    /**
     * Source tabs from DataManager; each id picks a branch in setTabIcons, switchTab and
     * submitGeneration: 0 and 4 painting styles, 1 commonly used materials, 2 album video, 3 album
     * images.
     */
    List<TextBean> tabBeans = null;
    DurationAdapter tabAdapter;
    /**
     * Album video list: the -99 picker entry plus at most one chosen video, which
     * videoPickerLauncher keeps at position 0.
     */
    MontageTweetMaterialAdapter videoMaterialAdapter;
    /**
     * Rebuilt on every successful style load for tab 0 or 4; submitGeneration refuses to post
     * while it is null and sends its selected item as the style.
     */
    CartoonTweetStyleAdapter styleAdapter;
    /**
     * Created by initCommonlyUsed; later visits to tab 1 only reattach it to the shared
     * RecyclerView.
     */
    MontageTweetMaterialAdapter commonlyUsedAdapter;
    /**
     * Album image list whose inserts keep the -99 picker entry last, so the image count is the
     * item count minus one.
     */
    MontageTweetMaterialAdapter imageAdapter;
    /**
     * Backing lists handed to the adapters; commonlyUsedList is also the list initCommonlyUsed
     * writes to preferences.
     */
    private final List<DBMaterialBean> commonlyUsedList = new ArrayList<>();
    private final List<DBMaterialBean> videoList = new ArrayList<>();
    private final List<DBMaterialBean> imageList = new ArrayList<>();
    /** 上传后的视频 URL（相册视频 Tab，type=2） */
    private String uploadedVideoUrl = null;
    /** 上传后的图片 URL 列表（相册图片 Tab，type=1） */
    private List<String> uploadedImageUrls = new ArrayList<>();
    /** 多图上传：剩余未完成数量，归零时发起 API */
    int pendingUploadCount = 0;
    /** 多图上传中是否已出错，避免并行回调重复提示/提交 */
    private volatile boolean uploadFailed = false;
    /** 当前选中的来源 Tab id，供异步回调校验 */
    private int selectedTab = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gallery_film;
    }

    /**
     * Order matters here: registerForActivityResult must be called before the activity reaches
     * STARTED, so every launcher is registered in this method, and the tab adapter is built before
     * switchTab so onTabClick and getSelectedItem have data.
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void initContent() {
        applyImmersionBarDefault(findViewById(R.id.include_title));
        mTitleTv.setText("故事成片");
        mRightLl.setVisibility(View.VISIBLE);
        // Makes onRefresh receive events; onDestroy unregisters it.
        RxBus.get().register(this);

        Intent intent = getIntent();
        if (intent != null) {
            // Text handed in by the caller; it may be null, and resetInputState below reads the
            // box back so inputText ends up non-null.
            inputText = intent.getStringExtra("key");
        }

        // Receives the result of VideoSettingActivity when it is opened from the third guide page;
        // onGuideResult decides whether the guide goes on.
        guideResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onGuideResult);

        // Shared by AICopyGenerationActivity and GalleryFilmConfirmationActivity; both return the
        // new text under "key" and onConfirmationResult puts it into the box.
        confirmLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                this::onConfirmationResult
        );
        // Adds a material chosen in LocalMaterialActivity to the commonly used list and stores the
        // whole list under the same preferences key that loadVideoMaterials reads on the next
        // start.
        localMaterialLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
                    @SuppressLint("NotifyDataSetChanged")
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        if (result.getResultCode() == RESULT_OK && result.getData() != null) {
                            DBMaterialBean bean = (DBMaterialBean) result.getData().getSerializableExtra("key");
                            // commonlyUsedAdapter stays null until initCommonlyUsed has run, for
                            // example while the server load is still pending; a pick returned in
                            // that window is dropped.
                            if (bean != null && commonlyUsedAdapter != null) {
                                ListHelper.insertMaterial(commonlyUsedAdapter, bean);
                                SPUtils.put("LIST_OF_COMMONLY_USED_VIDEO_MATERIALS2", GsonUtils.beanToJson(commonlyUsedAdapter.getData()));
                            }
                        }
                    }
                });
        videoPickerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                // Only the picker's own result code 19901026 is handled, not RESULT_OK; anything
                // else leaves the list unchanged.
                if (result.getResultCode() == PickerConfig.RESULT_CODE && result.getData() != null) {
                    ArrayList<Media> medias = result.getData().getParcelableArrayListExtra("select_result");
                    if (medias != null) {
                        Logger.log(GsonUtils.beanToJson(medias));
                        if (!medias.isEmpty()) {
                            Media videoItem = medias.get(0);
                            DBMaterialBean bean = new DBMaterialBean();
                            bean.setVideourl(videoItem.path);
                            bean.setLocalPath(videoItem.path);
                            bean.setTitle(videoItem.name);
                            // 换了视频，之前上传的地址作废
                            uploadedVideoUrl = null;
                            // A count below 2 means only the -99 picker entry is present, so the
                            // video is inserted in front of it; otherwise position 0 already holds
                            // a video and is replaced, keeping at most one video in the list.
                            if (videoMaterialAdapter.getItemCount() < 2) {
                                videoMaterialAdapter.addData(0, bean);
                            } else {
                                videoMaterialAdapter.setData(0, bean);
                            }
                        }
                    }
                }
            }
        });
        imagePickerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                // Same result code as the video picker; each selected image becomes one
                // DBMaterialBean with the picked path as cover and local path.
                if (result.getResultCode() == PickerConfig.RESULT_CODE && result.getData() != null) {
                    ArrayList<Media> medias = result.getData().getParcelableArrayListExtra("select_result");
                    if (medias != null) {
                        Logger.log(GsonUtils.beanToJson(medias));
                        if (!medias.isEmpty()) {
                            for (int i = 0; i < medias.size(); i++) {
                                Media videoItem = medias.get(i);
                                DBMaterialBean bean = new DBMaterialBean();
                                bean.setCorverurl(videoItem.path);
                                bean.setLocalPath(videoItem.path);
                                bean.setTitle(videoItem.name);
                                // Inserting at count - 1 keeps the picker entry last: with [entry]
                                // the first image goes to 0, giving [image, entry], the next to 1,
                                // giving [image, image, entry].
                                imageAdapter.addData(imageAdapter.getItemCount() - 1, bean);
                            }
                        }
                    }
                }
            }
        });
        // The limit is applied before the listener is attached; resetInputState applies it again
        // when it restores the input mode.
        mInputEt.setMaxLength(maxInputLength);
        mInputEt.addTextChangedListener(new TextWatcher() {
            @SuppressLint("SetTextI18n")
            @Override
            public void afterTextChanged(Editable editable) {
                // The counter changes only while the input menu row is visible; resetInputState
                // makes it visible.
                if (mInputMenuRl.getVisibility() == View.VISIBLE) {
                    mTextNumTv.setText(mInputEt.getText().toString().length() + "/" + maxInputLength);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });
        // Lets the input box scroll its own text inside the NestedScrollView: while the box can
        // scroll vertically, the parent is told not to intercept the gesture, and the request is
        // dropped on ACTION_UP so the page scrolls again afterwards.
        mInputEt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 对于 EditText 需要进行额外处理
                if (v.getId() == R.id.et) {
                    // 可以垂直滚动时，阻止父视图拦截，抬起时再放开
                    if (Utils.canVerticalScroll(mInputEt)) {
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                }
                return false; // 让其他事件正常处理
            }
        });

        // Icons are written onto the shared beans before the adapter receives them, so the first
        // bind already has them.
        tabBeans = DataManager.getInstance().getVideoSourceTabs();
        setTabIcons(tabBeans);
        tabAdapter = new DurationAdapter(R.layout.item_gallery_film_material_tab);
        tabAdapter.setList(tabBeans);
        tabAdapter.setOnItemClickListener(this::onTabClick);
        mMaterialTabRv.setAdapter(tabAdapter);
        mMaterialTabRv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));

        // Opens the first tab's list; without tabs the commonly used list is loaded, which matches
        // selectedTab's initial value of 1.
        if (tabBeans != null && !tabBeans.isEmpty() && tabBeans.get(0) != null) {
            switchTab(tabBeans.get(0).id);
        } else {
            loadVideoMaterials();
        }
        // Labels are filled from the current settings here; onRefresh calls the same methods when
        // other screens change those settings.
        updateDubbingName();
        updateBgmName();

        updateVideoSettingInfo();

        // Puts the launch text into the box and sets the counter to its length.
        resetInputState();

        // Non-VIP users see the guide on at most three launches: the count is checked here and
        // raised in guideRunnable. Posting to the scroll view runs the guide on a later UI
        // message, after this method returns and the views are attached.
        if (!VipManager.getInstance().isVip() && SPUtils.getGuideShowCount() < 3) {
            galleryFilmScroll.post(guideRunnable);
        }

    }

    /**
     * Marks the clicked tab as selected and opens its list; when tabAdapter.getItemOrNull(i) yields null
     * the selection still moves but the list stays as it was.
     */
    private void onTabClick(BaseQuickAdapter adapter, View view, int i) {
        tabAdapter.setSelectedPosition(i);
        TextBean bean = tabAdapter.getItemOrNull(i);
        if (bean == null) return;
        switchTab(bean.id);
    }

    /**
     * 按来源 Tab 切换素材列表
     */
    private void switchTab(int i) {
        // Recorded first so the asynchronous loads started below can check whether their tab is
        // still the current one when they finish.
        selectedTab = i;
        // Unknown ids fall back to the commonly used list, the same as tab 1.
        switch (i) {
            case 0:
                loadPaintingStyles("tuiWenImgStyle");
                break;
            case 1:
                loadVideoMaterials();
                break;
            case 2:
                initVideoAdapter();
                break;
            case 3:
                initImageAdapter();
                break;
            case 4:
                loadPaintingStyles("tuiWenImgStyle3Pro");
                break;
            default:
                loadVideoMaterials();
                break;
        }
    }

    /**
     * 相册图片
     */
    private void initImageAdapter() {
        // Built once; later visits reuse the adapter together with the images already chosen.
        if (imageAdapter == null) {
            imageList.clear();
            DBMaterialBean bean = new DBMaterialBean();
            // -99 marks the picker entry; the click handlers and isMaterialListEmpty test for this
            // id.
            bean.setId(-99);
            bean.setTitle("选择图片");
            imageList.add(bean);
            imageAdapter = new MontageTweetMaterialAdapter(R.layout.item_gallery_film_material_style);
            imageAdapter.setSelectedPosition(-1);
            imageAdapter.setSelectMode(1);
            imageAdapter.setList(imageList);
            imageAdapter.setOnItemChildClickListener(this::onImageChildClick);
            imageAdapter.setOnItemClickListener(this::onImageItemClick);
        }

        // Attached on every visit, because the same RecyclerView shows the list of every tab.
        mMaterialRv.setAdapter(imageAdapter);
        if (layoutManager == null) {
            layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        }
        mMaterialRv.setLayoutManager(layoutManager);
    }

    /**
     * Only the -99 picker entry reacts to a plain click; chosen images are handled through the
     * child view R.id.tv instead.
     */
    private void onImageItemClick(BaseQuickAdapter adapter, View view, int i) {
        Logger.log("initMaterial3");
        DBMaterialBean item = imageAdapter.getItemOrNull(i);
        if (item.getId() == -99) {
            openImagePicker();
        }
    }

    private void openImagePicker() {
        // Without the storage permission the user is sent to Utils.goPermission with a reason list
        // and a permission list, and the picker is not opened.
        if (!PermissionUtils.checkPermission(this, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
            ArrayList<String> tips = new ArrayList<>();
            tips.add("存储权限用于选择图片素材");
            ArrayList<String> permissions = new ArrayList<>();
            permissions.add("android.permission.MANAGE_EXTERNAL_STORAGE");
            Utils.goPermission(this, tips, permissions);
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, PickerActivity.class);
        intent.putExtra("select_mode", PickerConfig.PICKER_IMAGE);
        // Allowance is the configured maximum minus the image count, picker entry left out: with a
        // maximum of 9 and two images (three items) the picker allows 7.
        intent.putExtra("max_select_count", ConfigManager.getInstance().getMaxSelectCount() - (imageAdapter.getItemCount() - 1));
        imagePickerLauncher.launch(intent);
    }

    /**
     * Tapping R.id.tv on an item clears every uploaded image URL before the adapter call, so the
     * next submit uploads the whole set again instead of reusing stale URLs.
     */
    private void onImageChildClick(BaseQuickAdapter adapter, View view, int i) {
        if (view.getId() == R.id.tv) {
            if (uploadedImageUrls != null) {
                uploadedImageUrls.clear();
            }
            imageAdapter.removeAt(i);
        }
    }

    /**
     * 相册视频
     */
    private void initVideoAdapter() {
        // Built once like the image list; the -99 entry opens the video picker.
        if (videoMaterialAdapter == null) {
            videoList.clear();
            DBMaterialBean bean = new DBMaterialBean();
            bean.setId(-99);
            bean.setTitle("选择视频");
            videoList.add(bean);
            videoMaterialAdapter = new MontageTweetMaterialAdapter(R.layout.item_gallery_film_material_style);
            videoMaterialAdapter.setSelectedPosition(-1);
            videoMaterialAdapter.setSelectMode(1);
            videoMaterialAdapter.setList(videoList);
            videoMaterialAdapter.setOnItemChildClickListener(this::onVideoChildClick);
            videoMaterialAdapter.setOnItemClickListener(this::onVideoItemClick);
        }

        mMaterialRv.setAdapter(videoMaterialAdapter);
        if (layoutManager == null) {
            layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        }
        mMaterialRv.setLayoutManager(layoutManager);
    }

    /**
     * Only the -99 picker entry opens the picker; the chosen video reacts through R.id.tv.
     */
    private void onVideoItemClick(BaseQuickAdapter adapter, View view, int i) {
        Logger.log("initMaterial2");
        DBMaterialBean item = videoMaterialAdapter.getItemOrNull(i);
        if (item.getId() == -99) {
            openVideoPicker();
        }
    }

    private void openVideoPicker() {
        if (!PermissionUtils.checkPermission(this, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
            ArrayList<String> tips = new ArrayList<>();
            tips.add("存储权限用于选择视频素材");
            ArrayList<String> permissions = new ArrayList<>();
            permissions.add("android.permission.MANAGE_EXTERNAL_STORAGE");
            Utils.goPermission(this, tips, permissions);
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, PickerActivity.class);
        // Select mode 102 with a limit of one item, while the image picker uses mode 100 and a
        // computed limit.
        intent.putExtra("select_mode", PickerConfig.PICKER_VIDEO);
        intent.putExtra("max_select_count", 1);
        videoPickerLauncher.launch(intent);
    }

    /**
     * R.id.tv on an item is passed to the adapter together with its position.
     */
    private void onVideoChildClick(BaseQuickAdapter adapter, View view, int i) {
        if (view.getId() == R.id.tv) {
            videoMaterialAdapter.removeAt(i);
        }
    }

    /**
     * The -99 entry opens LocalMaterialActivity, whose result localMaterialLauncher adds to this
     * list; any other item becomes the selection that submitGeneration reads for tab 1.
     */
    private void onCommonlyUsedItemClick(BaseQuickAdapter adapter, View view, int i) {
        Logger.log("initMontageTweetBeans");
        DBMaterialBean item = commonlyUsedAdapter.getItemOrNull(i);
        if (item != null && item.getId() == -99) {
            Intent intent = new Intent();
            intent.setClass(this, LocalMaterialActivity.class);
            localMaterialLauncher.launch(intent);
        } else {
            commonlyUsedAdapter.setSelectedPosition(i);
        }
    }

    /**
     * 常用素材列表
     */
    private void loadVideoMaterials() {
        // The adapter is built only once; the cache, conversion and server steps below run on the
        // first visit only.
        if (commonlyUsedAdapter == null) {
            // Cached commonly used materials stored as JSON, or an empty string when nothing is
            // stored.
            String jsonList = (String) SPUtils.get("LIST_OF_COMMONLY_USED_VIDEO_MATERIALS2", "");
            List<DBMaterialBean> cacheList = parseDbMaterials(jsonList);
            // A cache with no usable entry (see isMaterialListEmpty) is read again as MaterialBean
            // JSON and converted; when that yields entries the cache is rewritten in
            // DBMaterialBean form so the next start parses it directly.
            if (isMaterialListEmpty(cacheList)) {
                List<MaterialBean> defaultBeans;
                if (StringUtil.isEmpty(jsonList)) {
                    defaultBeans = new ArrayList<>();
                } else {
                    defaultBeans = GsonUtils.jsonToList(jsonList, MaterialBean.class);
                }

                if (defaultBeans != null && !defaultBeans.isEmpty()) {
                    cacheList = convertToDbMaterials(defaultBeans);
                    if (!cacheList.isEmpty()) {
                        SPUtils.put("LIST_OF_COMMONLY_USED_VIDEO_MATERIALS2", GsonUtils.beanToJson(cacheList));
                    }
                }
            }

            // ListHelper.shouldRefresh decides whether to ask the server; when it does, the list
            // appears only after the response or the error.
            if (ListHelper.shouldRefresh(cacheList)) {
                // Copy kept effectively final for the anonymous callback, because cacheList is
                // reassigned above.
                List<DBMaterialBean> fb = cacheList;
                MaterialRepository.getInstance().loadMaterials(
                        GalleryFilmActivity2.this, "1", 1, new ResultCallback<List<MaterialBean>>() {
                            @Override
                            public void onSuccess(List<MaterialBean> serverList) {
                                // Server items are converted and merged with the cached ones by
                                // ListHelper.mergeMaterials before display.
                                initCommonlyUsed(ListHelper.mergeMaterials(fb, convertToDbMaterials(serverList)));
                            }

                            @Override
                            public void onError(String error) {
                                // On a failed request the cached list is shown as it is.
                                initCommonlyUsed(fb);
                            }
                        });
            } else {
                initCommonlyUsed(cacheList);
            }
        } else {
            // Adapter already exists: it is only reattached to the shared RecyclerView.
            mMaterialRv.setAdapter(commonlyUsedAdapter);
            if (layoutManager == null) {
                layoutManager = new LinearLayoutManager(GalleryFilmActivity2.this, RecyclerView.HORIZONTAL, false);
            }
            mMaterialRv.setLayoutManager(layoutManager);
        }

    }

    /**
     * Creates a new adapter on each call from the given list passed through
     * ListHelper.mergeMaterials with no second list, then stores that result as the new cache. The
     * adapter is attached only while tab 1 is still selected, because this runs after a server
     * call that may return after the user has switched tabs.
     */
    private void initCommonlyUsed(List<DBMaterialBean> cacheList) {
        commonlyUsedList.clear();
        commonlyUsedList.addAll(ListHelper.mergeMaterials(cacheList, null));
        commonlyUsedAdapter = new MontageTweetMaterialAdapter(R.layout.item_gallery_film_material_style);
        commonlyUsedAdapter.setList(commonlyUsedList);
        commonlyUsedAdapter.setOnItemClickListener(this::onCommonlyUsedItemClick);
        if (selectedTab == 1) {
            mMaterialRv.setAdapter(commonlyUsedAdapter);
            if (layoutManager == null) {
                layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
            }
            mMaterialRv.setLayoutManager(layoutManager);
        }
        SPUtils.put("LIST_OF_COMMONLY_USED_VIDEO_MATERIALS2", GsonUtils.beanToJson(commonlyUsedList));
    }

    /**
     * Returns an empty list, never null, for an empty string or for JSON that GsonUtils turns into
     * null, so callers can iterate directly.
     */
    private List<DBMaterialBean> parseDbMaterials(String jsonList) {
        List<DBMaterialBean> beans;
        if (StringUtil.isEmpty(jsonList)) {
            beans = new ArrayList<>();
        } else {
            beans = GsonUtils.jsonToList(jsonList, DBMaterialBean.class);
        }
        if (beans == null) {
            return new ArrayList<>();
        }
        return beans;
    }

    /**
     * Null sources are skipped; the result is never null, and an empty or null input gives an
     * empty list.
     */
    private List<DBMaterialBean> convertToDbMaterials(List<MaterialBean> source) {
        List<DBMaterialBean> result = new ArrayList<>();
        if (source == null || source.isEmpty()) {
            return result;
        }
        for (MaterialBean bean : source) {
            DBMaterialBean converted = convertToDbMaterial(bean);
            if (converted != null) {
                result.add(converted);
            }
        }
        return result;
    }

    private DBMaterialBean convertToDbMaterial(MaterialBean materialBean) {
        if (materialBean == null) {
            return null;
        }
        DBMaterialBean result = new DBMaterialBean();
        try {
            // A non-numeric or missing id falls back to 0: "12" gives 12, while "abc" or null
            // gives 0.
            result.setId(Integer.parseInt(materialBean.id));
        } catch (Exception e) {
            result.setId(0);
        }
        result.setTitle(materialBean.name);
        // firstNotEmpty turns a null or empty cover into "" rather than null.
        String coverUrl = firstNotEmpty(materialBean.cover_url);
        // The template URL wins and an empty one falls back to work_path: ("", "/v/a.mp4") gives
        // "/v/a.mp4", and two empty values give "".
        String videoUrl = firstNotEmpty(materialBean.template_url, materialBean.work_path);
        result.setCorverurl(coverUrl);
        result.setLocalPath(materialBean.work_path);
        // Sample and video URL get the same value; submitGeneration sends videourl for tab 1.
        result.setSampleurl(videoUrl);
        result.setVideourl(videoUrl);
        result.setType(materialBean.type);
        return result;
    }

    /**
     * True when no entry carries any media: null items and the -99 picker entry are skipped, and
     * one non-empty cover, local path, sample or video URL on any other entry makes it false. A
     * list holding only the picker entry therefore counts as empty.
     */
    private boolean isMaterialListEmpty(List<DBMaterialBean> materials) {
        if (materials == null || materials.isEmpty()) {
            return true;
        }
        for (DBMaterialBean m : materials) {
            if (m == null) {
                continue;
            }
            if (m.getId() == -99) {
                continue;
            }
            if (StringUtil.isNotEmpty(m.getCorverurl())) {
                return false;
            }
            if (StringUtil.isNotEmpty(m.getLocalPath())) {
                return false;
            }
            if (StringUtil.isNotEmpty(m.getSampleurl())) {
                return false;
            }
            if (StringUtil.isNotEmpty(m.getVideourl())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the first argument that StringUtil.isNotEmpty accepts, or "" when none does or no
     * argument is given, so callers never receive null.
     */
    private String firstNotEmpty(String... values) {
        if (values == null || values.length == 0) {
            return "";
        }
        for (String value : values) {
            if (StringUtil.isNotEmpty(value)) {
                return value;
            }
        }
        return "";
    }

    /**
     * 绘画风格
     */
    private void loadPaintingStyles(String styleType) {
        // Tab id this request belongs to: 4 for the Pro style set, 0 for any other style type.
        int deferredTab = TextUtils.equals("tuiWenImgStyle3Pro", styleType) ? 4 : 0;
        DataManager.getInstance().requestPaintingStylesByType(styleType, new ResultCallback<List<PaintingStyleBean>>() {
            @Override
            public void onSuccess(List<PaintingStyleBean> paintingStyleBeans) {
                // The response is dropped when the screen is gone or the user has switched to
                // another tab since the request, so a slow reply never replaces another tab's
                // list.
                if (isActivityGone()) return;
                if (selectedTab != deferredTab) return;
                // Pro styles are tagged with style type "3" before they reach the adapter and
                // later the submitted style.
                if (TextUtils.equals("tuiWenImgStyle3Pro", styleType)) {
                    for (PaintingStyleBean bean : paintingStyleBeans) {
                        bean.setStyleType("3");
                    }
                }
                // A new adapter on each load, with the first style preselected below, so a style
                // is selected without any click.
                styleAdapter = new CartoonTweetStyleAdapter(R.layout.item_gallery_film_material_style);
                styleAdapter.setList(paintingStyleBeans);
                mMaterialRv.setAdapter(styleAdapter);
                styleAdapter.setOnItemClickListener((adapter, view, i) -> onStyleItemClick(adapter, view, i));
                layoutManager = new LinearLayoutManager(GalleryFilmActivity2.this, RecyclerView.HORIZONTAL, false);
                mMaterialRv.setLayoutManager(layoutManager);
                styleAdapter.setSelectedPosition(0);
            }

            @Override
            public void onError(String error) {

            }
        });
    }

    private void onStyleItemClick(BaseQuickAdapter adapter, View view, int i) {
        styleAdapter.setSelectedPosition(i);
    }

    /**
     * 更新配音名称
     */
    @SuppressLint("SetTextI18n")
    private void updateDubbingName() {
        // The current anchor's name is looked up again through findAnchorByName; the found
        // anchor's non-empty name is shown, else the current name, else "未选择". The same
        // placeholder appears when there is no current anchor or its detail is incomplete.
        Anchor anchor = TtsManager.getInstance().getCurrentAnchor();
        if (anchor != null && anchor.getDetail() != null && anchor.getDetail().getAnchor() != null) {
            String currentAnchorName = anchor.getDetail().getAnchor().getName();
            Anchor anchorByName = TtsManager.getInstance().findAnchorByName(currentAnchorName);
            if (anchorByName != null && anchorByName.getDetail() != null && anchorByName.getDetail().getAnchor() != null
                    && StringUtil.isNotEmpty(anchorByName.getDetail().getAnchor().getName()))
                mDubbingTv.setText(anchorByName.getDetail().getAnchor().getName());
            else if (StringUtil.isNotEmpty(currentAnchorName))
                mDubbingTv.setText(currentAnchorName);
            else
                mDubbingTv.setText("未选择");
        } else
            mDubbingTv.setText("未选择");
    }

    /**
     * Shows "无" unless background music is switched on and both its name and path are non-empty.
     */
    private void updateBgmName() {
        String bgmName = CommonSetting.instance().getBackgroundMusicName();
        String bgmPath = CommonSetting.instance().getBackgroundMusicPath2();
        if (!CommonSetting.instance().getIsBackgroundMusic() || StringUtil.isEmpty(bgmName) || StringUtil.isEmpty(bgmPath))
            bgmName = "无";
        mAudioTv.setSelected(true);
        mAudioTv.setText(bgmName);
    }

    /**
     * 更新视频比例与字幕大小显示
     */
    private void updateVideoSettingInfo() {
        String ratioName = getSelectedRatio().title;
        mVideoTv.setText(ratioName);

        // The first time no subtitle size is stored, 40 is written so later reads of getSrtSize
        // return 40.
        if (!SPUtils.contains("SrtSize")) {
            CommonSetting.instance().setSrtSize(40);
        }
        int srtSize = CommonSetting.instance().getSrtSize();
        boolean isSrt = CommonSetting.instance().getIsSrt();
        // Shows for example "40px" when subtitles are on and "关" when they are off.
        pace_tv.setText(isSrt ? srtSize + "px" : "关");
    }

    /**
     * 获取当前选中的视频比例，没有数据则返回默认的 9:16
     */
    private TextBean getSelectedRatio() {
        // Without a ratio list a fixed 9:16 bean with id 1 is returned, which submitGeneration
        // then sends as ratio 1.
        List<TextBean> ratios = DataManager.getInstance().getVideoRatios();
        if (ratios == null || ratios.isEmpty()) {
            return new TextBean(1, "9:16");
        }

        int position = CommonSetting.instance().getVideoRadioPosition();
        // A stored position outside the list, for example 5 with three ratios, is reset to 0 and
        // saved back.
        if (position < 0 || position >= ratios.size()) {
            position = 0;
            CommonSetting.instance().setVideoRadioPosition(position);
        }

        TextBean selectedRatio = ratios.get(position);
        // An entry that is null or has no title falls back to the first ratio.
        if (selectedRatio == null || TextUtils.isEmpty(selectedRatio.title)) {
            return ratios.get(0);
        }
        return selectedRatio;
    }

    /**
     * Only RESULT_OK with data replaces the text; resetInputState then shows it and updates the
     * counter.
     */
    private void onConfirmationResult(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {
            if (result.getData() != null) {
                inputText = result.getData().getStringExtra("key");
                resetInputState();
            }
        }
    }

    private void setInputText(String s) {
        mInputEt.setText(s);
    }

    /**
     * 重置输入状态为初始状态
     */
    private void resetInputState() {
        // Restores the manual input mode: limit 500, styles of the two mode buttons, the menu row
        // and the hint.
        maxInputLength = 500;
        mInputEt.setMaxLength(maxInputLength);
        mInputTextTv.setBackground(null);
        mInputTextTv.setTextColor(getColor(R.color.title_color));
        mAiTextTv.setBackgroundResource(R.drawable.bg_gallery_film_smart_button);
        mAiTextTv.setTextColor(getColor(R.color.white));
        mInputMenuRl.setVisibility(View.VISIBLE);
        mInputEt.setHint("例如：夕阳下，一只柴犬在海边奔跑，浪花飞溅，镜头跟随...");
        // The current box content is kept in cachedInputText before it is overwritten by
        // inputText.
        cachedInputText = mInputEt.getText().toString();
        mInputEt.setText(inputText);
        // Read back from the box, which also turns a null extra into a string before length() is
        // taken below.
        inputText = mInputEt.getText().toString();
        mTextNumTv.setText(inputText.length() + "/" + maxInputLength);
    }

    /**
     * Assigns two icon resources per known tab id, the _selected one to imgId and the _normal one
     * to imgId2; tab 3 also gets its title, and unknown ids keep their beans unchanged.
     */
    private void setTabIcons(List<TextBean> tabBeans) {
        if (tabBeans == null) return;
        for (TextBean bean : tabBeans) {
            if (bean == null) continue;
            switch (bean.id) {
                case 0:
                    bean.imgId = R.mipmap.icon_video_second_source_ai_selected;
                    bean.imgId2 = R.mipmap.icon_video_second_source_ai_normal;
                    break;
                case 1:
                    bean.imgId = R.mipmap.icon_video_second_source_video_selected;
                    bean.imgId2 = R.mipmap.icon_video_second_source_video_normal;
                    break;
                case 2:
                    bean.imgId = R.mipmap.icon_video_second_source_album_video_selected;
                    bean.imgId2 = R.mipmap.icon_video_second_source_album_video_normal;
                    break;
                case 3:
                    bean.title = "相册图";
                    bean.imgId = R.mipmap.icon_video_second_source_album_image_selected;
                    bean.imgId2 = R.mipmap.icon_video_second_source_album_image_normal;
                    break;
                case 4:
                    bean.imgId = R.mipmap.icon_video_second_source_ai_pro_selected;
                    bean.imgId2 = R.mipmap.icon_video_second_source_ai_pro_normal;
                    break;
            }
        }
    }

    /**
     * Besides the base loading, also hides the upload progress dialog created by
     * showUploadProgress, unless the activity is already gone.
     */
    @Override
    public void dismissLoading() {
        super.dismissLoading();
        if (!isActivityGone() && loadingDialog != null) {
            loadingDialog.hideDialog();
        }
    }

    /**
     * The pending guide post and the guide overlay are removed before super so neither runs or
     * stays on a destroyed screen; the RxBus registration made in initContent is released after
     * it.
     */
    @Override
    protected void onDestroy() {
        if (galleryFilmScroll != null) {
            galleryFilmScroll.removeCallbacks(guideRunnable);
        }
        if (guideController != null) {
            guideController.remove();
            guideController = null;
        }
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    /**
     * Other screens post RefreshEvent2 under tag "refresh"; it arrives on the main thread, and
     * unknown types are ignored. "textChange" replaces the box content with the event value.
     */
    @Subscribe(tags = {@Tag("refresh")}, thread = EventThread.MAIN_THREAD)
    public void onRefresh(RefreshEvent2 event) {
        switch (event.type) {
            case "anchor":
                updateDubbingName();
                break;
            case "music":
                updateBgmName();
                break;
            case "srt":
                updateVideoSettingInfo();
                break;
            case "textChange":
                setInputText(event.getValue());
                break;
        }
    }

    /**
     * Set by showGuides; null before the guide starts and after onDestroy, so guide callbacks
     * check it before use.
     */
    Controller guideController;

    /**
     * The show count is raised before the guide is built; together with the check in initContent,
     * stored counts 0, 1 and 2 lead to a display and 3 stops it.
     */
    private final Runnable guideRunnable = new Runnable() {
        @Override
        public void run() {
            if (isActivityGone()) return;
            SPUtils.putGuideShowCount((SPUtils.getGuideShowCount() + 1));
            showGuides();
        }
    };

    /**
     * The four showGuide calls fix the page order: tab row, material list, function layout, apply
     * button. Each call passes the index of the page its next button opens, and -1 marks the last
     * page, which uses its own click handling.
     */
    private void showGuides() {
        if (isActivityGone()) return;
        guideController = GuideFactory.createGuide(
                this, GalleryFilmActivity2.class.getSimpleName(), 3);

        showGuide(mMaterialTabRv, R.layout.layout_gallery_film_guide0, 1);
        showGuide(mMaterialRv, R.layout.layout_gallery_film_guide1, 2);
        showGuide(functionLayout, R.layout.layout_gallery_film_guide2, 3);
        showGuide(mTvApply, R.layout.layout_gallery_film_guide4, -1);

        GuideHelper.setPages(guideController, guideItems);
        guideController.show();
    }

    /**
     * Builds one dimmed page that does not close on a tap elsewhere and highlights view as a
     * rounded rectangle with the values 13 and 13, adding the page to guideItems.
     */
    private void showGuide(View view, int layoutResId, int guideStep) {
        RelativeGuide relativeGuide = new RelativeGuide(layoutResId, Gravity.TOP) {
            @Override
            protected void onLayoutInflated(View view) {
                if (view == null) return;
                View next = view.findViewById(R.id.btn_guide_next);
                if (next != null) {
                    next.setOnClickListener(v -> {
                        // The function layout page does not advance directly: it opens
                        // VideoSettingActivity in guide mode, and onGuideResult decides whether
                        // page 3 follows.
                        if (guideStep == 3) {
                            Intent intent = new Intent(GalleryFilmActivity2.this, VideoSettingActivity.class);
                            intent.putExtra("KEY_OPEN_GUIDE", 1);
                            guideResultLauncher.launch(intent);
                        } else {
                            if (guideController != null && !isActivityGone()) {
                                // Other pages advance to the page numbered guideStep, as long as
                                // the controller exists and the screen is alive.
                                guideController.showPage(guideStep);
                            }
                        }
                        GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
                    });
                }
                // Skip ends the whole guide from any page.
                View skipButton = view.findViewById(R.id.btn_skip);
                if (skipButton != null) {
                    skipButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (guideController != null) {
                                guideController.remove();
                            }
                            GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
                        }
                    });
                }
            }
        };

        // Used only for the last page (guideStep -1): tapping the highlight ends the guide and
        // plays a sample video through VideoDialogKt.guideShow.
        HighlightOptions.Builder guideBuilder = new HighlightOptions.Builder();
        guideBuilder.setRelativeGuide(new RelativeGuide(layoutResId, Gravity.TOP));
        guideBuilder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (guideController != null) {
                    guideController.remove();
                }
                VideoDialogKt.guideShow("https://media.example/Assets/tw/samples/%E6%8E%A8%E6%96%87%E8%A7%86%E9%A2%91%E7%A4%BA%E4%BE%8B/%E9%9C%B8%E9%81%93%E6%80%BB%E8%A3%81/%E7%88%B1%E5%A6%82%E7%83%9F%E7%81%AB%E6%95%A3%E8%90%BD/%E7%88%B1%E5%A6%82%E7%83%9F%E7%81%AB%E6%95%A3%E8%90%BD.mp4");
                GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
            }
        });
        GuidePage guidePage = GuidePage.newInstance().setBackgroundColor(Color.parseColor("#99181818")).setEverywhereCancelable(false);
        // The last page takes the option builder with the click handler; the others take
        // relativeGuide with its next and skip buttons.
        if (guideStep == -1) {
            guidePage.addHighLightWithOptions(view, HighLight.Shape.ROUND_RECTANGLE, 13, 13,
                    guideBuilder.build());
        } else {
            guidePage.addHighLight(view, HighLight.Shape.ROUND_RECTANGLE, 13, 13, relativeGuide);
        }
        guideItems.add(guidePage);
    }

    /**
     * Single click entry for the header, settings rows, input actions and apply; every case is
     * chosen by the clicked view's id.
     */
    @OnClick({R.id.m_right_ll, R.id.anchor_ll, R.id.audio_ll, R.id.del_tv, R.id.video_ll, R.id.dubbing_pace_ll, R.id.tv_apply, R.id.tv_ai_text, R.id.tv_input_text, R.id.tv_audio_drop, R.id.tv_link_drop, R.id.tv_random_example})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_right_ll:
                startActivity(new Intent(this, AllWorkActivity.class));
                break;
            case R.id.anchor_ll:
                startActivity(new Intent(this, SelectDubbingActivity.class));
                break;
            case R.id.audio_ll:
                startActivity(new Intent(this, SelectBgmActivity.class));
                break;
            case R.id.video_ll:
                VideoSettingRatioDialog.INSTANCE.showSettingBgDialog();
                break;
            case R.id.dubbing_pace_ll:
                startActivity(new Intent(this, VideoSettingActivity.class));
                break;
            case R.id.del_tv:
                // Clears both the stored text and the box, so a later resetInputState does not
                // bring the old text back.
                inputText = "";
                mInputEt.setText("");
                break;
            case R.id.tv_apply:
                if (!UserManager.getInstance().isLoggedIn()) {
                    ErrorHandler.getInstance().handleError(GalleryFilmActivity2.this, "200300", "未登录", null);
                    return;
                }

                // The VIP check applies only when the restriction flag is off, the tab adapter
                // exists and the channel is not "huawei"; then tabs 0 and 4 require VIP.
                boolean isRestricted = ConfigManager.getInstance().isRestricted();
                String channel = Utils.getAppChannel();
                if (!isRestricted && tabAdapter != null && !TextUtils.equals(channel, "huawei")) {
                    int selectedTabId = tabAdapter.getSelectedItem().id;
                    if ((selectedTabId == 0 || selectedTabId == 4)
                            && !VipManager.getInstance().isVip()) {
                        ErrorHandler.getInstance().handleError(
                                GalleryFilmActivity2.this,
                                "200305",
                                "未开通此项权益", null);
                        return;
                    }
                }

                // The box is the source of truth for submitting; blank or whitespace-only text
                // stops here.
                inputText = mInputEt.getText().toString();
                if (StringUtil.isEmpty(inputText.trim())) {
                    showToast("请输入文本");
                    return;
                }
                // Utils.showInputTextTip shows a prompt for this text: onConfirm opens
                // AICopyGenerationActivity, whose new text comes back through confirmLauncher, and
                // onCancel submits the current text as it is.
                Utils.showInputTextTip(this, "GalleryFilmActivity2", inputText, new UserToolsCallback() {
                    @Override
                    public void onConfirm() {
                        Intent intent = new Intent(GalleryFilmActivity2.this, AICopyGenerationActivity.class);
                        confirmLauncher.launch(intent);
                    }

                    @Override
                    public void onCancel() {
                        submitGeneration(inputText);
                    }
                });
                break;
            // Switches back to manual input and reloads inputText into the box.
            case R.id.tv_input_text:
                resetInputState();
                break;
            case R.id.tv_ai_text:
                if (!UserManager.getInstance().isLoggedIn()) {
                    ErrorHandler.getInstance().handleError(GalleryFilmActivity2.this, "200300", "未登录", null);
                    return;
                }
                // The box text is kept in cachedInputText and must not be blank before the AI copy
                // flow starts.
                cachedInputText = mInputEt.getText().toString();
                if (StringUtil.isEmpty(cachedInputText.trim())) {
                    showToast("请输入文本");
                    return;
                }
                // Utils.userTools calls onAllowed when the tool may be used; only then is the
                // confirmation screen opened.
                Utils.userTools(GalleryFilmActivity2.this, new UserToolsCallback() {
                    @Override
                    public void onAllowed() {
                        openAiCopyConfirmation();
                    }
                });
                break;
            case R.id.tv_audio_drop:
                // Content type 1 for the audio entry and 0 for the link entry, passed to
                // ExtractCopyActivity as "key".
                openExtractActivity(1);
                break;
            case R.id.tv_link_drop:
                openExtractActivity(0);
                break;
            case R.id.tv_random_example:
                mInputEt.setText("夕阳下，一只柴犬在海边奔跑，浪花飞溅，镜头跟随它穿过金色沙滩。");
                // The caret is moved to the end of the sample text.
                mInputEt.setSelection(mInputEt.length());
                break;
            default:
                break;
        }
    }

    private void openExtractActivity(int contentType) {
        Intent intent = new Intent(this, ExtractCopyActivity.class);
        intent.putExtra("key", contentType);
        startActivity(intent);
    }

    /**
     * 以当前输入打开 AI 写文案确认页
     */
    private void openAiCopyConfirmation() {
        // Checks again because it runs from a callback: blank text, a running task while
        // AppState.taskLimitEnabled is set, and login. The text travels in ParamsInfos with
        // promptId "31", and the confirmation screen's result returns through confirmLauncher to
        // onConfirmationResult.
        String text = mInputEt.getText().toString();
        if (StringUtil.isEmpty(text.trim())) {
            Toaster.show("请输入文本");
            return;
        }
        if (TaskManager.getInstance().hasRunningTask() && AppState.taskLimitEnabled) {
            Toaster.show("已有正在执行的任务");
            return;
        }
        if (UserManager.getInstance().isLoggedIn()) {
            Utils.toolUsedSuccessfully();
            ParamsInfos infos = new ParamsInfos();
            infos.content = text;
            infos.promptId = "31";
            Intent intent = new Intent(this, GalleryFilmConfirmationActivity.class);
            intent.putExtra("key", "1038");
            intent.putExtra("key_type", "图文成片-AI写文案");
            intent.putExtra("key_index", infos);
            confirmLauncher.launch(intent);
        } else {
            Utils.goLogin(this);
        }
    }

    /**
     * 按当前来源 Tab 组装参数并提交生成任务
     */
    private void submitGeneration(String inputText) {
        // Length is checked against the configured limit before login or any upload.
        if (inputText.length() > ConfigManager.getInstance().getMaxTextLength()) {
            showToast("字符超限了");
            return;
        }
        if (!UserManager.getInstance().isLoggedIn()) {
            Utils.goLogin(this);
            return;
        }

        List<String> url = new ArrayList<>();
        // Default type 4 and fcode fvid0001 stand until a tab branch overrides them; tab 0 ends
        // with type 3 and fvid0001.
        int type = 4;
        fcode = "fvid0001";
        TextBean selectTextBean = tabAdapter.getSelectedItem();
        // Tab 1 sends the selected commonly used material's video URL with type 4 and fcode
        // fvid0003; no selection stops here.
        if (selectTextBean.id == 1) {
            DBMaterialBean selectMaterial = commonlyUsedAdapter == null ? null : commonlyUsedAdapter.getSelectedItem();
            if (selectMaterial == null) {
                showToast("请选择视频素材");
                return;
            } else {
                fcode = "fvid0003";
                type = 4;
                url.add(selectMaterial.getVideourl());
            }
        } else if (selectTextBean.id == 2) {
            fcode = "fvid0004";
            type = 2;
            // Position 0 holds the chosen video, or the -99 entry when none was picked, whose
            // empty local path stops here.
            DBMaterialBean first = videoMaterialAdapter.getItemOrNull(0);
            if (first == null || StringUtil.isEmpty(first.getLocalPath())) {
                showToast("请选择相册视频");
                return;
            }
            String localPath = first.getLocalPath();
            // Without a stored URL the video is uploaded first; this call returns, and
            // onUploadFinish re-runs the method once uploadedVideoUrl is set, which then takes the
            // else branch.
            if (StringUtil.isEmpty(uploadedVideoUrl)) {
                showUploadProgress();
                // The text is captured so the re-run submits exactly what was passed in now.
                final String capturedText = inputText;
                UUID uuid = UUID.randomUUID();
                UploadManager2.getInstance().upload(localPath, "generate_video", uuid.toString(), "mp4", null, new UploadCallback() {
                    @Override
                    public void onProgress(float progress) {
                        runOnUiThread(new Runnable() {
                            @SuppressLint("DefaultLocale")
                            @Override
                            public void run() {
                                if (!isFinishing() && loadingDialog != null) {
                                    // progress is a fraction: 0.456 shows "上传中:45%".
                                    loadingDialog.showDialogWithText("上传中:" + (int) (progress * 100) + "%");
                                }
                            }
                        });
                    }

                    @Override
                    public void onUploadFinish(boolean b, String info, String url) {
                        // Ignored once the activity is finishing or no upload dialog exists; a
                        // failed upload leaves uploadedVideoUrl empty so the next submit uploads
                        // again.
                        if (isFinishing() || loadingDialog == null) return;
                        if (!b) {
                            showToast("上传失败，请重试");
                            dismissLoading();
                            return;
                        }
                        uploadedVideoUrl = url;
                        submitGeneration(capturedText);
                    }
                });
                return;
            } else {
                url.add(uploadedVideoUrl);
            }
        } else if (selectTextBean.id == 3) {
            fcode = "fvid0005";
            type = 1;
            // The trailing -99 entry is not an image, so three items mean two images, and one item
            // means none.
            int dbMaterialBeanSize = imageAdapter.getItemCount() - 1;
            if (dbMaterialBeanSize < 1) {
                showToast("请选择图片");
                return;
            }
            // A URL count that differs from the image count, for example after adding or removing
            // an image, starts a fresh upload of all images; uploadImagesThenSubmit re-runs this
            // method when they are done.
            if (uploadedImageUrls == null || uploadedImageUrls.size() != dbMaterialBeanSize) {
                uploadImagesThenSubmit(inputText, dbMaterialBeanSize);
                return;
            }
            url.addAll(uploadedImageUrls);
        } else if (selectTextBean.id == 4) {
            // Pro style tab: type 5 and fcode fvid0002, with an empty URL list.
            fcode = "fvid0002";
            type = 5;
        } else {
            // Tab 0 and any other id: type 3 with the default fcode.
            type = 3;
        }

        showLoading("请稍后...");
        // Copied to a final local so the nested callbacks can use it.
        final int taskType = type;
        // The third argument is true only for tab 0.
        SensitivityCheckUtils.tweetSensitivityCheck(this, inputText, selectTextBean.id == 0, new ApiCallback() {
            @Override
            public void onFailed(String msg, List<String> forbiddenWords) {
                dismissLoading();
                try {
                    if (forbiddenWords != null && !forbiddenWords.isEmpty()) {
                        showToast("敏感词：" + forbiddenWords.get(0));
                        Utils.illegalMessageCode(forbiddenWords, mInputEt, inputText);
                        UmengUtil.useEventMapUserUse("-1", UserManager.userId, "敏感词" + forbiddenWords.get(0), pageTitle2);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(String result) {
                // The style field is sent for every tab, so submitting needs a style list loaded
                // at least once in this screen.
                if (styleAdapter == null) {
                    showToast("绘画风格错误,请选择绘画风格!");
                    dismissLoading();
                    return;
                }
                // 拼接相关的请求参数
                Map<String, Object> paramsMap = new HashMap<>();
                Map<String, Object> synthRequestMap = new HashMap<>();
                Map<String, Object> advancedMap = new HashMap<>();
                Map<String, Object> fontParamsMap = new HashMap<>();

                // 1. 处理背景音乐
                String backgroundMusicPath = CommonSetting.instance().getBackgroundMusicPath2();
                if (CommonSetting.instance().getIsBackgroundMusic() && StringUtil.isNotEmpty(backgroundMusicPath)) {
                    synthRequestMap.put("bgMusic", backgroundMusicPath);
                }

                // 2. 字幕相关参数
                // 设置字幕类型
                int subTitlesAnim = CommonSetting.instance().getSubTitlesAnim();
                // Subtitle animation types other than 0 and 1 also send the highlight colour.
                if (subTitlesAnim != 0 && subTitlesAnim != 1) {
                    fontParamsMap.put("highlightColor", CommonSetting.instance().getHighlightingColor());
                }
                fontParamsMap.put("subtitleType", subTitlesAnim);

                // 3. 设置发音人（当前发音人，否则配置默认，否则 al_sijia）
                Anchor currentAnchor = TtsManager.getInstance().getCurrentAnchor();
                // Falls back in order: current anchor id, configured default id, then "al_sijia".
                String anchorId = null;
                if (currentAnchor != null && currentAnchor.getDetail() != null &&
                        currentAnchor.getDetail().getAnchor() != null) {
                    anchorId = currentAnchor.getDetail().getAnchor().getId();
                }
                if (TextUtils.isEmpty(anchorId)) {
                    anchorId = ConfigManager.getInstance().getDefaultAnchorId();
                }
                if (TextUtils.isEmpty(anchorId)) {
                    anchorId = "al_sijia";
                }
                synthRequestMap.put("anchor", anchorId);

                // 4. 设置合成文字参数
                synthRequestMap.put("isEmotion", "0");
                synthRequestMap.put("degree", "0");
                synthRequestMap.put("style", "0");
                synthRequestMap.put("speed", TtsManager.getInstance().getSpeed() + "");
                synthRequestMap.put("isNewText", "1");
                synthRequestMap.put("anchorVolume", TtsManager.getInstance().getAnchorVolume() + "");
                synthRequestMap.put("isSrt", "1");
                // 设置文本
                synthRequestMap.put("text", TtsTextUtil.prepareText(inputText));
                // 设置配置信息
                advancedMap.put("textInterval", "3");
                advancedMap.put("musicStartTime", "0");
                advancedMap.put("musicVolumeRatio", CommonSetting.instance().getBackgroundMusicVolumeBackstage());
                advancedMap.put("textVolumeRatio", "1");
                advancedMap.put("musicEndTime", "-1");

                advancedMap.put("afterTextTime", "0");
                advancedMap.put("beforeTextTime", "2");
                advancedMap.put("loopTime", "1");

                // 5. 设置字幕相关参数
                fontParamsMap.put("fontSize", CommonSetting.instance().getSrtSize());
                fontParamsMap.put("fontColor", CommonSetting.instance().getSrtColor());
                fontParamsMap.put("fontName", FontManager.getInstance().getFontName());
                fontParamsMap.put("fontCode", FontManager.getInstance().getFontCode());
                fontParamsMap.put("fontPosition", "25");
                fontParamsMap.put("shadow", "false");
                fontParamsMap.put("box", "true");

                // 将配置信息添加到合成请求中
                synthRequestMap.put("advance", advancedMap);
                paramsMap.put("synthRequest", synthRequestMap);
                paramsMap.put("fontParam", fontParamsMap);
                // Nesting of the request: synthRequest holds advance; fontParam, style, type, url,
                // ratio and the flags sit at the top level.
                paramsMap.put("style", styleAdapter.getSelectedItem());
                paramsMap.put("type", taskType);
                paramsMap.put("url", url);
                // templateId is sent only for type 4, taken from the commonly used item at its
                // selected position.
                if (taskType == 4) {
                    DBMaterialBean bean = commonlyUsedAdapter.getItemOrNull(commonlyUsedAdapter.getSelectedPosition());
                    if (bean != null) {
                        paramsMap.put("templateId", String.valueOf(bean.getId()));
                    }
                }
                TextBean selectedRatio = getSelectedRatio();
                // ratio sends the id of getSelectedRatio, which is 1 when no ratio list exists.
                paramsMap.put("ratio", selectedRatio.id);
                paramsMap.put("enableSrt", CommonSetting.instance().getIsSrt());
                paramsMap.put("isEffect", true);
                paramsMap.put("fcode", fcode);
                // Task posted under code "13010"; success opens AllWorkActivity with arguments 0
                // and 1 and shows a toast.
                ApiClient2.submitTask(GalleryFilmActivity2.this, "13010", paramsMap, new ApiCallback() {
                    @Override
                    public void onSuccess(String result) {
                        UmengUtil.useEventMapUserUse(UserManager.userId, "成功", pageTitle2);
                        LogUtils.saveLogFile2(pageTitle2 + " 1035:: " + result);
                        dismissLoading();
                        AllWorkActivity.startWithRefresh(GalleryFilmActivity2.this, 0, 1);
                        showToast("任务创建完成");
                    }

                    @Override
                    public void onFailed(String msg) {
                        dismissLoading();
                        showToast(msg);
                        LogUtils.saveLogFile2(pageTitle2 + " 1035 onFailed " + "注意敏感词:: " + msg);
                        UmengUtil.useEventMapUserUse("-1", UserManager.userId, msg, pageTitle2);
                    }

                    @Override
                    public void onFailed(String msg, List<String> forbiddenWords) {
                        dismissLoading();
                        // The first forbidden word returned by the server is shown and logged.
                        if (forbiddenWords == null || forbiddenWords.isEmpty()) return;
                        showToast("注意敏感词：" + forbiddenWords.get(0));
                        LogUtils.saveLogFile2(pageTitle2 + " 1035 onFailed " + "注意敏感词:: " + forbiddenWords.get(0));
                        UmengUtil.useEventMapUserUse("-1", UserManager.userId, "敏感词" + forbiddenWords.get(0), pageTitle2);
                    }
                });
            }

            @Override
            public void onFailed(String errorMsg) {
                // Errors of the check itself close the loading and show the message.
                dismissLoading();
                showToast(errorMsg);
            }
        });
    }

    /** 上传进度弹窗 */
    LoadingDialog loadingDialog;

    /**
     * Function code chosen per tab in submitGeneration and sent as "fcode"; a re-run after an
     * upload sets it again before sending.
     */
    private String fcode;

    /**
     * Copies a content URI into the app cache as upload_<millis>.jpg in 8 KB chunks and returns
     * the file's absolute path; returns null when the resolver gives no stream or any step throws,
     * after logging. Both streams are closed in finally, ignoring close errors.
     */
    private String copyContentUriToFile(String contentUri) {
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        try {
            Uri uri = Uri.parse(contentUri);
            inputStream = getContentResolver().openInputStream(uri);
            if (inputStream == null) {
                return null;
            }
            File outputFile = new File(getCacheDir(),
                    "upload_" + System.currentTimeMillis() + ".jpg");
            outputStream = new FileOutputStream(outputFile);
            byte[] buffer = new byte[8192];
            int length;
            // read returns -1 at end of stream; only the bytes read in each pass are written.
            while ((length = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, length);
            }
            outputStream.flush();
            return outputFile.getAbsolutePath();
        } catch (Exception e) {
            LogUtils.saveLogFile2(pageTitle2 + " 解析content路径失败: "
                    + contentUri + " error=" + e.getMessage());
            return null;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private String resolveLocalPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        if (path.startsWith("content://")) {
            return copyContentUriToFile(path);
        }
        File file = new File(path);
        return file.exists() && file.isFile() ? path : null;
    }

    /**
     * Starts one upload per image in parallel. uploadedImageUrls is prefilled with count nulls so
     * each callback writes to its own index whatever order they finish in, and pendingUploadCount
     * counts down to the final submit. uploadFailed is reset so a previous failed batch does not
     * block this one.
     */
    private void uploadImagesThenSubmit(String inputText, int count) {
        showLoading("请稍后...");
        uploadFailed = false;
        uploadedImageUrls = new ArrayList<>(Collections.nCopies(count, null));
        pendingUploadCount = count;
        for (int i = 0; i < count; i++) {
            DBMaterialBean item = imageAdapter.getItemOrNull(i);
            // A null item aborts before further uploads start; uploads already started find
            // uploadedImageUrls null and record nothing.
            if (item == null) {
                showToast("图片素材异常，请重新选择");
                dismissLoading();
                uploadedImageUrls = null;
                return;
            }
            uploadImage(inputText, item, i);
        }
    }

    private void uploadImage(String inputText, DBMaterialBean item, int index) {
        // A path that cannot be resolved fails the whole batch; only the first failure shows a
        // message and closes the loading, later ones return quietly.
        final String localPath = resolveLocalPath(item.getLocalPath());
        if (TextUtils.isEmpty(localPath)) {
            if (!uploadFailed) {
                uploadFailed = true;
                showToast("图片路径无效，请重新选择");
                dismissLoading();
                uploadedImageUrls = null;
            }
            return;
        }
        final UUID uuid = UUID.randomUUID();
        // Extension taken from the resolved path, "png" when it has none; files copied from
        // content URIs end in .jpg.
        String extension = getFileExtension(localPath, "png");
        UploadManager2.getInstance().upload(localPath, "generate_video", uuid.toString(), extension, null, new UploadCallback() {
            @Override
            public void onUploadFinish(boolean b, String info, String url) {
                // Late callbacks after the activity finishes or after another upload of the batch
                // failed are ignored.
                if (isFinishing()) return;
                if (uploadFailed) return;
                if (!b) {
                    uploadFailed = true;
                    LogUtils.saveLogFile2(pageTitle2 + " 图片上传失败 path=" + localPath + " info=" + info + " url=" + url);
                    showToast("上传失败，请重试");
                    dismissLoading();
                    uploadedImageUrls = null;
                    return;
                }
                // The index check also skips callbacks that arrive after a failure set the list to
                // null.
                if (uploadedImageUrls != null && index >= 0 && index < uploadedImageUrls.size()) {
                    uploadedImageUrls.set(index, url);
                    pendingUploadCount--;
                    // With three images the counter goes 3, 2, 1, 0; at zero every slot must hold
                    // a URL, and submitGeneration runs again, finds the counts matching and goes
                    // on. Any null left fails the batch and clears the list.
                    if (pendingUploadCount <= 0) {
                        if (uploadedImageUrls.contains(null)) {
                            uploadFailed = true;
                            showToast("部分图片上传失败，请重试");
                            dismissLoading();
                            uploadedImageUrls = null;
                            return;
                        }
                        submitGeneration(inputText);
                    }
                }
            }

            @Override
            public void onProgress(float progress) {
            }
        });
    }

    /**
     * The dialog is created once and reused for later uploads; dismissLoading hides it.
     */
    private void showUploadProgress() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.showDialogWithText("上传中:0%");
    }

    /**
     * Returns the lower-cased text after the last dot: "/a/b.PNG" gives "png", while "/a/b." and
     * "/a/b" give defaultExt.
     */
    private String getFileExtension(String path, String defaultExt) {
        if (TextUtils.isEmpty(path)) {
            return defaultExt;
        }
        int dotIndex = path.lastIndexOf('.');
        if (dotIndex >= 0 && dotIndex < path.length() - 1) {
            String ext = path.substring(dotIndex + 1).toLowerCase();
            return TextUtils.isEmpty(ext) ? defaultExt : ext;
        }
        return defaultExt;
    }

    /**
     * Handles the return from VideoSettingActivity opened by the third guide page: RESULT_OK (-1)
     * with GUIDE_KEY 2 shows page 3, the apply button page; RESULT_OK with another key removes the
     * guide, as does RESULT_CANCELED (0); RESULT_OK without data leaves the guide as it is.
     */
    private void onGuideResult(ActivityResult result) {
        if (isActivityGone() || guideController == null) return;
        int resultCode = result.getResultCode();
        Intent intent = result.getData();
        if (resultCode == RESULT_OK) {
            if (intent != null) {
                int guideKey = intent.getIntExtra("GUIDE_KEY", -1);
                if (guideKey == VideoSettingActivity.RESULT_GUIDE_NEXT) {
                    guideController.showPage(3);
                } else {
                    guideController.remove();
                }
            }
        } else if (resultCode == RESULT_CANCELED) {
            guideController.remove();
        }
    }
}
