/*
 * Runs a screen that builds a mixed-clip video job from a script, a voice anchor, subtitle and
 * music settings, and one of three material sources: a template clip, a single album video, or a
 * set of album images. Setup registers the result launchers and the RxBus listener, fills the
 * example, type and material lists, and reads saved settings into the labels. On submit, control
 * flows through login and length checks, then uploads any local media and re-enters submitTweet
 * once the URL is known. A sensitivity check follows, then the request map is built and sent.
 * Upload progress lives in uploadedVideoUrl, imageUrls and pendingUploads.
 */
package com.qj.aicze.aiui.activity.tools;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.PickerConfig;
import com.dmcbig.mediapicker.entity.Media;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.qj.aicze.R;
import com.qj.aicze.aiui.activity.AllWorkActivity;
import com.qj.aicze.aiui.activity.BaseVBActivity;
import com.qj.aicze.aiui.activity.LocalMaterialActivity;
import com.qj.aicze.aiui.activity.SelectBgmActivity;
import com.qj.aicze.aiui.activity.SelectDubbingActivity;
import com.qj.aicze.aiui.activity.VideoSettingActivity;
import com.qj.aicze.aiui.adapter.rv.CartoonCopySampleAdapter;
import com.qj.aicze.aiui.adapter.rv.DurationAdapter;
import com.qj.aicze.aiui.adapter.rv.MontageTweetMaterialAdapter;
import com.qj.aicze.aiui.adapter.rv.MontageTweetMaterialAdapter2;
import com.qj.aicze.aiui.dialog.LoadingDialog;
import com.qj.aicze.api.ApiClient2;
import com.qj.aicze.callback.ApiCallback;
import com.qj.aicze.callback.ResultCallback;
import com.qj.aicze.callback.UserToolsCallback;
import com.qj.aicze.binding.MontageTweetBinding;
import com.qj.aicze.event.RefreshEvent2;
import com.qj.aicze.manager.ConfigManager;
import com.qj.aicze.manager.DataManager;
import com.qj.aicze.manager.FontManager;
import com.qj.aicze.manager.MaterialListHelper;
import com.qj.aicze.manager.MaterialRepository;
import com.qj.aicze.manager.UserManager;
import com.qj.aicze.network.bean.DBMaterialBean;
import com.qj.aicze.network.bean.MaterialBean;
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
 * Activity whose view binding is MontageTweetBinding; all three material lists share the single
 * rvMaterial view and swap adapters on it according to the checked type.
 */
public class MontageTweetActivity2 extends BaseVBActivity<MontageTweetBinding> {
    private static final String TAG = "MontageTweetActivity2";
    public static final String PAGE_TITLE = "混剪推文";
    /**
     * Set in submitTweet from the chosen source ("fvid0201" template, "fvid0202" album video,
     * "fvid0203" images) and sent as the "fcode" field of the request; it stays null if the
     * default branch is taken.
     */
    String fcode;
    /**
     * Read from the launching intent's "key" extra and replaced by "0" when empty; passed on to
     * the example-text request.
     */
    private String entryKey=null;

    /**
     * Captured once when the activity object is created; it sets both the input limit and the
     * denominator of the character counter.
     */
    private final int maxTextLength = ConfigManager.getInstance().getMaxTextLength();
    DurationAdapter textTypeAdapter;
    CartoonCopySampleAdapter sampleAdapter;
    MontageTweetMaterialAdapter videoAdapter;
    MontageTweetMaterialAdapter2 templateAdapter;
    MontageTweetMaterialAdapter imageAdapter;
    List<TextBean> textBeans = null;
    private ActivityResultLauncher<Intent> aiCopyLauncher;
    private ActivityResultLauncher<Intent> materialLauncher;
    private ActivityResultLauncher<Intent> videoPickLauncher;
    private ActivityResultLauncher<Intent> imagePickLauncher;
    private LinearLayoutManager layoutManager;
    /**
     * Backing lists for the three material adapters; they are final and only cleared and refilled,
     * never replaced.
     */
    private final List<MaterialBean> templateMaterials = new ArrayList<>();
    private final List<DBMaterialBean> videoMaterials = new ArrayList<>();
    private final List<DBMaterialBean> imageMaterials = new ArrayList<>();


    /**
     * URL of the album video once uploaded; null means the current pick has not been uploaded yet,
     * so the next submit uploads before sending.
     */
    private String uploadedVideoUrl = null;

    /**
     * Upload URLs for the images, indexed by the image adapter position; set to null when any
     * upload fails, and its size is compared with the image count to decide whether to upload
     * again.
     */
    private List<String> imageUrls = new ArrayList<>();
    /**
     * Progress dialog for the album-video upload, created lazily by showUploadDialog and hidden by
     * the dismissLoading override.
     */
    LoadingDialog uploadDialog;
    /**
     * Number of image uploads still outstanding; the last successful callback, which brings it to
     * zero or below, triggers the resubmit.
     */
    int pendingUploads = 0;



