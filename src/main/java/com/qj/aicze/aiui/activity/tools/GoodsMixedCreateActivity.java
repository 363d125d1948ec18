/*
 * Collects voice-over text and video settings for a mixed product-video job and submits them to
 * the server. The activity is started either with resource ids plus a GoodMixeds sample, or with a
 * list of URLs; initTitleBar reads those extras into fields that submitCreate later copies into
 * the request body. Submitting has two stages: a sensitivity check on the text, then request
 * "13008", whose body is built from CommonSetting, TtsManager, FontManager and DataManager values.
 * On success it posts a work-list refresh, opens the result screen and finishes. RxBus "refresh"
 * events keep the anchor, music and subtitle labels and the input text current; the activity
 * registers in initTitleBar and unregisters in onDestroy.
 */
package com.qj.aicze.aiui.activity.tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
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
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.qj.aicze.api.ApiClient2;
import com.qj.aicze.callback.ApiCallback;
import com.qj.aicze.callback.ResultCallback;
import com.qj.aicze.callback.UserToolsCallback;
import com.qj.aicze.aiui.activity.BaseVBActivity;
import com.qj.aicze.aiui.activity.SelectBgmActivity;
import com.qj.aicze.aiui.activity.SelectDubbingActivity;
import com.qj.aicze.aiui.activity.VideoSettingActivity;
import com.qj.aicze.aiui.activity.main.GoodMixedCreate2Activity;
import com.qj.aicze.aiui.activity.main.GoodMixedCustomizeNavigationKt;
import com.qj.aicze.aiui.activity.main.MixedResultNavigator;
import com.qj.aicze.aiui.adapter.TextAdapter;
import com.qj.aicze.aiui.adapter.rv.CartoonCopySampleAdapter;
import com.qj.aicze.aiui.adapter.rv.CartoonTweetStyleAdapter;
import com.qj.aicze.binding.GoodsMixedCreateBinding;
import com.qj.aicze.event.RefreshEvent2;
import com.qj.aicze.manager.ConfigManager;
import com.qj.aicze.manager.DataManager;
import com.qj.aicze.manager.FontManager;
import com.qj.aicze.manager.SortInfoManager;
import com.qj.aicze.manager.UserManager;
import com.qj.aicze.network.bean.ExampleBean;
import com.qj.aicze.network.bean.GoodMixedeSampleInfoRsp;
import com.qj.aicze.network.bean.GoodMixeds;
import com.qj.aicze.network.bean.SortInfo;
import com.qj.aicze.network.bean.VideoTextExampleBean;
import com.qj.aicze.tts.Anchor;
import com.qj.aicze.tts.TtsManager;
import com.qj.aicze.utils.CommonSetting;
import com.qj.aicze.utils.GsonUtils;
import com.qj.aicze.utils.LogUtils;
import com.qj.aicze.utils.SPUtils;
import com.qj.aicze.utils.SensitivityCheckUtils;
import com.qj.aicze.utils.StringUtil;
import com.qj.aicze.utils.UmengUtil;
import com.qj.aicze.utils.Utils;
import com.qj.aicze.utils.VideoSettingBgDialog;
import com.qj.aicze.utils.VideoSettingRatioDialog;

