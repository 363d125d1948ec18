/*
 * Collects a script text and a material source, then submits a video-creation task built from that
 * text. Setup in initTitleBar binds views, registers four result launchers, wires the word counter
 * and the source tabs, and registers with RxBus; onDestroy unregisters. The tab chosen in
 * durationAdapter (ids 0–3) swaps materialRecycler between painting styles, stock video materials,
 * one local video or local images. submitScript validates the chosen source, uploads local files
 * first, then re-enters itself with the stored URLs, runs a sensitivity check and posts the
 * synthesis, font and material maps to "13010". Text coming back from other screens flows through
 * pendingText into restoreInputText.
 */
package com.qj.aicze.aiui.activity.main;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.PickerConfig;
import com.dmcbig.mediapicker.entity.Media;
import com.google.gson.reflect.TypeToken;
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
import com.qj.aicze.aiui.activity.tools.AICopyGenerationActivity;
import com.qj.aicze.aiui.activity.tools.StoryboardActivity;
import com.qj.aicze.aiui.adapter.rv.CartoonCopySampleAdapter;
import com.qj.aicze.aiui.adapter.rv.CartoonTweetStyleAdapter;
import com.qj.aicze.aiui.adapter.rv.DurationAdapter;
import com.qj.aicze.aiui.adapter.rv.MontageTweetMaterialAdapter;
import com.qj.aicze.aiui.adapter.rv.MontageTweetMaterialAdapter2;
import com.qj.aicze.aiui.dialog.LoadingDialog;
import com.qj.aicze.aiui.extract.ExtractCopyActivity;
import com.qj.aicze.api.ApiClient2;
import com.qj.aicze.callback.ApiCallback;
import com.qj.aicze.callback.ResultCallback;
import com.qj.aicze.callback.UserToolsCallback;
import com.qj.aicze.binding.ScriptPiecesBinding;
import com.qj.aicze.event.RefreshEvent2;
import com.qj.aicze.upload.UploadCallback;
import com.qj.aicze.upload.UploadManager2;
import com.qj.aicze.manager.ConfigManager;
import com.qj.aicze.manager.DataManager;
import com.qj.aicze.manager.FontManager;
import com.qj.aicze.manager.MaterialListHelper;
import com.qj.aicze.manager.MaterialRepository;
import com.qj.aicze.manager.SortInfoManager;
import com.qj.aicze.manager.TaskManager;
import com.qj.aicze.manager.UserManager;
import com.qj.aicze.manager.VipManager;
import com.qj.aicze.network.bean.BaseNetListBean2;
import com.qj.aicze.network.bean.DBMaterialBean;
import com.qj.aicze.network.bean.ExampleBean;
import com.qj.aicze.network.bean.MaterialBean;
import com.qj.aicze.network.bean.PaintingStyleBean;
import com.qj.aicze.network.bean.ParamsInfos;
import com.qj.aicze.network.bean.SortInfo;
import com.qj.aicze.network.bean.StoryboardBean;
import com.qj.aicze.network.bean.TextBean;
import com.qj.aicze.network.bean.VideoTextExampleBean;
import com.qj.aicze.tts.Anchor;
import com.qj.aicze.tts.TtsManager;
import com.qj.aicze.tts.TtsTextUtil;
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
import com.qj.aicze.widget.ChineseNumberEditText;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 脚本成片
 */
public class ScriptPiecesActivity extends BaseVBActivity<ScriptPiecesBinding> implements View.OnClickListener {
    /**
     * Also handed to Utils.showInputTextTip as the identifier of this screen.
     */
    private static final String TAG = "GalleryFilmActivity2";
    /**
     * Used as the page label in analytics events, log lines and the "from" extra passed to
     * Create2Activity.
     */
    public static final String PAGE_NAME = "脚本成片-输入文案";
    /**
     * Holds the source tabs from getVideoSourceTabs; the selected tab's id (0–3) decides which
     * adapter materialRecycler shows and which branch submitScript takes.
     */
    DurationAdapter durationAdapter;
    TextView ratioText;
    TextView srtText;
    TextView bgmText;
    TextView anchorText;
    TextView placeholderText;
    RecyclerView materialRecycler;
    /**
     * Created only when the painting-style request succeeds, so it stays null until then;
     * submitScript refuses to post while it is null and sends its selected item as "style".
     */
    CartoonTweetStyleAdapter tweetStyleAdapter;
    /**
     * Shared by the AI copy, Create2Activity and confirmation screens; whatever they return goes
     * to onInputTextResult.
     */
    private ActivityResultLauncher<Intent> resultLauncher;
    private ActivityResultLauncher<Intent> localMaterialLauncher;
    private ActivityResultLauncher<Intent> videoPickerLauncher;//选取本地视频
    private ActivityResultLauncher<Intent> imagePickerLauncher;
    private LinearLayoutManager layoutManager;
    private CartoonCopySampleAdapter copySampleAdapter;
    private TextView wordCountText;
    private VideoTextExampleBean selectedExample;
    ChineseNumberEditText inputEditText;
    RecyclerView durationRecycler;
    TextView exampleView;
    TextView titleText;
    MontageTweetMaterialAdapter imageMaterialAdapter;
    LoadingDialog uploadDialog;
    /**
     * Stays null until the stock-video tab is first opened; its list is mirrored into preferences
     * under LIST_OF_COMMONLY_USED_VIDEO_MATERIALS2.
     */
    MontageTweetMaterialAdapter2 videoMaterialAdapter;

    /**
     * Holds the "选择视频" pick entry (id -99) plus at most one chosen video placed in front of it.
     */
    MontageTweetMaterialAdapter localVideoAdapter;