    /**
     * Entry point of the submit button; empty text stops with a toast, otherwise the user chooses
     * between sending as is and rewriting through the AI copy screen.
     */
    private void onSubmitClick(View view) {
        String text = getBinding().etContent.getText().toString();
        if (StringUtil.isEmpty(text)) {
            showToast("请输入文案");
            // The click is tracked before the early return as well, so both paths report it.
            GravityEngineAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        // Both callbacks capture the text read above, so later edits in the field do not change
        // what onContinue submits.
        Utils.showInputTextTip(this, TAG, text, new UserToolsCallback() {
            @Override
            public void onContinue() {
                // 直接提交
                submitTweet(text);
            }

            @Override
            public void onRewrite() {
                // 使用AI仿写
                Intent intent = new Intent(MontageTweetActivity2.this, AICopyGenerationActivity.class);
                // Its result comes back through aiCopyLauncher, which only replaces the input text
                // and does not submit.
                aiCopyLauncher.launch(intent);
            }
        });
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Shows the saved music name, or the "none" label when no name is saved or background music is
     * switched off.
     */
    private void updateBgmName() {
        String backgroundMusicName = CommonSetting.instance().getBackgroundMusicName();
        if (StringUtil.isEmpty(backgroundMusicName) || !CommonSetting.instance().getIsBackgroundMusic()) {
            backgroundMusicName = "无";
        }
        getBinding().tvBgm.setText(backgroundMusicName);
    }

    private void onBgmClick(View view) {
        Intent bgmIntent = new Intent(this, SelectBgmActivity.class);
        startActivity(bgmIntent);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onAiCopyClick(View view) {
        Intent copyIntent = new Intent(this, AICopyGenerationActivity.class);
        aiCopyLauncher.launch(copyIntent);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * One-time screen setup: launchers, listeners, lists and labels. The Activity Result API
     * requires launchers to be registered before the activity is started, so they are created here
     * and not in the click handlers.
     */
    @SuppressLint({"ClickableViewAccessibility", "SetTextI18n"})
    @Override
    protected void initTitleBar() {
        applyStatusBarImmersion(getBinding().titleBar.statusBar);
        getBinding().titleBar.tvTitle.setText("混剪视频");
        // Registers onRefresh for "refresh" events; onDestroy unregisters, and the two calls must
        // stay paired.
        RxBus.get().register(this);

        // Start the counter at zero; the TextWatcher below keeps it in step, e.g. 12 characters
        // with a limit of N shows "12/N".
        getBinding().tvCount.setText("0/" + maxTextLength);
        getBinding().etContent.setMaxLength(maxTextLength);

        Intent intent = getIntent();

        // The same "key" name is used for the entry key here and for result data in the launchers
        // below; the two are separate intents.
        entryKey = intent.getStringExtra("key");
        if (StringUtil.isEmpty(entryKey)) {
            entryKey = "0";
        }
        // AI文案启动器
        aiCopyLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        // Only an OK result changes the input; a cancel leaves the current text in
                        // place.
                        if (result.getResultCode() == RESULT_OK) {
                            String selectedText = result.getData().getStringExtra("key");
                            // 将AI生成的文案设置到输入框
                            getBinding().etContent.setText(selectedText);
                        }
                    }
                }
        );

        // 素材选择启动器
        materialLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @SuppressLint("NotifyDataSetChanged")
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        // The picker may return either a DBMaterialBean or a MaterialBean under
                        // "key"; any other value is ignored.
                        if (result.getResultCode() == RESULT_OK && result.getData() != null) {
                            Serializable dataKey = result.getData().getSerializableExtra("key");
                            MaterialBean materials = null;
                            // Local items are turned into MaterialBean first so the template list
                            // holds a single type.
                            if (dataKey instanceof DBMaterialBean) {
                                DBMaterialBean item = (DBMaterialBean) dataKey;
                                materials = toMaterialBean(item);
                            } else if (dataKey instanceof MaterialBean) {
                                materials = (MaterialBean) dataKey;
                            }
                            if (materials != null) {
                                // Only when the template list has been built; the updated list is
                                // then written back to the same cache key that loadTemplates
                                // reads, so the addition survives a restart.
                                if (templateAdapter != null) {
                                    MaterialListHelper.addMaterial(templateAdapter, materials);
                                    SPUtils.put("LIST_OF_COMMONLY_USED_VIDEO_MATERIALS2", GsonUtils.beanToJson(templateAdapter.getData()));
                                }
                            }
                        }
                    }
                }
        );

        // 媒体选择器以结果码 19901026 返回所选媒体
        videoPickLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        // The result code is checked instead of RESULT_OK because the picker uses
                        // it to signal a returned selection.
                        if (result.getResultCode() == PickerConfig.RESULT_CODE && result.getData() != null) {
                            List<Media> resultList = result.getData().getParcelableArrayListExtra("select_result");
                            if (resultList != null) {
                                logging.core.util.Logger.log(GsonUtils.beanToJson(resultList));
                                // An empty selection leaves the list and the cached upload
                                // untouched.
                                if (resultList.isEmpty())
                                    return;
                                Media media = resultList.get(0);
                                DBMaterialBean dbMaterialBean = new DBMaterialBean();
                                dbMaterialBean.setVideourl(media.path);
                                dbMaterialBean.setLocalPath(media.path);
                                dbMaterialBean.setTitle(media.name);
                                // The list starts as just the add-button entry. With fewer than
                                // two items no video has been picked, so the new one is inserted
                                // in front of the button. Otherwise position 0 already holds a
                                // video and is replaced, so only one video is ever kept at
                                // position 0.
                                if (videoAdapter.getItemCount() < 2) {
                                    videoAdapter.addData(0, dbMaterialBean);
                                } else {
                                    videoAdapter.setData(0, dbMaterialBean);
                                }
                                // Clearing the cached URL forces the next submit to upload the new
                                // file instead of reusing the previous upload.
                                uploadedVideoUrl = null;
                            }
                        }
                    }
                }
        );

        imagePickLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        if (result.getResultCode() == PickerConfig.RESULT_CODE && result.getData() != null) {
                            List<Media> resultList = result.getData().getParcelableArrayListExtra("select_result");
                            if (resultList != null) {
                                logging.core.util.Logger.log(GsonUtils.beanToJson(resultList));
                                if (resultList.isEmpty())
                                    return;
                                // Each picked image is added in order, e.g. with [img, add] and
                                // two picks the list becomes [img, a, b, add].
                                for (int i = 0; i < resultList.size(); i++) {
                                    Media media = resultList.get(i);
                                    DBMaterialBean dbMaterialBean = new DBMaterialBean();
                                    dbMaterialBean.setLocalPath(media.path);
                                    dbMaterialBean.setTitle(media.name);
                                    // Inserting at count-1 keeps the add-button entry last, which
                                    // uploadImages and submitTweet rely on when they treat
                                    // positions 0 to count-2 as images.
                                    imageAdapter.addData(imageAdapter.getItemCount() - 1, dbMaterialBean);
                                }
                            }
                        }
                    }
                }
        );
        // 设置文本变化监听，更新字数统计
        getBinding().etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // 不需要实现
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field instead of the callback arguments, so the counter shows the full
                // length after every change, including setText calls.
                int currentLength = getBinding().etContent.getText().toString().length();
                getBinding().tvCount.setText(currentLength + "/" + maxTextLength);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 不需要实现
            }
        });
        // 设置输入框的触摸事件，处理滚动
        getBinding().etContent.setOnTouchListener((view, event) -> onInputTouch(view, event));
        // 例句
        DataManager.getInstance().requestVideoTextExamples(entryKey, new ResultCallback<List<VideoTextExampleBean>>() {
            @Override
            public void onSuccess(List<VideoTextExampleBean> data) {
                // A new adapter is built on every successful load. A failed load only leaves the
                // example row empty.
                sampleAdapter = new CartoonCopySampleAdapter();
                sampleAdapter.setList(data);
                sampleAdapter.setOnItemClickListener((adapter, view, i) -> {
                    // Uses the list passed to this callback, so position i maps to the same
                    // example the adapter shows.
                    VideoTextExampleBean item = data.get(i);
                    getBinding().etContent.setText(item.getExample_text());
                });
                getBinding().rvSample.setAdapter(sampleAdapter);
                getBinding().rvSample.setLayoutManager(new LinearLayoutManager(MontageTweetActivity2.this, LinearLayoutManager.HORIZONTAL, false));

            }

            @Override
            public void onError(String errorMessage) {

            }
        });

        // Type entries whose ids 1, 2 and 3 select template, album video and images in
        // onTypeItemClick; submitTweet reads the checked entry.
        textBeans = new ArrayList<>(DataManager.getInstance().getMaterialTypes());
        textTypeAdapter = new DurationAdapter();
        textTypeAdapter.setList(textBeans);
        textTypeAdapter.setOnItemClickListener((adapter, view, i) -> {
            onTypeItemClick(adapter, view, i);
        });
        getBinding().rvType.setAdapter(textTypeAdapter);
        getBinding().rvType.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        // The template list is shown first whatever type is checked.
        loadTemplates();

        bindClickListeners();
        updateAnchorName();
        updateSrtInfo();
        updateBgmName();
        // The "key2" extra preloads the script; this runs after the TextWatcher is attached, so
        // the counter reflects it.
        setInputText(intent.getStringExtra("key2"));
    }

    /**
     * Besides the base loading view, hides the upload dialog; nothing is touched once the activity
     * is destroyed.
     */
    @Override
    public void dismissLoading() {
        super.dismissLoading();
        if (isActivityDestroyed()) {
            return;
        }
        if (uploadDialog != null) {
            uploadDialog.hideDialog();
        }
    }

    private void bindClickListeners() {
        getBinding().btnClear.setOnClickListener(this::onClearClick);
        getBinding().btnAiCopy.setOnClickListener(this::onAiCopyClick);
        getBinding().btnDubbing.setOnClickListener(this::onDubbingClick);
        getBinding().btnVideoSetting.setOnClickListener(this::onVideoSettingClick);
        getBinding().btnBgm.setOnClickListener(this::onBgmClick);
        // The ratio label is not updated here; it is refreshed through onRefresh's "srt" case.
        getBinding().btnRatio.setOnClickListener(
                v -> {
                    VideoSettingRatioDialog.INSTANCE.showSettingBgDialog();
                    GravityEngineAutoTrackHelper.trackViewOnClick(v);
                });
        getBinding().btnSubmit.setOnClickListener(this::onSubmitClick);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    /**
     * Receives settings changes from other screens on the main thread; unknown types fall through
     * the switch and are ignored.
     */
    @Subscribe(
            tags = { @Tag("refresh") }
            , thread = EventThread.MAIN_THREAD)
    public void onRefresh(RefreshEvent2 event) {
        switch (event.type) {
            case "anchor":
                updateAnchorName();
                break;
            case "music":
                updateBgmName();
                break;
            case "srt":
                updateSrtInfo();
                break;
            case "textChange":
                // The "textChange" event replaces the whole input with the event content.
                setInputText(event.getContent());
                break;
        }
    }

    private void setInputText(String text) {
        getBinding().etContent.setText(text);
    }

    private void onDubbingClick(View view) {
        startActivity(new Intent(this, SelectDubbingActivity.class));
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Leaves the previous label unchanged when any part of the anchor chain is missing.
     */
    @SuppressLint("SetTextI18n")
    private void updateAnchorName() {
        Anchor currentAnchor = TtsManager.getInstance().getCurrentAnchor();
        if (currentAnchor != null && currentAnchor.getDetail() != null && currentAnchor.getDetail().getAnchor() != null) {
            getBinding().tvAnchor.setText(currentAnchor.getDetail().getAnchor().getName());
        }
    }

    private void updateSrtInfo() {
        // The saved ratio position indexes the ratio list; the same lookup is repeated when the
        // request is built, so both use one setting.
        TextBean textBean = DataManager.getInstance().getVideoRatioList().get(CommonSetting.instance().getVideoRadioPosition());
        getBinding().tvRatio.setText(textBean.title);
        int srtSize = CommonSetting.instance().getSrtSize();
        // With subtitles on the label shows the size, e.g. 40 gives "40px"; otherwise it shows the
        // off label.
        if (CommonSetting.instance().getIsSrt())
            getBinding().tvSrt.setText(srtSize + "px");
        else
            getBinding().tvSrt.setText("关");
    }

    /**
     * Lets a scrollable input scroll inside a scrolling parent.
     */
    private boolean onInputTouch(View view, MotionEvent event) {
        if (Utils.canVerticalScroll(getBinding().etContent)) {

            // While the field can scroll vertically, the parent is asked not to take over the
            // gesture; the request is released on ACTION_UP so later touches behave normally.
            view.getParent().requestDisallowInterceptTouchEvent(true);

            if (event.getAction() == MotionEvent.ACTION_UP) {
                view.getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        // Returning false leaves the event to the EditText, so cursor placement and scrolling
        // still work.
        return false;
    }

    private void onClearClick(View view) {
        getBinding().etContent.setText("");
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Rebuilds the template adapter from a merged list, attaches it and caches the list under the
     * key loadTemplates reads.
     */
    private void showTemplates(List<MaterialBean> materials) {
        templateMaterials.clear();
        templateMaterials.addAll(MaterialListHelper.mergeMaterials(materials, null));
        // A new adapter replaces any earlier one, so a previous selection is lost when this runs
        // again.
        templateAdapter = new MontageTweetMaterialAdapter2();
        templateAdapter.setList(templateMaterials);
        templateAdapter.setOnItemClickListener((adapter, view, i) -> {
            onTemplateItemClick(adapter, view, i);
        });
        getBinding().rvMaterial.setAdapter(templateAdapter);
        // One layout manager is shared by all three material adapters on rvMaterial and created on
        // first use.
        if (layoutManager == null)
            layoutManager = new LinearLayoutManager(this, 0, false);
        getBinding().rvMaterial.setLayoutManager(layoutManager);
        // 缓存常用素材列表
        SPUtils.put("LIST_OF_COMMONLY_USED_VIDEO_MATERIALS2", GsonUtils.beanToJson(templateMaterials));
    }

    /**
     * The item with id "-99" opens the local material screen, whose result is appended in
     * materialLauncher; any other item becomes the selected template.
     */
    private void onTemplateItemClick(BaseQuickAdapter adapter, View view, int i) {
        logging.core.util.Logger.log("initMontageTweetBeans");
        MaterialBean item = templateAdapter.getItem(i);
        if (item.id.equals("-99")) {
            Intent intent = new Intent();
            intent.setClass(MontageTweetActivity2.this, LocalMaterialActivity.class);
            materialLauncher.launch(intent);
        } else {
            templateAdapter.setSelectedPosition(i);
        }
    }

    /**
     * Marks the type as checked before switching lists, so submitTweet's getSelectedItem matches
     * the list on screen.
     */
    private void onTypeItemClick(BaseQuickAdapter adapter, View view, int i) {
        textTypeAdapter.setSelectedPosition(i);
        TextBean item = textTypeAdapter.getItem(i);
        switch (item.id) {
            case 1:  // 视频
                loadTemplates();
                break;
            case 2: // 相册视频
                showVideoMaterials();
                break;
            case 3: // 图片
                showImageMaterials();
                break;
        }
    }

    /**
     * First call: loads the cached template list and either shows it or merges it with a fresh
     * request. Later calls reattach the existing adapter, keeping its selection.
     */
    private void loadTemplates() {
        if (templateAdapter == null) {
            // An empty string means nothing is cached yet, which gives an empty list rather than a
            // parse.
            String jsonMaterials = SPUtils.get("LIST_OF_COMMONLY_USED_VIDEO_MATERIALS2", "");
            List<MaterialBean> commonList = StringUtil.isEmpty(jsonMaterials) ?
                    new ArrayList<>() : GsonUtils.jsonToList(jsonMaterials, MaterialBean.class);

            // 需要更新时请求素材列表，失败则使用缓存的列表
            if (MaterialListHelper.needRefresh(commonList)) {
                // Copied into a final local so the anonymous callback can use it.
                final List<MaterialBean> finalCommonList = commonList;
                MaterialRepository.getInstance().loadMaterials(this, "1", 1, new ResultCallback<List<MaterialBean>>() {
                    @Override
                    public void onSuccess(List<MaterialBean> newData) {
                        // Network data is merged with the cached entries before display;
                        // showTemplates then caches the merged result.
                        List<MaterialBean> updatedList = MaterialListHelper.mergeMaterials(finalCommonList, newData);
                        showTemplates(updatedList);
                    }

                    @Override
                    public void onError(String errorMessage) {
                        // On error the cached list is shown unchanged, which may be empty on first
                        // launch.
                        showTemplates(finalCommonList);
                    }
                });
            } else {
                showTemplates(commonList);
            }
        } else {
            // Existing adapter path: only reattaches, without reading the cache or the network.
            getBinding().rvMaterial.setAdapter(templateAdapter);
            if (layoutManager == null)
                layoutManager = new LinearLayoutManager(this, 0, false);
            getBinding().rvMaterial.setLayoutManager(layoutManager);
        }
    }


    /**
     * Uploads one image as png under a fresh UUID and stores its URL at index i of imageUrls; the
     * last success submits the text again.
     */
    private void uploadImage(String text, DBMaterialBean item, int i) {
        UUID uuid = UUID.randomUUID();
        UploadManager2.getInstance().upload(item.getLocalPath(), "generate_video", uuid.toString(), "png", null, new UploadCallback() {
            @Override
            public void onProgress(float progress) {
            }

            @Override
            public void onUploadFinish(boolean isSuccess, String message, String url) {
                // A finishing activity drops the result, so no toast or resubmit happens after the
                // screen closes.
                if (isFinishing())
                    return;
                if (!isSuccess) {
                    showToast("上传失败，请重试");
                    dismissLoading();
                    // Null marks the batch as failed: later successes return early, and the next
                    // submit sees a null list and starts a new batch.
                    imageUrls = null;
                } else {
                    // 已有图片上传失败时忽略其余结果
                    if (imageUrls == null)
                        return;
                    // Writing by index keeps URLs in adapter order whatever order uploads finish
                    // in.
                    imageUrls.set(i, url);
                    pendingUploads--;
                    // E.g. three images: pendingUploads goes 3, 2, 1, 0, and only the third
                    // success calls submitTweet, which now finds the list full and sends it.
                    if(pendingUploads <= 0) {
                        submitTweet(text);
                    }
                }
            }
        });
    }

    /**
     * Only taps on the child view with id tv are handled.
     */
    private void onVideoChildClick(BaseQuickAdapter adapter, View view, int i) {
        int id = view.getId();
        if (id == R.id.tv) {
            videoAdapter.removeAt(i);
        }
    }

    private void onVideoSettingClick(View view) {
        startActivity(new Intent(this, VideoSettingActivity.class));
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Only the add-button entry (id -99) reacts to a tap; tapping an image does nothing here.
     */
    private void onImageItemClick(BaseQuickAdapter adapter, View view, int i) {
        logging.core.util.Logger.log("initMaterial3");
        DBMaterialBean item = imageAdapter.getItem(i);
        if (item.getId() == -99) {
            requestImagePick();
        }
    }

    /**
     * Taps on the tv child change the image list.
     */
    private void onImageChildClick(BaseQuickAdapter adapter, View view, int i) {
        if (view.getId() == R.id.tv) {
            // 图片变动后需重新上传
            if (imageUrls != null)
                imageUrls.clear();
            imageAdapter.removeAt(i);
        }
    }

    /**
     * Without the storage permission the user is sent to the permission flow with a reason and no
     * picker opens; the pick has to be started again afterwards.
     */
    private void requestImagePick() {
        boolean ignoreStorage = PermissionUtils.checkPermission(this, "android.permission.MANAGE_EXTERNAL_STORAGE");
        if (!ignoreStorage) {
            ArrayList<String> msgList = new ArrayList<>();
            msgList.add("存储权限用于选择图片素材");
            ArrayList<String> perList = new ArrayList<>();
            perList.add("android.permission.MANAGE_EXTERNAL_STORAGE");
            Utils.goPermission(this, msgList, perList);
        } else {
            Intent intent = new Intent();
            intent.setClass(MontageTweetActivity2.this, PickerActivity.class);
            intent.putExtra("select_mode", PickerConfig.PICKER_IMAGE);
            // Allowed picks are the configured maximum minus the images already chosen, not
            // counting the add entry, e.g. a limit of 9 with two images and the button gives 7.
            intent.putExtra("max_select_count", ConfigManager.getInstance().getMaxImageCount() - (imageAdapter.getItemCount() - 1));
            imagePickLauncher.launch(intent);
        }
    }

    /**
     * Same rule as the image list: only the add entry (id -99) opens the picker.
     */
    private void onVideoItemClick(BaseQuickAdapter adapter, View view, int i) {
        logging.core.util.Logger.log("initMaterial2");
        DBMaterialBean item = videoAdapter.getItem(i);
        if (item.getId() == -99) {
            requestVideoPick();
        }
    }

    /**
     * Built once with only the add-button entry; later calls only reattach it, so a picked video
     * stays across type switches.
     */
    private void showVideoMaterials() {
        if (videoAdapter == null) {
            videoMaterials.clear();
            // 添加添加按钮项（仅一个）
            {
                DBMaterialBean addButtonItem = new DBMaterialBean();
                addButtonItem.setId(-99);
                addButtonItem.setTitle("选择视频");
                videoMaterials.add(addButtonItem);
            }
            videoAdapter = new MontageTweetMaterialAdapter();
            // 初始无选中项
            videoAdapter.setSelectedPosition(-1);
            videoAdapter.setSelectMode(1);
            videoAdapter.setList(videoMaterials);
            videoAdapter.setOnItemChildClickListener((adapter, view, i) -> {
                onVideoChildClick(adapter, view, i);
            });
            videoAdapter.setOnItemClickListener((adapter, view, i) -> {
                onVideoItemClick(adapter, view, i);
            });
        }
        // Reattached on every call because rvMaterial is shared with the other two lists.
        getBinding().rvMaterial.setAdapter(videoAdapter);
        if (layoutManager == null) {
            layoutManager = new LinearLayoutManager(this, 0, false);
        }
        getBinding().rvMaterial.setLayoutManager(layoutManager);
    }

    /**
     * Same build-once pattern as the video list, with the add entry that requestImagePick relies
     * on being kept last.
     */
    private void showImageMaterials() {
        if (imageAdapter == null) {
            imageMaterials.clear();
            DBMaterialBean addButtonItem = new DBMaterialBean();
            addButtonItem.setId(-99);
            addButtonItem.setTitle("选择图片");
            imageMaterials.add(addButtonItem);
            imageAdapter = new MontageTweetMaterialAdapter();
            // 初始无选中项
            imageAdapter.setSelectedPosition(-1);
            imageAdapter.setSelectMode(1);
            imageAdapter.setList(imageMaterials);

            imageAdapter.setOnItemChildClickListener((adapter, view, i) -> {
                onImageChildClick(adapter, view, i);
            });
            imageAdapter.setOnItemClickListener((adapter, view, i) -> {
                onImageItemClick(adapter, view, i);
            });
        }
        getBinding().rvMaterial.setAdapter(imageAdapter);
        if (layoutManager == null)
            layoutManager = new LinearLayoutManager(this, 0, false);
        getBinding().rvMaterial.setLayoutManager(layoutManager);
    }

    /**
     * Video counterpart of requestImagePick, limited to a single selection.
     */
    private void requestVideoPick() {
        boolean ignoreStorage = PermissionUtils.checkPermission(this, "android.permission.MANAGE_EXTERNAL_STORAGE");
        if (!ignoreStorage) {
            ArrayList<String> msgList = new ArrayList<>();
            msgList.add("存储权限用于选择视频素材");
            ArrayList<String> perList = new ArrayList<>();
            perList.add("android.permission.MANAGE_EXTERNAL_STORAGE");
            Utils.goPermission(this, msgList, perList);
        } else {
            Intent intent = new Intent();
            intent.setClass(MontageTweetActivity2.this, PickerActivity.class);
            intent.putExtra("select_mode", PickerConfig.PICKER_VIDEO);
            intent.putExtra("max_select_count", 1);
            videoPickLauncher.launch(intent);
        }
    }

    /**
     * Starts one upload per image for positions 0 to size-1, which excludes the trailing add
     * entry, and shows the loading view until the last callback.
     */
    private void uploadImages(String text, int size) {

        // Must be set before any upload starts, since a callback may decrement it.
        pendingUploads = size;
        showLoading("请稍后...");
        // Pre-sized with nulls so uploadImage can set each index as results arrive; the size also
        // equals itemCount, which is how submitTweet knows the batch matches the list.
        imageUrls = new ArrayList<>(Collections.nCopies(size, null));
        for (int i = 0; i < size; i++) {
            DBMaterialBean item = imageAdapter.getItem(i);
            uploadImage(text, item, i);
        }
    }

    /**
     * Returns the current anchor's id, or an empty string when any link in the anchor chain is
     * missing, so the request always gets a value.
     */
    private String getAnchorId() {
        String anchorId = "";

        Anchor anchor = TtsManager.getInstance().getCurrentAnchor();
        if (anchor == null || anchor.getDetail() == null || anchor.getDetail().getAnchor() == null)
            return anchorId;

        return anchor.getDetail().getAnchor().getId();
    }

    /**
     * Reuses one dialog and resets its text to 0% each time an upload starts.
     */
    private void showUploadDialog() {
        if (uploadDialog == null)
            uploadDialog = new LoadingDialog(this);
        uploadDialog.showDialogWithText("上传中:0%");
    }

    /**
     * Converts a local material to the template bean, e.g. id 7 becomes "7"; returns null for null
     * input.
     */
    private MaterialBean toMaterialBean(DBMaterialBean item) {
        if (item == null) return null;
        MaterialBean materials = new MaterialBean();
        materials.id = String.valueOf(item.getId());
        materials.name = item.getTitle();
        materials.cover_url = item.getCorverurl();
        materials.work_path = item.getLocalPath();
        // The sample URL wins when present; otherwise the video URL is used.
        materials.template_url = StringUtil.isNotEmpty(item.getSampleurl()) ? item.getSampleurl() : item.getVideourl();
        materials.type = item.getType();
        return materials;
    }

    /**
     * Validates, uploads any local media, then runs the sensitivity check and sends the job.
     * Upload callbacks call this method again, and the second pass finds the URLs ready and goes
     * on.
     */
    private void submitTweet(String text) {
        // Login comes first, so a logged-out user is sent to login before any length check or
        // upload.
        if (!UserManager.getInstance().isLogin()) {
            Utils.goLogin(this);
            return;
        } else if (text.length() > ConfigManager.getInstance().getMaxTextLength()) {
            showToast("字符超限了");
            return;
        }

        List<String> urls = new ArrayList<>();
        // Request type codes: 4 template, 2 album video (this starting value), 1 images, 3 any
        // other checked id.
        int type = 2;
        // Assumes a checked entry; which list is on screen and this checked type stay in step
        // through onTypeItemClick.
        TextBean item = textTypeAdapter.getSelectedItem();

        switch (item.id) {
            case 1:
                // 视频
                fcode = "fvid0201";
                // Stops with a toast when no template is selected.
                MaterialBean selectedMaterial = templateAdapter.getSelectedItem();
                if (selectedMaterial == null) {
                    showToast("请选择视频素材");
                    return;
                }
                type = 4;
                urls.add(selectedMaterial.template_url);
                break;
            case 2:
                // 相册视频
                fcode = "fvid0202";
                // Position 0 holds the picked video, or the add entry before any pick; that entry
                // has no local path, so the check below stops with a toast.
                DBMaterialBean videoMaterial = videoAdapter.getItem(0);
                if (videoMaterial == null || StringUtil.isEmpty(videoMaterial.getLocalPath())) {
                    showToast("请选择相册视频");
                    return;
                }
                String videoPath = videoMaterial.getLocalPath();
                // No URL yet: upload first and return; the finish callback stores the URL and
                // calls submitTweet again, which then takes the branch below.
                if (StringUtil.isEmpty(uploadedVideoUrl)) {
                    showUploadDialog();
                    UUID uuid = UUID.randomUUID();
                    UploadManager2.getInstance().upload(videoPath, "generate_video", uuid.toString(), "mp4", null, new UploadCallback() {
                        @Override
                        public void onProgress(float progress) {
                            // Dialog text is updated on the UI thread; truncation gives e.g.
                            // 0.425f as "上传中:42%".
                            MontageTweetActivity2.this.runOnUiThread(new Runnable() {
                                @SuppressLint("DefaultLocale")
                                @Override
                                public void run() {
                                    if (isFinishing())
                                        return;
                                    if (uploadDialog != null)
                                        uploadDialog.showDialogWithText("上传中:" + (int) (progress * 100.0f) + "%");
                                }
                            });
                        }

                        @Override
                        public void onUploadFinish(boolean isSuccess, String message, String url) {

                            if (isFinishing())
                                return;
                            // The dialog is always created before this upload, so a null here
                            // stops the flow without a toast.
                            if (uploadDialog == null)
                                return;
                            if (!isSuccess) {
                                showToast("上传失败，请重试");
                                dismissLoading();
                                return;
                            }
                            // Cached so resubmits and retries after a later failure skip the
                            // upload until a new video is picked.
                            uploadedVideoUrl = url;
                            submitTweet(text);
                        }
                    });
                    // Returns so nothing is sent until the upload callback re-enters.
                    return;
                }
                urls.add(uploadedVideoUrl);
                break;
            case 3:
                // 图片
                fcode = "fvid0203";
                // One less than the adapter count because the last entry is the add button, e.g.
                // three images plus the button gives 3.
                int itemCount = imageAdapter.getItemCount() - 1;
                if (itemCount < 1) {
                    showToast("请选择图片");
                    return;
                } else {
                    boolean isUpdate = false;
                    // A null list (failed batch) or a size mismatch (images added or removed,
                    // which clears the list) starts a fresh upload of every image.
                    if (imageUrls == null || imageUrls.size() != itemCount) {
                        isUpdate = true;
                        uploadImages(text, itemCount);
                    }
                    if (isUpdate)
                        return;

                    // URLs are appended in adapter order as stored by uploadImage.
                    urls.addAll(imageUrls);
                    type = 1;
                }
                break;
            default:
                // Any other checked id is sent as type 3 with an empty url list.
                type = 3;
                break;
        }
        // Shown here and hidden in every sensitivity and request callback, except the success
        // callback of the check, which keeps it up while the request is sent.
        showLoading("请稍后...");
        // Id 0 is passed to the sensitivity check as the default type flag.
        boolean isDefaultType = item.id == 0;
        final int type2 = type;
        // The job is only sent after the text passes this check; the two failure callbacks differ
        // in whether matched words come back.
        SensitivityCheckUtils.tweetSensitivityCheck(this, text, isDefaultType, new ApiCallback() {
            @Override
            public void onFailed(String msg) {
                dismissLoading();
                showToast(msg);
            }

            @Override
            public void onFailed(String msg, List<String> strings) {
                dismissLoading();
                try {
                    // The first matched word is shown and logged; Utils.illegalMessageCode also
                    // gets the full list, the input field and the submitted text.
                    if (strings != null && !strings.isEmpty()) {
                        showToast("敏感词：" + strings.get(0));
                        Utils.illegalMessageCode(strings, getBinding().etContent, text);
                        UmengUtil.useEventMapUserUse("-1", UserManager.userId, "敏感词" + strings.get(0),PAGE_TITLE);

                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(String data) {
                // Request layout: synthRequest is the speech request with advance nested as
                // "advance", fontParam is the font and subtitle block, and map holds both plus the
                // source type, URLs, ratio and flags.
                Map<String, Object> map = new HashMap<>();
                Map<String, Object> synthRequest = new HashMap<>();
                Map<String, Object> advance = new HashMap<>();
                Map<String, Object> fontParam = new HashMap<>();
                // The music path is only included when background music is switched on.
                if (CommonSetting.instance().getIsBackgroundMusic()) {
                    synthRequest.put("bgMusic", CommonSetting.instance().getBackgroundMusicPath2());
                }
                synthRequest.put("anchor", getAnchorId());
                synthRequest.put("isEmotion", "0");
                synthRequest.put("degree", "0");
                synthRequest.put("style", "0");
                // Concatenation with an empty string turns the speed and volume values into
                // strings.
                synthRequest.put("speed", 1 * TtsManager.getInstance().getSpeed() + "");
                synthRequest.put("isNewText", "1");
                synthRequest.put("anchorVolume", 1 * TtsManager.getInstance().getVolume() + "");
                synthRequest.put("isSrt", "1");
                // The text is passed through TtsTextUtil.formatText before it is sent, so the
                // request may differ from what the field shows.
                String s = TtsTextUtil.formatText(text);
                synthRequest.put("text", s);
                advance.put("textInterval", "3");
                advance.put("musicStartTime", "0");
                advance.put("musicVolumeRatio", CommonSetting.instance().getBackgroundMusicVolumeBackstage());
                advance.put("textVolumeRatio", "1");
                advance.put("musicEndTime", "-1");
                advance.put("afterTextTime", "0");
                advance.put("beforeTextTime", "2");
                advance.put("loopTime", "1");
                int subTitlesAnim = CommonSetting.instance().getSubTitlesAnim();
                // A highlight color is sent only for animation values other than 0 and 1, e.g. 2.
                if (subTitlesAnim != 0 && subTitlesAnim != 1) {
                    fontParam.put("highlightColor", CommonSetting.instance().getHighlightingColor());
                }
                fontParam.put("subtitleType", subTitlesAnim);
                fontParam.put("fontSize", CommonSetting.instance().getSrtSize());
                fontParam.put("fontColor", CommonSetting.instance().getSrtColor());
                fontParam.put("fontName", FontManager.getInstance().getFontName());
                fontParam.put("fontCode", FontManager.getInstance().getFontCode());
                fontParam.put("fontPosition", "25");
                fontParam.put("shadow", "false");
                fontParam.put("box", "true");
                // Nesting happens after both maps are filled; it puts advance inside synthRequest,
                // not a copy.
                synthRequest.put("advance", advance);
                map.put("synthRequest", synthRequest);
                map.put("fontParam", fontParam);
                map.put("type", type2);
                map.put("url", urls);
                // Only template jobs carry the selected template's id, looked up from the selected
                // position that passed the null check earlier.
                if (type2 == 4) {
                    MaterialBean selectedMaterial = templateAdapter.getItem(templateAdapter.getSelectedPosition());
                    map.put("templateId", selectedMaterial.id);
                }

                // Same ratio lookup as updateSrtInfo, sending the entry's id.
                TextBean textBean = DataManager.getInstance().getVideoRatioList().get(CommonSetting.instance().getVideoRadioPosition());
                map.put("ratio", textBean.id);
                map.put("enableSrt", CommonSetting.instance().getIsSrt());
                map.put("isEffect", true);
                map.put("fcode", fcode);

                // Sends the assembled map with the "13010" code; each callback hides the loading
                // view.
                ApiClient2.sendRequest(MontageTweetActivity2.this, "13010", map, new ApiCallback() {

                    @Override
                    public void onFailed(String msg, List<String> strings) {
                        dismissLoading();
                        // Like the sensitivity callback above, only a non-empty list is reported.
                        if (strings != null && !strings.isEmpty()) {
                            showToast("注意敏感词：" + strings.get(0));
                            LogUtils.saveLogFile2("1306 onFailed 注意敏感词:: " + strings.get(0));
                            UmengUtil.useEventMapUserUse("-1", UserManager.userId, "敏感词" + strings.get(0),PAGE_TITLE);
                        }

                    }

                    @Override
                    public void onSuccess(String data) {
                        UmengUtil.useEventMapUserUse(UserManager.userId, "成功",PAGE_TITLE);
                        dismissLoading();
                        // On success the user is taken to AllWorkActivity with arguments 0 and 8,
                        // and the completion toast follows.
                        AllWorkActivity.startWithRefresh(MontageTweetActivity2.this, 0, 8);
                        showToast("任务创建完成");
                    }

                    @Override
                    public void onFailed(String msg) {
                        dismissLoading();
                        showToast(msg);
                        LogUtils.saveLogFile2("1306 onFailed 注意敏感词:: " + msg);
                        UmengUtil.useEventMapUserUse("-1", UserManager.userId, msg,PAGE_TITLE);
                    }
                });

            }
        });
    }


}