import network.http.RequestCall;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodsMixedCreateActivity extends BaseVBActivity<GoodsMixedCreateBinding> {

    /**
     * Extra key for the Serializable GoodMixeds sample; it is read in initTitleBar and passed on
     * unchanged to GoodMixedCreate2Activity.
     */
    public static final String GOOD_MIXEDS_KEY = "goodMixeds";

    /**
     * TTS anchor slot used by this screen. SelectDubbingActivity receives it, so the voice chosen
     * there is stored under this slot, and refreshAnchor and submitCreate read the same slot.
     */
    public static final String ANCHOR_ID = "GoodsMixedCreateAnchor";
    private static final String URLS_KEY = "URLS";

    private static final String TAG = "GoodsMixedCreateActivit";

    private static final String RESOURCE_IDS_KEY = "resource_ids";

    private String key = null;
    private String prefillText = null;
    public static final String GOOD_MIXED_LABEL = "好物混剪";
    public static final String SIMPLE_ID_KEY = "SIMPLE_ID";
    /**
     * Default limit only; initTitleBar replaces it with the ConfigManager value before it sets the
     * counter text and the input limit.
     */
    private int maxLength = 1000;
    private LinearLayoutManager layoutManager;
    private int estimatedDuration;
    private GoodMixeds mixedsInfo;
    /**
     * Sent as "shotids". When no ids came with the intent, submitCreate replaces null with an
     * empty list, so the body always carries the key.
     */
    private ArrayList<Integer> resourceIds;
    /**
     * Filled only by startWithUrls and sent as "urls" only when non-null; a non-empty list also
     * hides the create button.
     */
    private ArrayList<String> urls;
    private boolean isCreating;


    private void onVideoBackdropChanged() {
    }

    /**
     * When the input can scroll vertically, the parent is told not to intercept touches, so a drag
     * scrolls the text instead of the page. The block is released again on ACTION_UP. It returns
     * false, so the text field still handles the event itself, for example to move the cursor.
     */
    private boolean handleEditTouch(View v, MotionEvent event) {
        if (Utils.canVerticalScroll(getBinding().inputText)) {
            // 禁止父容器拦截触摸事件
            v.getParent().requestDisallowInterceptTouchEvent(true);
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // 手指抬起时恢复
                v.getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        return false;
    }

    TextAdapter textAdapter;

    CartoonTweetStyleAdapter tweetStyleAdapter;
    CartoonCopySampleAdapter copySampleAdapter;

    VideoTextExampleBean videoTextExample;


    private RequestCall pendingRequest;

    private ActivityResultLauncher<Intent> activityLauncher;

    /**
     * Text that is empty or only whitespace stops here with a toast. Otherwise a tip dialog offers
     * two paths: onAiCopy opens the AI copy screen through activityLauncher, whose result
     * replaces the input, and onContinue submits with is=false so the TTS synthrequest is included.
     * The click is tracked on both paths.
     */
    private void onAiCopyClick(View v) {
        String string = getBinding().inputText.getText().toString();
        if (StringUtil.isEmpty(string.trim())) {
            showToast("请输入文案");
            GravityEngineAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        Utils.showInputTextTip(this, TAG, string, new UserToolsCallback() {
            @Override
            public void onAiCopy() {
                Intent intent = new Intent(GoodsMixedCreateActivity.this, AICopyGenerationActivity.class);
                activityLauncher.launch(intent);
            }

            @Override
            public void onContinue() {
                submitCreate(string, false);
            }
        });
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }


    private void onVideoSettingClick(View v) {
        startActivity(new Intent(this, VideoSettingActivity.class));
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Entry point for URL-based jobs; the list travels as a Serializable ArrayList extra under
     * URLS_KEY.
     */
    public static void startWithUrls(Context context, ArrayList<String> urls) {
        Intent intent = new Intent(context, GoodsMixedCreateActivity.class);
        intent.putExtra(URLS_KEY, urls);
        context.startActivity(intent);
    }


    private void onTemplateClick(View v) {
        // Opens the copy generator with this fixed SortInfo key and the plate hidden.
        openCopyGenerator("11477", false);
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void onClearClick(View v) {
        getBinding().inputText.setText("");
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void onDubbingClick(View v) {
        startActivity(new Intent(this, SelectDubbingActivity.class)
                .putExtra(SPUtils.CURRENT_ANCHOR_KEY, ANCHOR_ID));
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Shows a loading dialog, then runs the sensitivity check. Only when it passes is the create
     * request built and sent. The flag is decides the audio part: with is=true (create button) the
     * body has no "synthrequest" entry; with is=false (AI copy confirm) the TTS request is added.
     */
    private void submitCreate(String string, boolean is) {
        showLoading("提交中...");
        SensitivityCheckUtils.tweetSensitivityCheck(this, string, true, new ApiCallback() {
            @Override
            public void onFailed(String code, List<String> msg) {
                dismissLoading();
                try {
                    // Reports only when the check returned words: they are marked in the input
                    // field, and the first one is shown in a toast and logged as an analytics
                    // event.
                    if (msg != null && !msg.isEmpty()) {
                        Utils.illegalMessageCode(msg, getBinding().inputText, string);
                        showToast("敏感词：" + msg.get(0));
                        UmengUtil.useEventMapUserUse("-1", UserManager.USER_TOOLS_EVENT, "敏感词" + msg.get(0), GOOD_MIXED_LABEL);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(String content) {
                Map<String, Object> body = new HashMap<>();
                Map<String, Object> synthrequest = new HashMap<>();
                Map<String, Object> advance = new HashMap<>();
                Map<String, Object> fontparam = new HashMap<>();
                String bgMusicPath;
                CommonSetting commonSetting = CommonSetting.instance();
                // "bgMusic" is added only when background music is switched on, so the key is
                // absent otherwise.
                if (commonSetting.getIsBackgroundMusic()) {
                    bgMusicPath = commonSetting.getBackgroundMusicPath2();
                    synthrequest.put("bgMusic", bgMusicPath);
                }
                // The voice id comes from this screen's anchor slot; numeric values such as volume
                // and speed are sent as strings through + "".
                synthrequest.put("anchor", TtsManager.getInstance().getAnchor(ANCHOR_ID).getDetail().getAnchor().getId());
                synthrequest.put("anchorVolume", TtsManager.getInstance().getAnchorVolume() + "");
                synthrequest.put("text", string);
                synthrequest.put("buildType", 0);
                synthrequest.put("isEmotion", "0");
                synthrequest.put("isSrt", "1");
                synthrequest.put("speed", TtsManager.getInstance().getSpeed() + "");
                synthrequest.put("videoType", 0);
                synthrequest.put("isNewText", "1");
                // Fixed timing values are sent as strings; only the music volume ratio comes from
                // the user settings.
                advance.put("textInterval", "3");
                advance.put("musicStartTime", "0");
                advance.put("musicVolumeRatio", commonSetting.getBackgroundMusicVolumeBackstage());
                advance.put("textVolumeRatio", "1");
                advance.put("musicEndTime", "-1");
                advance.put("afterTextTime", "0");
                advance.put("beforeTextTime", "2");
                advance.put("loopTime", "1");
                int subTitlesAnim = commonSetting.getSubTitlesAnim();
                // A highlight colour is sent only for subtitle animation types other than 0 and 1.
                // For example, type 2 sends highlightColor and type 0 does not; subtitleType is
                // always sent.
                if (subTitlesAnim != 0 && subTitlesAnim != 1) {
                    fontparam.put("highlightColor", commonSetting.getHighlightingColor());
                }
                fontparam.put("subtitleType", subTitlesAnim);
                fontparam.put("fontSize", commonSetting.getSrtSize());
                fontparam.put("fontColor", commonSetting.getSrtColor());
                fontparam.put("fontName", FontManager.getInstance().getFontName());
                fontparam.put("fontCode", FontManager.getInstance().getFontCode());
                fontparam.put("fontPosition", "25");
                fontparam.put("shadow", "false");
                fontparam.put("box", "true");
                synthrequest.put("advance", advance);
                if (!is) {
                    body.put("synthrequest", synthrequest);
                }
                body.put("fontparam", fontparam);
                if (resourceIds == null) {
                    resourceIds = new ArrayList<>();
                }
                body.put("shotids", resourceIds);
                // The ratio id is picked by the saved position index in DataManager's ratio list.
                // refreshSubtitle uses the same index for the label, so the two stay consistent.
                body.put("ratio", DataManager.getInstance().getVideoRatios().get(commonSetting.getVideoRadioPosition()).id);
                body.put("enablesrt", commonSetting.getIsSrt());
                // A job created from a sample is titled with the sample name; otherwise a
                // generated name is used.
                if (mixedsInfo != null && mixedsInfo.getSampleid() != null) {
                    body.put("title", mixedsInfo.getName());
                } else {
                    body.put("title", GoodMixedCustomizeNavigationKt.generateName());
                }
                if (urls != null) {
                    body.put("urls", urls);
                }
                body.put("fcode", "fvid0211");
                // Second stage, reached only after the sensitivity check succeeds; all three
                // outcomes dismiss the loading dialog.
                ApiClient2.submitRequest(GoodsMixedCreateActivity.this, "13008", body, new ApiCallback() {
                    @Override
                    public void onFailed(String code, List<String> msg) {
                        dismissLoading();
                        if (msg != null && !msg.isEmpty()) {
                            showToast("注意敏感词：" + msg.get(0));
                            Utils.illegalMessageCode(msg, getBinding().inputText, string);
                            UmengUtil.useEventMapUserUse("-1", UserManager.USER_TOOLS_EVENT, "敏感词" + msg.get(0), GOOD_MIXED_LABEL);
                        }
                    }

                    @Override
                    public void onSuccess(String content) {
                        dismissLoading();
                        UmengUtil.useEventMapUserUse(UserManager.USER_TOOLS_EVENT, "成功", GOOD_MIXED_LABEL);
                        // Posted on the shared "refresh" tag. This activity's own onRefresh
                        // ignores the REFRESH_WORK_LIST type, so only other subscribers react to
                        // it.
                        RxBus.get().post("refresh", new RefreshEvent2("REFRESH_WORK_LIST"));
                        MixedResultNavigator.navigate(GoodsMixedCreateActivity.this, mixedsInfo);
                        finish();
                    }

                    @Override
                    public void onFailed(String msg) {
                        dismissLoading();
                        showToast(msg);
                        UmengUtil.useEventMapUserUse("-1", UserManager.USER_TOOLS_EVENT, msg, GOOD_MIXED_LABEL);
                    }
                });
            }

            @Override
            public void onFailed(String msg) {
                showToast(msg);
                dismissLoading();
            }

            @Override
            public void onFailed(String code, String msg) {
                showToast(msg);
                dismissLoading();
            }
        });
    }


    private void onBgmClick(View v) {
        startActivity(new Intent(this, SelectBgmActivity.class));
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Writes "length/max"; for example, 12 characters with a limit of 1000 gives "12/1000". The
     * binding null check covers calls that arrive before the views exist.
     */
    private void updateCharCount() {
        if (getBinding() == null) return;
        int length = getBinding().inputText.getText().toString().length();
        getBinding().charCountText.setText(length + "/" + maxLength);
    }

    public static void startWithResources(Context context, ArrayList<Integer> resourceIds, GoodMixeds mixedsInfo) {
        Intent intent = new Intent(context, GoodsMixedCreateActivity.class);
        intent.putExtra(GOOD_MIXEDS_KEY, mixedsInfo);
        intent.putIntegerArrayListExtra(RESOURCE_IDS_KEY, resourceIds);
        context.startActivity(intent);
    }


    @SuppressLint("SetTextI18n")
    private void refreshAnchor() {
        Anchor anchor = TtsManager.getInstance().getAnchor(GoodsMixedCreateActivity.ANCHOR_ID);
        if (anchor != null && anchor.getDetail() != null && anchor.getDetail().getAnchor() != null) {
            if (TextUtils.equals(anchor.getDetail().getAnchor().getId(), "hs2_zh_male_silang")) {
                TtsManager.getInstance().setAnchor(GoodsMixedCreateActivity.ANCHOR_ID,
                        ConfigManager.getInstance().getDefaultAnchorId(),
                        ConfigManager.getInstance().getDefaultSpeed());
                Anchor chosen = TtsManager.getInstance().getAnchor(GoodsMixedCreateActivity.ANCHOR_ID);
                if (chosen != null && chosen.getDetail() != null && chosen.getDetail().getAnchor() != null) {
                    anchor = chosen;
                }
            }
            String name = anchor.getDetail().getAnchor().getName();
            Anchor anchorByName = TtsManager.getInstance().getAnchorByName(name);
            getBinding().anchorNameText.setText(anchorByName != null ? anchorByName.getDetail().getAnchor().getName() : name);
        }
    }


    private void setInputText(String string) {
        getBinding().inputText.setText(string);
    }

    /**
     * Shows "无" when no music name is stored or background music is switched off; otherwise it
     * shows the stored name.
     */
    private void refreshMusic() {
        CommonSetting commonSetting = CommonSetting.instance();
        String musicText = commonSetting.getBackgroundMusicName();
        if (StringUtil.isEmpty(musicText) || !commonSetting.getIsBackgroundMusic()) {
            musicText = "无";
        }
        getBinding().musicText.setSelected(true);
        getBinding().musicText.setText(musicText);
    }

    /**
     * Wires every button. The background dialog is registered against this activity here, and the
     * ratio button opens the shared ratio dialog.
     */
    private void bindListeners() {
        getBinding().clearButton.setOnClickListener(v -> onClearClick(v));
        getBinding().templateButton.setOnClickListener(v -> onTemplateClick(v));
        getBinding().dubbingButton.setOnClickListener(v -> onDubbingClick(v));
        VideoSettingBgDialog.INSTANCE.register(this);
        getBinding().ratioButton.setOnClickListener(v -> {
            VideoSettingRatioDialog.INSTANCE.showSettingBgDialog();
            GravityEngineAutoTrackHelper.trackViewOnClick(v);
        });
        getBinding().bgmButton.setOnClickListener(v -> onBgmClick(v));
        getBinding().videoSettingButton.setOnClickListener(v -> onVideoSettingClick(v));
        getBinding().createButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input is replaced by "0" before submitting, so the sensitivity check
                // always receives a non-empty string; is=true leaves out the TTS request.
                String s = getBinding().inputText.getText().toString();
                if (StringUtil.isEmpty(s)) {
                    s = "0";
                }
                submitCreate(s, true);
                GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
            }
        });
        getBinding().aiCopyButton.setOnClickListener(v -> onAiCopyClick(v));
    }

    /**
     * Sets the subtitle label, for example "40px" when subtitles are on at size 40 and "关" when
     * they are off, and the ratio title from the saved ratio index.
     */
    private void refreshSubtitle() {
        CommonSetting commonSetting = CommonSetting.instance();
        int srtSize = commonSetting.getSrtSize();
        boolean isSrt = commonSetting.getIsSrt();
        String srtString = isSrt ? srtSize + "px" : "关";
        getBinding().srtText.setText(srtString);
        String title = DataManager.getInstance().getVideoRatios().get(commonSetting.getVideoRadioPosition()).title;
        getBinding().ratioText.setText(title);
    }

    /**
     * Does all of the screen's setup, not just the title bar: it reads the extras, registers the
     * result launcher and text watcher, loads sample texts, binds the buttons and fills the
     * setting labels.
     */
    @SuppressLint({"SetTextI18n", "ClickableViewAccessibility"})
    @Override
    protected void initTitleBar() {
        applyStatusBarImmersion(getBinding().titleBar.container);
        getBinding().titleBar.titleText.setText("台词配音");
        // Registered before any setting screen can post, so refresh events are received; the
        // matching unregister is in onDestroy.
        RxBus.get().register(this);
        maxLength = ConfigManager.getInstance().getMaxLength();
        getBinding().charCountText.setText("0/" + maxLength);
        getBinding().inputText.setMaxLength(maxLength);
        Intent intent = getIntent();
        // "key" falls back to "0" when empty; "key2" prefills the input, and the counter is
        // updated right after.
        key = intent.getStringExtra("key");
        prefillText = intent.getStringExtra("key2");
        resourceIds = intent.getIntegerArrayListExtra(RESOURCE_IDS_KEY);
        mixedsInfo = (GoodMixeds) intent.getSerializableExtra(GOOD_MIXEDS_KEY);
        urls = intent.getStringArrayListExtra(URLS_KEY);
        if (urls != null && !urls.isEmpty()) {
            getBinding().createButton.setVisibility(View.GONE);
        }
        if (StringUtil.isEmpty(key)) {
            key = "0";
        }
        if (StringUtil.isNotEmpty(prefillText)) {
            getBinding().inputText.setText(prefillText);
            updateCharCount();
        }
        // Shared by the AI copy screen and openCopyGenerator. On RESULT_OK the returned "key"
        // extra replaces the whole input. The launcher is registered during setup, which
        // registerForActivityResult requires before the activity is started.
        activityLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                if (result.getResultCode() == RESULT_OK) {
                    String string = result.getData().getStringExtra("key");
                    getBinding().inputText.setText(string);
                }
            }
        });

        // The counter is refreshed on every change, including programmatic setText calls from
        // results, events and sample taps.
        getBinding().inputText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateCharCount();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        getBinding().inputText.setOnTouchListener((v, event) -> handleEditTouch(v, event));
        textAdapter = new TextAdapter();
        getBinding().textList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Sample texts are fetched only when a sample id exists. The horizontal list gets its
        // adapter only when the response has text, and tapping an item copies that text into the
        // input. Errors are ignored, which leaves the list empty.
        if (mixedsInfo!=null && mixedsInfo.getSampleid()!=null){
            DataManager.getInstance().requestGoodMixedSample(mixedsInfo.getSampleid(), new ResultCallback<GoodMixedeSampleInfoRsp>() {
                @Override
                public void onSuccess(GoodMixedeSampleInfoRsp rsp) {
                    if (rsp != null && rsp.getData() != null) {
                        if (rsp.getData().getText() != null) {
                            List<String> text = rsp.getData().getText();
                            LogUtils.d(TAG, "onSuccess: " + GsonUtils.beanToJson(text));
                            getBinding().textList.setAdapter(textAdapter);
                            textAdapter.setData(text);
                            textAdapter.setOnItemClickListener((adapter, view, position) ->{
                                fillSampleText(text, adapter, view, position);
                            });
                        }
                        if (StringUtil.isNotEmpty(rsp.getData().getDuration())) {
                            long parseLong = Long.parseLong(rsp.getData().getDuration());
                            estimatedDuration = (int) (parseLong * 4);
                        }
                    }
                }

                private void fillSampleText(List<String> text, BaseQuickAdapter adapter, View view, int position) {
                    getBinding().inputText.setText(text.get(position));
                }

                @Override
                public void onError(String msg) {

                }
            });
        }
        bindListeners();
        refreshAnchor();
        refreshSubtitle();
        refreshMusic();
        onVideoBackdropChanged();
    }

    /**
     * Cancels the pending request after the base back handling runs.
     */
    @Override
    public void onBackClick() {
        super.onBackClick();
        if (pendingRequest != null) {
            ApiClient2.cancelRequest(pendingRequest);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (pendingRequest != null) {
            ApiClient2.cancelRequest(pendingRequest);
        }
        RxBus.get().unregister(this);
    }

    /**
     * Runs on the main thread so that views can be updated. It dispatches on the event type; types
     * not listed here, such as REFRESH_WORK_LIST, are ignored.
     */
    @Subscribe(tags = {@Tag("refresh")}, thread = EventThread.MAIN_THREAD)
    public void onRefresh(RefreshEvent2 refreshEvent) {
        String type = refreshEvent.type;
        if ("anchor".equals(type)) {
            refreshAnchor();
        } else if ("music".equals(type)) {
            refreshMusic();
        } else if ("srt".equals(type)) {
            refreshSubtitle();
        } else if ("textChange".equals(type)) {
            setInputText(refreshEvent.getContent());
        } else if ("VIDEO_BACKDROP".equals(type)) {
            onVideoBackdropChanged();
        }
    }

    /**
     * Looks up the SortInfo for the key; when it is missing, a toast is shown and nothing
     * launches. Otherwise it passes the title, prompt id, plate flag, source label, sample,
     * creators and any examples to GoodMixedCreate2Activity. It launches through activityLauncher
     * so the returned text lands in the input.
     */
    private void openCopyGenerator(String key, boolean showPlate) {
        Intent intent = new Intent();
        SortInfo sortInfo = SortInfoManager.getInstance().getSortInfo(key);
        if (sortInfo == null) {
            showToast("AI文案配置异常，请稍后重试");
            return;
        }
        intent.setClass(this, GoodMixedCreate2Activity.class);
        intent.putExtra("title", sortInfo.title);
        intent.putExtra("promptId", sortInfo.promptId);
        intent.putExtra("isShowPlate", showPlate);
        intent.putExtra("from", GOOD_MIXED_LABEL);
        intent.putExtra(GOOD_MIXEDS_KEY, mixedsInfo);
        intent.putExtra("creaters", (Serializable) sortInfo.creaters);
        List<ExampleBean> examples = sortInfo.example;
        if (examples != null) {
            intent.putExtra("examples", (Serializable) examples);
        }
        // Logs the entry analytics event with the label and the SortInfo title before launching.
        UmengUtil.enterEvent(GOOD_MIXED_LABEL, sortInfo.title);
        activityLauncher.launch(intent);
    }

}