    /**
     * Kept so that onBackClick and onDestroy can cancel the storyboard request started in
     * generateStoryboard.
     */
    private network.http.RequestCall requestHandle;
    /**
     * Text waiting to be shown or submitted; filled from the launching intent, from returned
     * results or from the edit box on apply.
     */
    private String pendingText = "";
    private String currentText = "";
    /**
     * Starts at 5000 but is replaced by the configured limit later in initTitleBar, and the edit
     * box limit is then set again from the configured value.
     */
    private int maxLength = 5000;
    List<TextBean> ratioList = null;
    /**
     * Backing list for videoMaterialAdapter; cleared and refilled on every setVideoMaterials call.
     */
    private final List<MaterialBean> videoMaterials = new ArrayList<>();
    private final List<DBMaterialBean> localVideoList = new ArrayList<>();
    private final List<DBMaterialBean> localImageList = new ArrayList<>();

    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void initTitleBar() {
        applyStatusBarImmersion(findViewById(R.id.include_title));
        bindViews();
        titleText.setText("脚本成片");
        // Registration makes onRefresh receive "refresh" events; it must be matched by the
        // unregister in onDestroy.
        RxBus.get().register(this);
        Intent extras = getIntent();
        if (extras != null) {
            // getStringExtra gives null when the launching intent has no "key" extra, so
            // pendingText can be null here.
            pendingText = extras.getStringExtra("key");
        }
        resultLauncher = registerForActivityResult(new StartActivityForResult(), result -> onInputTextResult(result));
        //在Activity中注册
        localMaterialLauncher = registerForActivityResult(new StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            @SuppressLint("NotifyDataSetChanged")
            public void onActivityResult(ActivityResult result) {
                // Only a successful result that carries data is used; cancelling the material
                // screen leaves the list unchanged.
                if (result.getResultCode() != RESULT_OK || result.getData() == null) return;
                Serializable key = result.getData().getSerializableExtra("key");
                MaterialBean materialBean = null;
                // The returned extra may be either bean type; a DBMaterialBean is converted so the
                // adapter only ever holds MaterialBean items, and any other type is ignored.
                if (key instanceof DBMaterialBean) {
                    materialBean = toMaterialBean((DBMaterialBean) key);
                } else if (key instanceof MaterialBean) {
                    materialBean = (MaterialBean) key;
                }
                if (materialBean != null) {
                    MaterialListHelper.addMaterial(videoMaterialAdapter, materialBean);
                    // The whole adapter list is saved again, so loadVideoMaterials finds the newly
                    // added item on the next cold start.
                    SPUtils.put("LIST_OF_COMMONLY_USED_VIDEO_MATERIALS2", GsonUtils.beanToJson(videoMaterialAdapter.getData()));
                }
            }
        });
        videoPickerLauncher = registerForActivityResult(new StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                // Only the picker's own result code 19901026 is handled; RESULT_OK or a cancel
                // leaves the list untouched.
                if (result.getResultCode() == PickerConfig.RESULT_CODE) {
                    if (result.getData() != null) {
                        ArrayList<Media> list = result.getData().getParcelableArrayListExtra("select_result");
                        if (list != null) {
                            logging.core.util.Logger.log(GsonUtils.beanToJson(list));
                            if (!list.isEmpty()) {
                                // Only the first entry is used, matching the max_select_count of 1
                                // sent by pickLocalVideo.
                                Media media = list.get(0);
                                DBMaterialBean dbMaterialBean = new DBMaterialBean();
                                dbMaterialBean.setVideourl(media.path);
                                dbMaterialBean.setLocalPath(media.path);
                                dbMaterialBean.setTitle(media.name);
                                uploadedUrl = null;
                                // With only the pick entry present (count 1) the video is inserted
                                // at 0 so the pick entry stays last; otherwise item 0 is replaced,
                                // e.g. [v1, pick] becomes [v2, pick], so the list never grows past
                                // two.
                                if (localVideoAdapter.getItemCount() < 2) {
                                    localVideoAdapter.addData(0, dbMaterialBean);
                                } else {
                                    localVideoAdapter.setData(0, dbMaterialBean);
                                }

                            }
                        }
                    }
                }
            }
        });
        imagePickerLauncher = registerForActivityResult(new StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                if (result.getResultCode() == PickerConfig.RESULT_CODE) {
                    if (result.getData() != null) {
                        ArrayList<Media> list = result.getData().getParcelableArrayListExtra("select_result");
                        if (list != null) {
                            logging.core.util.Logger.log(GsonUtils.beanToJson(list));
                            if (!list.isEmpty()) {
                                // Every selected image is inserted before the trailing pick entry,
                                // e.g. [a, pick] plus b gives [a, b, pick], which keeps the images
                                // at indexes 0..count-2 as uploadImages expects.
                                for (int i = 0; i < list.size(); i++) {
                                    Media media = list.get(i);
                                    DBMaterialBean dbMaterialBean = new DBMaterialBean();
                                    dbMaterialBean.setCorverurl(media.path);
                                    dbMaterialBean.setLocalPath(media.path);
                                    dbMaterialBean.setTitle(media.name);
                                    // 插在末尾的“选择图片”项之前
                                    imageMaterialAdapter.addData(imageMaterialAdapter.getItemCount() - 1, dbMaterialBean);
                                }
                            }
                        }
                    }
                }
            }
        });
        inputEditText.setMaxLength(maxLength);
        inputEditText.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @SuppressLint("SetTextI18n")
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @SuppressLint("SetTextI18n")
            public void afterTextChanged(Editable s) {
                // Shows the current length against maxLength, e.g. 120 characters give "120/5000"
                // until maxLength is reassigned below.
                wordCountText.setText(inputEditText.getText().toString().length() + "/" + maxLength);
            }
        });
        inputEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.et) {
                    // While the edit box can still scroll, the parent is told not to steal the
                    // drag, so the text scrolls instead of the page; the flag is released on
                    // ACTION_UP.
                    if (Utils.canVerticalScroll(inputEditText)) {
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                }
                // Returning false lets the EditText handle the touch normally (cursor, selection,
                // keyboard).
                return false;
            }
        });
        // From here on the counter and restoreInputText use the configured limit instead of 5000.
        maxLength = ConfigManager.getInstance().getMaxTextLength();
        inputEditText.setMaxLength(maxLength);
        // restoreInputText at the end of setup reverses these two visibility settings.
        exampleView.setVisibility(View.VISIBLE);
        placeholderText.setVisibility(View.GONE);
        ratioList = DataManager.getInstance().getVideoSourceTabs();
        durationAdapter = new DurationAdapter(R.layout.item_video_duration_select2);
        durationAdapter.setList(ratioList);
        // Tab taps go to onTweetTypeClick, which changes what materialRecycler shows.
        durationAdapter.setOnItemClickListener((adapter, view, pos) -> onTweetTypeClick(adapter, view, pos));
        durationRecycler.setAdapter(durationAdapter);
        durationRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        // Starts with the painting-style list, so tab 0's content is what appears first.
        loadRecommendData();
        refreshAnchorName();
        refreshBgmName();
        refreshSettingsLabels();
        // Runs last so any text handed over by the launching intent is written after all views are
        // ready.
        restoreInputText();
    }

    /**
     * Besides the base loading view, also hides the upload progress dialog, skipping it once the
     * activity is destroyed or if the dialog was never created.
     */
    @Override
    public void dismissLoading() {
        super.dismissLoading();
        if (!isActivityDestroyed() && uploadDialog != null) {
            uploadDialog.hideDialog();
        }
    }

    @Override
    public void onBackClick() {
        super.onBackClick();
        // Cancels the storyboard request if one was started; the handle is null otherwise.
        ApiClient2.cancel(requestHandle);
    }


    /**
     * Caches the binding's views in fields and makes this activity the click handler for the
     * listed views; onClick dispatches on their ids.
     */
    private void bindViews() {
        titleText = getBinding().titleBar.titleText;
        inputEditText = getBinding().inputEditText;
        wordCountText = getBinding().wordCountText;
        exampleView = getBinding().exampleView;
        placeholderText = getBinding().placeholderText;
        ratioText = getBinding().ratioText;
        srtText = getBinding().srtText;
        bgmText = getBinding().bgmText;
        anchorText = getBinding().anchorText;
        durationRecycler = getBinding().durationRecycler;
        materialRecycler = getBinding().materialRecycler;
        getBinding().aiGenerateTv.setOnClickListener(this);
        getBinding().anchorLl.setOnClickListener(this);
        getBinding().audioLl.setOnClickListener(this);
        getBinding().delTv.setOnClickListener(this);
        getBinding().dubbingPaceLl.setOnClickListener(this);
        getBinding().exampleView.setOnClickListener(this);
        getBinding().placeholderText.setOnClickListener(this);
        findViewById(R.id.tv_apply).setOnClickListener(this);
        findViewById(R.id.tv_one_click).setOnClickListener(this);
        findViewById(R.id.video_ll).setOnClickListener(this);
    }

    private void restoreInputText() {
        inputEditText.setHint(getString(R.string.string_input_hint));
        // The old text is saved into currentText before being replaced by pendingText.
        currentText = inputEditText.getText().toString();
        inputEditText.setText(pendingText);
        if (StringUtil.isNotEmpty(pendingText)) {
            wordCountText.setText(pendingText.length() + "/" + maxLength);
            if (!StringUtil.isEmpty(pendingText)) {
                // Moves the cursor to the end, e.g. a 12-character text gets selection 12.
                inputEditText.setSelection(pendingText.length());
            }
        }
        exampleView.setVisibility(View.GONE);
        placeholderText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_apply:
                // The typed text becomes pendingText so the dialog's onSkip submits exactly what
                // was in the box when tapped.
                pendingText = inputEditText.getText().toString();
                if (StringUtil.isEmpty(pendingText.trim())) {
                    showToast("请输入文本");
                } else {
                    Utils.showInputTextTip(this, TAG, pendingText, new UserToolsCallback() {
                        @Override
                        public void onSkip() {
                            submitScript(pendingText);
                        }

                        @Override
                        public void onConfirm() {
                            Intent intent = new Intent(ScriptPiecesActivity.this, AICopyGenerationActivity.class);
                            resultLauncher.launch(intent);
                        }
                    });
                }
                break;
            case R.id.tv_one_click:
                currentText = inputEditText.getText().toString();
                // Checks run in order: non-blank text, then login, then VIP; only when all pass
                // does submitOneClick run, which checks text and login again.
                if (StringUtil.isEmpty(currentText.trim())) {
                    showToast("请输入文本");
                } else if (!UserManager.getInstance().isLogin()) {
                    Utils.goLogin(this);
                } else if (!VipManager.getInstance().isVip()) {
                    Utils.goVipCenter(this, 0);
                    showToast("请开通会员");
                } else {
                    submitOneClick();
                }
                break;
            case R.id.dubbing_pace_ll:
                startActivity(new Intent(this, VideoSettingActivity.class));
                break;
            case R.id.anchor_ll:
                startActivity(new Intent(this, SelectDubbingActivity.class));
                break;
            case R.id.audio_ll:
                startActivity(new Intent(this, SelectBgmActivity.class));
                break;
            case R.id.ai_generate_tv:
                // "11474" is the key looked up in SortInfoManager to configure the Create2Activity
                // launch.
                openCreate2Activity("11474", false);
                break;
            case R.id.del_tv:
                // Clearing pendingText as well keeps a later restoreInputText from bringing the
                // old text back.
                pendingText = "";
                inputEditText.setText("");
                break;
            case R.id.video_ll:
                VideoSettingRatioDialog.INSTANCE.showSettingVideoDialog();
                break;
        }
        // Runs for every click, after the switch, including ids with no case.
        GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
    }

    /**
     * The dialog is created once and reused; each upload starts at "0%" and onProgress replaces
     * the text.
     */
    private void showUploadLoading() {
        if (uploadDialog == null) {
            uploadDialog = new LoadingDialog(this);
        }
        uploadDialog.showDialogWithText("上传中:0%");
    }


    /**
     * Builds the local-video list only the first time; on later visits the same adapter, with any
     * chosen video, is reattached.
     */
    private void initLocalVideoAdapter() {
        if (localVideoAdapter == null) {
            localVideoList.clear();
            DBMaterialBean dbMaterialBean = new DBMaterialBean();
            // Id -99 marks the "选择视频" pick entry; onLocalVideoItemClick opens the picker only for
            // that id.
            dbMaterialBean.setId(-99);
            dbMaterialBean.setTitle("选择视频");
            localVideoList.add(dbMaterialBean);
            localVideoAdapter = new MontageTweetMaterialAdapter();
            // -1 means no item starts selected.
            localVideoAdapter.setSelectedPosition(-1);
            localVideoAdapter.setSelectMode(1);
            localVideoAdapter.setList(localVideoList);
            localVideoAdapter.setOnItemChildClickListener((adapter, view, pos) -> onLocalVideoDeleteClick(adapter, view, pos));
            localVideoAdapter.setOnItemClickListener((adapter, view, pos) -> onLocalVideoItemClick(adapter, view, pos));
        }
        // The shared layoutManager is created lazily and reused by all four sources.
        materialRecycler.setAdapter(localVideoAdapter);
        if (layoutManager == null) {
            layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        }
        materialRecycler.setLayoutManager(layoutManager);
    }

    /**
     * Same structure as the local-video list, but for images: the "选择图片" entry with id -99 stays
     * last and images are added before it.
     */
    private void initLocalImageAdapter() {
        if (imageMaterialAdapter == null) {
            localImageList.clear();
            DBMaterialBean dbMaterialBean = new DBMaterialBean();
            dbMaterialBean.setId(-99);
            dbMaterialBean.setTitle("选择图片");
            localImageList.add(dbMaterialBean);
            imageMaterialAdapter = new MontageTweetMaterialAdapter();
            imageMaterialAdapter.setSelectedPosition(-1);
            imageMaterialAdapter.setSelectMode(1);
            imageMaterialAdapter.setList(localImageList);
            imageMaterialAdapter.setOnItemChildClickListener((adapter, view, pos) -> onLocalImageDeleteClick(adapter, view, pos));
            imageMaterialAdapter.setOnItemClickListener((adapter, view, pos) -> onLocalImageItemClick(adapter, view, pos));
        }
        materialRecycler.setAdapter(imageMaterialAdapter);
        if (layoutManager == null) {
            layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        }
        materialRecycler.setLayoutManager(layoutManager);
    }

    /**
     * Called at start and every time tab 0 is chosen: each successful style fetch builds a fresh
     * adapter, so the style selection resets to the first item. Errors are ignored and leave the
     * current content in place.
     */
    private void loadRecommendData() {
        DataManager.getInstance().getPaintingStyles(new ResultCallback<List<PaintingStyleBean>>() {
            @Override
            public void onSuccess(List<PaintingStyleBean> data) {
                tweetStyleAdapter = new CartoonTweetStyleAdapter();
                tweetStyleAdapter.setList(data);
                materialRecycler.setAdapter(tweetStyleAdapter);
                tweetStyleAdapter.setOnItemClickListener((adapter, view, pos) -> onStyleItemClick(adapter, view, pos));
                // Replaces the shared layoutManager with a new one each time styles load.
                layoutManager = new LinearLayoutManager(ScriptPiecesActivity.this, RecyclerView.HORIZONTAL, false);
                materialRecycler.setLayoutManager(layoutManager);
                tweetStyleAdapter.setSelectedPosition(0);
            }

            @Override
            public void onError(String msg) {
            }

            private void onStyleItemClick(BaseQuickAdapter adapter, View view, int pos) {
                tweetStyleAdapter.setSelectedPosition(pos);
            }
        });
        // Fetches the text examples with "0"; tapping an example overwrites the edit box with its
        // text.
        DataManager.getInstance().requestVideoTextExamples("0", new ResultCallback<List<VideoTextExampleBean>>() {
            @Override
            public void onSuccess(List<VideoTextExampleBean> examples) {
                copySampleAdapter = new CartoonCopySampleAdapter();
                copySampleAdapter.setList(examples);
                copySampleAdapter.setOnItemClickListener((adapter, view, pos) -> onExampleItemClick(examples, adapter, view, pos));
                getBinding().exampleRecycler.setAdapter(copySampleAdapter);
                getBinding().exampleRecycler.setLayoutManager(new LinearLayoutManager(ScriptPiecesActivity.this, RecyclerView.HORIZONTAL, false));
            }

            @Override
            public void onError(String msg) {
            }

            private void onExampleItemClick(List<VideoTextExampleBean> examples, BaseQuickAdapter adapter, View view, int pos) {
                // pos indexes the same list that was handed to the adapter, so the tapped
                // example's text is copied.
                VideoTextExampleBean example = examples.get(pos);
                getBinding().inputEditText.setText(example.getExample_text());
            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void refreshAnchorName() {
        // Looks up the current anchor's name, fetches the anchor registered under that name and
        // shows its name; if any link in the chain is null the label keeps its old text.
        Anchor currentAnchor = TtsManager.getInstance().getCurrentAnchor();
        if (currentAnchor != null && currentAnchor.getDetail() != null && currentAnchor.getDetail().getAnchor() != null) {
            String name = currentAnchor.getDetail().getAnchor().getName();
            Anchor anchor = TtsManager.getInstance().getAnchorByName(name);
            anchorText.setText(anchor.getDetail().getAnchor().getName());
        }
    }

    /**
     * Converts a local record into the shape the stock-video list holds; a null input gives null.
     */
    private MaterialBean toMaterialBean(DBMaterialBean r) {
        if (r == null) return null;
        MaterialBean m = new MaterialBean();
        m.id = String.valueOf(r.getId());
        m.name = r.getTitle();
        m.cover_url = r.getCorverurl();
        m.work_path = r.getLocalPath();
        // Prefers the sample URL; e.g. an empty sampleurl with videourl "v.mp4" gives template_url
        // "v.mp4".
        m.template_url = StringUtil.isNotEmpty(r.getSampleurl()) ? r.getSampleurl() : r.getVideourl();
        m.type = r.getType();
        return m;
    }

    /**
     * Passes the int type under "key" to ExtractCopyActivity.
     */
    private void openExtractCopyActivity(int type) {
        Intent intent = new Intent(this, ExtractCopyActivity.class);
        intent.putExtra("key", type);
        startActivity(intent);
    }


    private void onLocalVideoDeleteClick(BaseQuickAdapter adapter, View view, int pos) {
        // Only taps on the child view with id tv act; they forward the position to removeAt on the
        // local-video adapter.
        if (view.getId() == R.id.tv) {
            localVideoAdapter.removeAt(pos);
        }
    }

    private void onLocalImageDeleteClick(BaseQuickAdapter adapter, View view, int pos) {
        // Same as the video case: a tap on the child view with id tv forwards the position to
        // removeAt on the image adapter.
        if (view.getId() == R.id.tv) {
            imageMaterialAdapter.removeAt(pos);
            imageUrls = null;
        }
    }

    private void onLocalImageItemClick(BaseQuickAdapter adapter, View view, int pos) {
        logging.core.util.Logger.log("initMaterial3");
        // Only the "选择图片" entry (id -99) opens the gallery; taps on images do nothing further.
        if (imageMaterialAdapter.getItem(pos).getId() == -99) {
            //启动相册
            pickLocalImages();
        }
    }


    private void onLocalVideoItemClick(BaseQuickAdapter adapter, View view, int pos) {
        logging.core.util.Logger.log("initMaterial2");
        // Only the "选择视频" entry (id -99) opens the gallery.
        if (localVideoAdapter.getItem(pos).getId() == -99) {
            //启动相册
            pickLocalVideo();
        }
    }

    private void onTweetTypeClick(BaseQuickAdapter adapter, View view, int pos) {
        // Marks the tab first, so submitScript later reads the same tab through getSelectedItem.
        durationAdapter.setSelectedPosition(pos);
        TextBean bean = durationAdapter.getItem(pos);
        // Tab ids map to sources: 0 painting styles, 1 stock video, 2 one local video, 3 local
        // images; other ids only change the selection.
        switch (bean.id) {
            case 0:
                loadRecommendData();
                break;
            case 1:
                loadVideoMaterials();
                break;
            case 2:
                initLocalVideoAdapter();
                break;
            case 3:
                initLocalImageAdapter();
                break;
        }
    }

    /**
     * Builds a new adapter from the merged list and writes that list to preferences, which is what
     * loadVideoMaterials reads the next time the adapter is null.
     */
    private void setVideoMaterials(List<MaterialBean> videoMaterialsArray) {
        videoMaterials.clear();
        videoMaterials.addAll(MaterialListHelper.mergeMaterials(videoMaterialsArray, null));
        videoMaterialAdapter = new MontageTweetMaterialAdapter2();
        videoMaterialAdapter.setList(videoMaterials);
        videoMaterialAdapter.setOnItemClickListener((adapter, view, pos) -> onVideoMaterialClick(adapter, view, pos));
        materialRecycler.setAdapter(videoMaterialAdapter);
        if (layoutManager == null) {
            layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        }
        materialRecycler.setLayoutManager(layoutManager);
        SPUtils.put("LIST_OF_COMMONLY_USED_VIDEO_MATERIALS2", GsonUtils.beanToJson(videoMaterials));
    }

    private void onVideoMaterialClick(BaseQuickAdapter adapter, View view, int pos) {
        logging.core.util.Logger.log("initMontageTweetBeans");
        MaterialBean item = videoMaterialAdapter.getItem(pos);
        // The item with id "-99" opens LocalMaterialActivity; its result is added through
        // localMaterialLauncher. Any other item becomes the selected template.
        if (item.id.equals("-99")) {
            //启动本地视频
            Intent intent = new Intent();
            intent.setClass(ScriptPiecesActivity.this, LocalMaterialActivity.class);
            localMaterialLauncher.launch(intent);
        } else {
            videoMaterialAdapter.setSelectedPosition(pos);
        }
    }


    /**
     * Reads the SortInfo registered under key; if none exists it shows a toast and nothing is
     * launched.
     */
    private void openCreate2Activity(String key, boolean isShowPlate) {
        Intent intent = new Intent();
        SortInfo sortInfo = SortInfoManager.getInstance().getSortInfo(key);
        if (sortInfo == null) {
            showToast("AI文案配置异常，请稍后重试");
            return;
        }
        intent.setClass(this, Create2Activity.class);
        intent.putExtra("title", sortInfo.title);
        intent.putExtra("promptId", sortInfo.promptId);
        intent.putExtra("isShowPlate", isShowPlate);
        intent.putExtra("from", PAGE_NAME);
        intent.putExtra("creaters", (Serializable) sortInfo.creaters);
        List<ExampleBean> examples = sortInfo.example;
        // Examples are attached only when present, so the receiving screen may find no "examples"
        // extra.
        if (examples != null) {
            intent.putExtra("examples", (Serializable) examples);
        }
        UmengUtil.enterEvent(PAGE_NAME, sortInfo.title);
        // Uses resultLauncher, so text written there comes back through onInputTextResult.
        resultLauncher.launch(intent);
    }

    private void onInputTextResult(ActivityResult result) {
        // Only RESULT_OK with data is taken; the "key" extra becomes pendingText and is shown by
        // restoreInputText.
        if (result.getResultCode() == RESULT_OK && result.getData() != null) {
            pendingText = result.getData().getStringExtra("key");
            restoreInputText();
        }
    }

    private void refreshSettingsLabels() {
        // The ratio title comes from the stored position in getVideoRatios, the same list and
        // position submitScript uses for "ratio".
        String text = DataManager.getInstance().getVideoRatios().get(CommonSetting.instance().getVideoRadioPosition()).title;
        ratioText.setText(text);
        int srtSize = CommonSetting.instance().getSrtSize();
        boolean srt = CommonSetting.instance().getIsSrt();
        // e.g. subtitles on with size 40 shows "40px"; subtitles off shows "关" whatever the size.
        srtText.setText(srt ? srtSize + "px" : "关");
    }

    private void refreshBgmName() {
        String name = CommonSetting.instance().getBackgroundMusicName();
        // Shows "无" when there is no name or background music is switched off.
        if (StringUtil.isEmpty(name) || !CommonSetting.instance().getIsBackgroundMusic()) {
            name = "无";
        }
        bgmText.setText(name);
    }

    private void submitOneClick() {
        String str = inputEditText.getText().toString();
        if (StringUtil.isEmpty(str.trim())) {
            Toaster.show("请输入文本");
            return;
        }
        // Refuses only when both TaskManager and AppState report a running task.
        if (TaskManager.getInstance().isTaskRunning() && AppState.isRunning) {
            Toaster.show("已有正在执行的任务");
            return;
        }
        if (UserManager.getInstance().isLogin()) {
            ParamsInfos paramsInfo = new ParamsInfos();
            paramsInfo.content = str;
            // Hands the text with promptId "31" and request key "1038" to the confirmation screen;
            // any returned text comes back through resultLauncher.
            paramsInfo.promptId = "31";
            Intent intent = new Intent(this, GalleryFilmConfirmationActivity.class);
            intent.putExtra("key", "1038");
            intent.putExtra("key_type", "图文成片-AI写文案");
            intent.putExtra("key_index", paramsInfo);
            resultLauncher.launch(intent);
        } else {
            Utils.goLogin(this);
        }
    }

    /**
     * Sends the text with type "1" to "1034" and opens StoryboardActivity with the parsed shots
     * and the selected painting style; the request handle is stored so it can be cancelled.
     */
    private void generateStoryboard(String text) {
        if (TaskManager.getInstance().isTaskRunning() && AppState.isRunning) {
            Toaster.show("已有正在执行的任务");
            return;
        }
        showLoading("分镜中...");
        Map<String, String> params = new HashMap<>();
        params.put("type", "1");
        params.put("text", text);
        requestHandle = ApiClient2.request(this, "1034", params, new ApiCallback() {
            @Override
            public void onSuccess(String json) {
                dismissLoading();
                BaseNetListBean2<StoryboardBean> response = GsonUtils.buildGson().fromJson(json, new TypeToken<BaseNetListBean2<StoryboardBean>>() {
                }.getType());
                // tweetStyleAdapter has to exist here, since the selected style is read from it.
                StoryboardActivity.start(ScriptPiecesActivity.this, text, response.getData(), tweetStyleAdapter.getSelectedItem(), "脚本成片-制作");
                UmengUtil.useEventMapUserUse(UserManager.userId, "成功", PAGE_NAME);
            }

            @Override
            public void onFailed(String message) {
                dismissLoading();
                showToast(message);
                UmengUtil.useEventMapUserUse("-1", UserManager.userId, message, PAGE_NAME);
            }

            @Override
            public void onFailed(String message, List<String> messageCodeList) {
                dismissLoading();
                try {
                    // Only the first code is shown, and the list plus the current edit-box text go
                    // to Utils.illegalMessageCode; the catch keeps a failure while handling this
                    // from spreading.
                    if (messageCodeList != null && !messageCodeList.isEmpty()) {
                        String firstCode = messageCodeList.get(0);
                        showToast("敏感词：" + firstCode);
                        Utils.illegalMessageCode(messageCodeList, inputEditText, inputEditText.getText().toString());
                        UmengUtil.useEventMapUserUse("-1", UserManager.userId, "敏感词" + firstCode, PAGE_NAME);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void pickLocalVideo() {
        // Without MANAGE_EXTERNAL_STORAGE the user is sent to the permission screen and the picker
        // is not opened; they must tap the pick entry again afterwards.
        if (!PermissionUtils.checkPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            ArrayList<String> title = new ArrayList<>();
            title.add("存储权限用于选择视频素材");
            ArrayList<String> permission = new ArrayList<>();
            permission.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
            Utils.goPermission(this, title, permission);
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, PickerActivity.class);
        // select_mode 102 and a limit of one item; the result arrives in videoPickerLauncher.
        intent.putExtra("select_mode", PickerConfig.PICKER_VIDEO);
        intent.putExtra("max_select_count", 1);
        videoPickerLauncher.launch(intent);
    }

    private void pickLocalImages() {
        if (!PermissionUtils.checkPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            ArrayList<String> title = new ArrayList<>();
            title.add("存储权限用于选择图片素材");
            ArrayList<String> permission = new ArrayList<>();
            permission.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
            Utils.goPermission(this, title, permission);
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, PickerActivity.class);
        intent.putExtra("select_mode", PickerConfig.PICKER_IMAGE);
        // The limit subtracts the image count, leaving out the pick entry, e.g. a configured
        // 9 with two images shown (count 3) allows 7 more.
        int max = ConfigManager.getInstance().getMaxImageCount() - (imageMaterialAdapter.getItemCount() - 1);
        intent.putExtra("max_select_count", max);
        imagePickerLauncher.launch(intent);
    }

    /**
     * URL of the already-uploaded local video; once set, submitScript skips the upload and sends
     * this URL.
     */
    private String uploadedUrl = null;

    /**
     * Validates length and login, then picks the material by tab: stock video gives type 4, local
     * video type 2, local images type 1, styles only type 3. Local files are uploaded first and
     * their callbacks call submitScript again with the same text, so the method runs twice for
     * those tabs.
     */
    private void submitScript(String pendingText2) {
        if (pendingText2.length() > ConfigManager.getInstance().getMaxTextLength()) {
            showToast("字符超限了");
            return;
        }
        if (!UserManager.getInstance().isLogin()) {
            Utils.goLogin(this);
            return;
        }
        ArrayList<String> material = new ArrayList<>();
        TextBean durationTabBean = durationAdapter.getSelectedItem();
        // Every branch below either returns or ends with a type, so 2 is kept only on the
        // local-video path.
        int type = 2;
        if (durationTabBean.id == 1) {
            //视频素材
            MaterialBean materialBean = videoMaterialAdapter == null ? null : videoMaterialAdapter.getSelectedItem();
            if (materialBean == null) {
                showToast("请选择视频素材");
                return;
            }
            type = 4;
            material.add(materialBean.template_url);
        } else if (durationTabBean.id == 2) {
            //本地视频
            DBMaterialBean materialBean = localVideoAdapter.getItem(0);
            if (materialBean == null || StringUtil.isEmpty(materialBean.getLocalPath())) {
                showToast("请选择相册视频");
                return;
            }
            String videoPath = materialBean.getLocalPath();
            // On the first pass nothing is submitted: the upload starts and the method returns;
            // onUploadFinish stores the URL and calls back in, and that second pass reaches
            // material.add below.
            if (StringUtil.isEmpty(uploadedUrl)) {
                showUploadLoading();
                UUID uuid = UUID.randomUUID();
                UploadManager2.getInstance().upload(videoPath, "generate_video", uuid.toString(), "mp4", null, new UploadCallback() {
                    @Override
                    public void onProgress(float work) {
                        // Progress is posted to the UI thread before touching the dialog; e.g.
                        // work 0.37 shows "上传中:37%".
                        runOnUiThread(new Runnable() {
                            @SuppressLint("DefaultLocale")
                            @Override
                            public void run() {
                                if (!isFinishing() && uploadDialog != null) {
                                    uploadDialog.showDialogWithText("上传中:" + (int) (work * 100) + "%");
                                }
                            }
                        });
                    }

                    @Override
                    public void onUploadFinish(boolean success, String key, String url) {
                        // Results that arrive after the activity starts finishing, or when no
                        // dialog was created, are dropped.
                        if (isFinishing() || uploadDialog == null) {
                            return;
                        }
                        if (!success) {
                            showToast("上传失败，请重试");
                            dismissLoading();
                        } else {
                            uploadedUrl = url;
                            submitScript(pendingText2);
                        }
                    }
                });
                return;
            }
            material.add(uploadedUrl);
        } else if (durationTabBean.id == 3) {
            //本地图片
            int count = imageMaterialAdapter.getItemCount() - 1;
            if (count < 1) {
                showToast("请选择图片");
                return;
            }
            type = 1;
            //上传图片
            if (imageUrls == null || imageUrls.size() != count) {
                uploadImages(pendingText2, count);
                return;
            }
            material.addAll(imageUrls);
        } else {
            type = 3;
        }
        showLoading("请稍后...");
        ArrayList<String> finalMaterial = material;
        int finalType = type;
        // The sensitivity check is told to skip only for the painting-style tab (id 0).
        boolean skipSensitive = (durationTabBean.id == 0);

        SensitivityCheckUtils.tweetSensitivityCheck(this, pendingText2, skipSensitive, new ApiCallback() {
            @Override
            public void onSuccess(String textEnc) {
                // A null style adapter means the style list never loaded, so the task is not
                // posted.
                if (tweetStyleAdapter == null) {
                    showToast("绘画风格错误,请选择绘画风格!");
                    dismissLoading();
                    return;
                }
                Map<String, Object> params = new HashMap<>();
                Map<String, Object> synthRequest = new HashMap<>();
                Map<String, Object> advance = new HashMap<>();
                Map<String, Object> fontParam = new HashMap<>();
                if (CommonSetting.instance().getIsBackgroundMusic()) {
                    // The background music path is sent only while music is switched on.
                    synthRequest.put("bgMusic", CommonSetting.instance().getBackgroundMusicPath2());
                }
                synthRequest.put("anchor", TtsManager.getInstance().getCurrentAnchor().getDetail().getAnchor().getId());
                synthRequest.put("isEmotion", "0");
                synthRequest.put("degree", "0");
                synthRequest.put("style", "0");
                synthRequest.put("speed", TtsManager.getInstance().getSpeed() + "");
                synthRequest.put("isNewText", "1");
                synthRequest.put("anchorVolume", TtsManager.getInstance().getAnchorVolume() + "");
                synthRequest.put("isSrt", "1");
                // Only the processed text is sent as "text"; the length limit and sensitivity
                // check used the raw text.
                String textAfterTagFilt = TtsTextUtil.process(pendingText2);
                synthRequest.put("text", textAfterTagFilt);

                advance.put("textInterval", "3");
                advance.put("musicStartTime", "0");
                advance.put("musicVolumeRatio", CommonSetting.instance().getBackgroundMusicVolumeBackstage());//设置背景音乐音量
                advance.put("textVolumeRatio", "1");
                advance.put("musicEndTime", "-1");
                advance.put("afterTextTime", "0");
                advance.put("beforeTextTime", "2");
                advance.put("loopTime", "1");

                int subType = CommonSetting.instance().getSubTitlesAnim();
                if (subType == 0 || subType == 1) {
                } else {
                    fontParam.put("highlightColor", CommonSetting.instance().getHighlightingColor());
                }
                fontParam.put("subtitleType", subType);
                fontParam.put("fontSize", CommonSetting.instance().getSrtSize());
                fontParam.put("fontColor", CommonSetting.instance().getSrtColor());
                fontParam.put("fontName", FontManager.getInstance().getFontName());
                fontParam.put("fontCode", FontManager.getInstance().getFontCode());
                fontParam.put("fontPosition", "25");
                fontParam.put("shadow", "false");
                fontParam.put("box", "true");

                synthRequest.put("advance", advance);
                params.put("synthRequest", synthRequest);
                params.put("fontParam", fontParam);
                params.put("style", tweetStyleAdapter.getSelectedItem());
                params.put("type", finalType);
                params.put("url", finalMaterial);

                // Only the stock-video type carries a templateId, read from the currently selected
                // position.
                if (finalType == 4) {
                    MaterialBean selectedMaterial = videoMaterialAdapter.getItem(videoMaterialAdapter.getSelectedPosition());
                    params.put("templateId", selectedMaterial.id);
                }
                params.put("ratio", DataManager.getInstance().getVideoRatios().get(CommonSetting.instance().getVideoRadioPosition()).id);
                params.put("enableSrt", CommonSetting.instance().getIsSrt());
                params.put("isEffect", true);
                ApiClient2.post(ScriptPiecesActivity.this, "13010", params, new ApiCallback() {
                    @Override
                    public void onSuccess(String json) {
                        UmengUtil.useEventMapUserUse(UserManager.userId, "成功", PAGE_NAME);
                        LogUtils.saveLogFile2(PAGE_NAME + " 13010:: " + json);
                        dismissLoading();
                        // On success the user is taken to the works screen and told the task was
                        // created.
                        Utils.goWorks(ScriptPiecesActivity.this, "WorkFragmentV3");
                        showToast("任务创建完成");
                    }

                    @Override
                    public void onFailed(String message) {
                        dismissLoading();
                        showToast(message);
                        LogUtils.saveLogFile2(PAGE_NAME + " 13010 onFailed 注意敏感词:: " + message);
                        UmengUtil.useEventMapUserUse("-1", UserManager.userId, message, PAGE_NAME);
                    }

                    @Override
                    public void onFailed(String message, List<String> messageCodeList) {
                        dismissLoading();
                        if (messageCodeList == null || messageCodeList.isEmpty()) return;
                        String firstCode = messageCodeList.get(0);
                        showToast("注意敏感词：" + firstCode);
                        LogUtils.saveLogFile2(PAGE_NAME + " 13010 onFailed 注意敏感词:: " + firstCode);
                        UmengUtil.useEventMapUserUse("-1", UserManager.userId, "敏感词" + firstCode, PAGE_NAME);
                    }
                });
            }

            @Override
            public void onFailed(String message, List<String> list) {
                dismissLoading();
                try {
                    if (list != null && !list.isEmpty()) {
                        String firstCode = list.get(0);
                        showToast("敏感词：" + firstCode);
                        Utils.illegalMessageCode(list, inputEditText, pendingText2);
                        UmengUtil.useEventMapUserUse("-1", UserManager.userId, "敏感词" + firstCode, PAGE_NAME);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * One slot per image, filled by index so the URL order matches the adapter order whatever
     * order the uploads finish in; null means a failure ended the current round.
     */
    private List<String> imageUrls = new ArrayList<>();
    /**
     * Counts the uploads of the current round that have not finished yet.
     */
    int pendingUploads = 0;

    /**
     * Pre-sizes the list with nulls, e.g. count 3 gives [null, null, null] with pendingUploads 3,
     * then starts every upload at once; items 0..count-1 are images because the pick entry is
     * last.
     */
    private void uploadImages(String text, int count) {
        showLoading("请稍后...");
        imageUrls = new ArrayList<>(Collections.nCopies(count, null));
        pendingUploads = count;
        for (int i = 0; i < count; i++) {
            uploadImage(text, imageMaterialAdapter.getItem(i), i);
        }
    }

    private void uploadImage(String text, DBMaterialBean imagePath, int index) {
        UUID uuid = UUID.randomUUID();
        UploadManager2.getInstance().upload(imagePath.getLocalPath(), "generate_video", uuid.toString(), "png", null, new UploadCallback() {
            @Override
            public void onProgress(float work) {
            }

            @Override
            public void onUploadFinish(boolean success, String key, String url) {
                // Results arriving after the activity starts finishing are dropped.
                if (isFinishing()) {
                    return;
                }
                if (!success) {
                    showToast("上传失败，请重试");
                    dismissLoading();
                    // Nulling the list makes the remaining callbacks of this round return early
                    // and makes the next submission upload again.
                    imageUrls = null;
                } else {
                    // 另一张图片已上传失败时，本轮上传作废
                    if (imageUrls == null) {
                        return;
                    }
                    imageUrls.set(index, url);
                    // When the last upload finishes the counter reaches 0 and submitScript runs
                    // again; the list then holds count URLs, so the size check passes.
                    pendingUploads--;
                    if (pendingUploads <= 0) {
                        submitScript(text);
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering must match the register in initTitleBar; the pending storyboard request is
        // cancelled first.
        ApiClient2.cancel(requestHandle);
        RxBus.get().unregister(this);
    }

    /**
     * Runs on the main thread; each key refreshes one label, "textChange" replaces the edit-box
     * text, and other keys are ignored.
     */
    @Subscribe(tags = {@Tag("refresh")}, thread = EventThread.MAIN_THREAD)
    public void onRefresh(RefreshEvent2 event) {
        switch (event.key) {
            case "anchor":
                refreshAnchorName();
                break;
            case "music":
                refreshBgmName();
                break;
            case "srt":
                refreshSettingsLabels();
                break;
            case "textChange":
                setInputText(event.getValue());
                break;
        }

    }

    /**
     * Sets only the edit box; pendingText is not updated.
     */
    private void setInputText(String value) {
        inputEditText.setText(value);
    }

    /**
     * On the first visit reads the cached list from preferences; if that is empty it fetches page
     * "1" and merges it with the cache, falling back to the cache on error. A non-empty cache is
     * used without any request. Later visits just reattach the existing adapter.
     */
    private void loadVideoMaterials() {
        if (videoMaterialAdapter == null) {
            String history = (String) SPUtils.get("LIST_OF_COMMONLY_USED_VIDEO_MATERIALS2", "");
            final List<MaterialBean> cached = StringUtil.isEmpty(history)
                    ? new ArrayList<>() : GsonUtils.jsonToList(history, MaterialBean.class);
            if (MaterialListHelper.needRefresh(cached)) {
                MaterialRepository.getInstance().loadMaterials(this, "1", 1,
                        new ResultCallback<List<MaterialBean>>() {
                            @Override
                            public void onSuccess(List<MaterialBean> data) {
                                setVideoMaterials(MaterialListHelper.mergeMaterials(cached, data));
                            }

                            @Override
                            public void onError(String msg) {
                                setVideoMaterials(cached);
                            }
                        });
            } else {
                setVideoMaterials(cached);
            }
        } else {
            materialRecycler.setAdapter(videoMaterialAdapter);
            if (layoutManager == null) {
                layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
            }
            materialRecycler.setLayoutManager(layoutManager);
        }
    }
}
