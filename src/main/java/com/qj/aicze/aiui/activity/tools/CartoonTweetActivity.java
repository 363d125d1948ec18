/*
 * This activity turns typed or chosen story text into a comic-style storyboard request.
 * initTitleBar reads the intent extras and registers the result launcher and RxBus, then loads text
 * examples and painting styles asynchronously. When each list arrives, it fills its horizontal
 * list and may pick the style to highlight, so both lists must be present before the style list
 * scrolls to the selected style. Dubbing, music, subtitle and ratio settings live in shared
 * singletons; the labels are re-read from there on setup and on RxBus "refresh" events. Generating
 * posts the text, keeps the request handle for cancelling on back or destroy, and opens
 * StoryboardActivity with the parsed result and the chosen style.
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
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.Toaster;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.qj.aicze.AppState;
import com.qj.aicze.R;
import com.qj.aicze.aiui.activity.BaseVBActivity;
import com.qj.aicze.aiui.activity.SelectBgmActivity;
import com.qj.aicze.aiui.activity.SelectDubbingActivity;
import com.qj.aicze.aiui.activity.VideoSettingActivity;
import com.qj.aicze.aiui.adapter.rv.CartoonCopySampleAdapter;
import com.qj.aicze.aiui.adapter.rv.CartoonTweetStyleAdapter;
import com.qj.aicze.api.ApiClient2;
import network.http.RequestCall;
import com.qj.aicze.callback.ApiCallback;
import com.qj.aicze.callback.ResultCallback;
import com.qj.aicze.callback.UserToolsCallback;
import com.qj.aicze.binding.ActivityCartoonTweetBinding;
import com.qj.aicze.event.RefreshEvent2;
import com.qj.aicze.manager.DataManager;
import com.qj.aicze.manager.TaskManager;
import com.qj.aicze.manager.UserManager;
import com.qj.aicze.model.AnchorTypes;
import com.qj.aicze.network.bean.BaseNetListBean2;
import com.qj.aicze.network.bean.PaintingStyleBean;
import com.qj.aicze.network.bean.StoryboardBean;
import com.qj.aicze.network.bean.VideoTextExampleBean;
import com.qj.aicze.tts.Anchor;
import com.qj.aicze.tts.TtsManager;
import com.qj.aicze.utils.CommonSetting;
import com.qj.aicze.utils.GsonUtils;
import com.qj.aicze.utils.SPUtils;
import com.qj.aicze.utils.StringUtil;
import com.qj.aicze.utils.UmengUtil;
import com.qj.aicze.utils.Utils;
import com.qj.aicze.utils.VideoSettingBgDialog;

import java.util.HashMap;
import java.util.List;

public class CartoonTweetActivity extends BaseVBActivity<ActivityCartoonTweetBinding> {
    /**
     * Intent extra read into exampleTitle; syncExampleText uses it to choose which loaded example
     * replaces the input.
     */
    public static final String EXTRA_EXAMPLE_TITLE = "extra_example_title";
    /**
     * Key under which TtsManager stores and applies the chosen anchor and its list position; also
     * passed to the dubbing screen and sent with every analytics event here.
     */
    public static final String CURRENT_ANCHOR_NAME = "小说漫画-分镜";
    private static final String TAG = "CartoonTweetActivity";
    CartoonCopySampleAdapter copySampleAdapter;
    CartoonTweetStyleAdapter styleAdapter;
    /**
     * First item of the loaded examples; its style id decides which style is highlighted. Stays
     * null until the examples request succeeds.
     */
    VideoTextExampleBean selectedExample;
    /**
     * Created only in the styles success callback; the posted scroll in scrollToSelectedStyle
     * relies on it being set by then.
     */
    private LinearLayoutManager layoutManager;
    /**
     * Sent to requestVideoTextExamples; taken from the "key" extra and forced to "0" when that
     * extra is missing or empty.
     */
    private String sourceKey = null;
    /**
     * Handle of the latest storyboard post only; a newer post overwrites it, and it is cancelled
     * on back and on destroy.
     */
    private RequestCall request;
    /**
     * Registered once in initTitleBar and shared by both AI copy entry points; a RESULT_OK reply
     * replaces the input with its "key" extra.
     */
    private ActivityResultLauncher<Intent> resultLauncher;
    /**
     * Filled from the "key2" extra, which is the extra start writes.
     */
    private String initialText = null;
    private String exampleTitle = null;

    /**
     * Serves as both the input's length limit and the counter's denominator. The limit is applied
     * once in initTitleBar, so changing this field later only changes the counter text.
     */
    private int maxTextLength = 500;

    /**
     * Puts the text under "key2" only, so the opened screen falls back to source key "0" and has
     * no example title.
     */
    public static void start(Context context, String text) {
        Intent intent = new Intent(context, CartoonTweetActivity.class);
        intent.putExtra("key2", text);
        context.startActivity(intent);
    }

    private void openAiCopyGeneration(View clickView) {
        resultLauncher.launch(new Intent(this, AICopyGenerationActivity.class));
        GravityEngineAutoTrackHelper.trackViewOnClick(clickView);
    }

    private void onRandomExampleClick(View clickView) {
        fillRandomExample();
        GravityEngineAutoTrackHelper.trackViewOnClick(clickView);
    }

    /**
     * Empty input stops with a toast. Otherwise Utils.showInputTextTip decides the next step:
     * onAiCopy goes through resultLauncher, and onContinue generates from the text captured at
     * click time, not from any later edit. The click is tracked on both paths.
     */
    private void onGenerateClick(View clickView) {
        String text = getBinding().contentEdit.getText().toString();
        if (StringUtil.isEmpty(text)) {
            showToast("请输入文案");
            GravityEngineAutoTrackHelper.trackViewOnClick(clickView);
            return;
        }
        Utils.showInputTextTip(this, "CartoonTweetActivity", text, new UserToolsCallback() {
            @Override
            public void onAiCopy() {
                Intent intent = new Intent(CartoonTweetActivity.this, AICopyGenerationActivity.class);
                resultLauncher.launch(intent);
            }

            @Override
            public void onContinue() {
                generateStoryboard(text);
            }
        });
        GravityEngineAutoTrackHelper.trackViewOnClick(clickView);
    }

    /**
     * Null-checked because the text watcher can fire from setText; counts UTF-16 chars of the
     * whole text, e.g. 12 chars gives "12/500".
     */
    private void updateTextCount() {
        if (getBinding() == null) return;
        int currentCharCount = getBinding().contentEdit.getText().toString().length();
        getBinding().countText.setText(currentCharCount + "/" + maxTextLength);
    }

    private void updateBgmLabel() {
        String bgmName = CommonSetting.instance().getBackgroundMusicName();
        // Falls back to the default label when no name is stored or background music is switched
        // off, so a stored name with music off still shows the fallback.
        String displayName = StringUtil.isEmpty(bgmName) || !CommonSetting.instance().getIsBackgroundMusic() ? "轻音乐" : bgmName;
        getBinding().bgmNameText.setSelected(true);
        getBinding().bgmNameText.setText(displayName);
    }

    /**
     * Math.random is in [0,1) and the cast truncates, so the index is always 0..count-1; e.g.
     * count 5 and 0.73 gives 3.65, which becomes 3. The method does nothing before examples load
     * or when the picked item has no text.
     */
    private void fillRandomExample() {
        if (copySampleAdapter == null || copySampleAdapter.getItemCount() == 0) {
            return;
        }
        int randomIndex = (int) (Math.random() * copySampleAdapter.getItemCount());
        VideoTextExampleBean item = copySampleAdapter.getItem(randomIndex);
        if (item != null && !StringUtil.isEmpty(item.getExample_text())) {
            getBinding().contentEdit.setText(item.getExample_text());
            // Moves the cursor to the end of the inserted example.
            getBinding().contentEdit.setSelection(getBinding().contentEdit.length());
        }
    }

    /**
     * Each call builds a fresh adapter and layout manager, so switching tabs drops the previous
     * selection. On error nothing changes and the old list stays. A click only moves the adapter's
     * selected position, which generateStoryboard later reads.
     */
    private void loadStyles(String styleType) {
        DataManager.getInstance().requestPaintingStylesByType(styleType, new ResultCallback<List<PaintingStyleBean>>() {
            @Override
            public void onSuccess(List<PaintingStyleBean> dataList) {
                styleAdapter = new CartoonTweetStyleAdapter(R.layout.item_cartoon_tweet_style_design);
                styleAdapter.setList(dataList);
                getBinding().styleRecycler.setAdapter(styleAdapter);
                styleAdapter.setOnItemClickListener((adapter, view, position) -> onStyleSelected(adapter, view, position));

                // Must be assigned before scrollToSelectedStyle, whose posted runnable scrolls
                // through this field.
                layoutManager = new LinearLayoutManager(CartoonTweetActivity.this, LinearLayoutManager.HORIZONTAL, false);
                getBinding().styleRecycler.setLayoutManager(layoutManager);
                scrollToSelectedStyle();
            }

            @Override
            public void onError(String message) {
            }

            private void onStyleSelected(BaseQuickAdapter adapter, View view, int position) {
                styleAdapter.setSelectedPosition(position);
            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void updateAnchorName() {
        Anchor anchor = getCurrentAnchor();
        if (anchor == null || anchor.getDetail() == null || anchor.getDetail().getAnchor() == null) {
            getBinding().anchorNameText.setText("未选择");
            return;
        }
        getBinding().anchorNameText.setText(anchor.getDetail().getAnchor().getName());
    }

    private void updateSubtitleInfo() {
        // The default size of 40 is written only when the preference key is absent, so a user's
        // chosen size is never overwritten here.
        if (!SPUtils.contains("SrtSize")) {
            CommonSetting.instance().setSrtSize(40);
        }
        int fontSize = CommonSetting.instance().getSrtSize();
        boolean isEnabled = CommonSetting.instance().getIsSrt();
        // E.g. subtitles on with size 40 show "40px"; subtitles off show the off label whatever
        // the size.
        getBinding().subtitleSizeText.setText(isEnabled ? fontSize + "px" : "关");
        // The stored ratio position is used as an index into DataManager's ratio list, and that
        // entry's title is shown.
        String ratioName = DataManager.getInstance().getVideoRatios().get(CommonSetting.instance().getVideoRadioPosition()).title;
        getBinding().ratioText.setText(ratioName);
    }

    private void refreshVideoBackdrop() {
    }

    private void initViews() {
    }

    // Replaces the input with the example whose title matches the requested one,
    // or with an example that starts with the current input.
    private void syncExampleText(List<VideoTextExampleBean> dataList) {
        // Comparisons ignore all whitespace. The title test and the prefix test run per item in
        // list order, so an earlier prefix match wins over a later title match: with input "ab"
        // and list [text "abc", matching title], the first item is used. An empty input never
        // prefix-matches.
        if (dataList == null || dataList.isEmpty()) return;
        String currentText = getBinding().contentEdit.getText().toString();
        String selectedTitle = stripWhitespace(exampleTitle);
        String inputTextKey = stripWhitespace(currentText);
        for (VideoTextExampleBean example : dataList) {
            if (example == null) continue;
            String exampleText = example.getExample_text();
            if (StringUtil.isEmpty(exampleText)) continue;
            String titleKey = stripWhitespace(example.getTitle());
            if (StringUtil.isNotEmpty(selectedTitle) && TextUtils.equals(selectedTitle, titleKey)) {
                // setText is skipped when the text is already equal, which avoids an extra change
                // event and counter update.
                if (!TextUtils.equals(example.getExample_text(), getBinding().contentEdit.getText().toString())) {
                    getBinding().contentEdit.setText(example.getExample_text());
                }
                return;
            }
            String exampleTextKey = stripWhitespace(exampleText);
            if (StringUtil.isNotEmpty(inputTextKey) && exampleTextKey.startsWith(inputTextKey) && !TextUtils.equals(exampleText, currentText)) {
                getBinding().contentEdit.setText(exampleText);
                return;
            }
        }
    }

    /**
     * Reapplies the stored anchor and starts the async position sync on every call. The anchor is
     * returned even when its detail is null, so callers must check.
     */
    private Anchor getCurrentAnchor() {
        Anchor anchor = TtsManager.getInstance().getAnchor(CURRENT_ANCHOR_NAME);
        if (anchor != null && anchor.getDetail() != null) {
            TtsManager.getInstance().applyAnchor(anchor, CURRENT_ANCHOR_NAME);
            syncAnchorPosition(anchor);
        }
        return anchor;
    }

    /**
     * Loads anchor types asynchronously, then walks them in list order. For the first type that
     * the anchor lists and whose anchor list contains its id, it saves the type index plus one and
     * the index within that list; e.g. a match at type 2, entry 4 saves (3, 4). Nothing is saved
     * when no type matches.
     */
    private void syncAnchorPosition(Anchor anchor) {
        if (anchor == null || anchor.getDetail() == null || anchor.getDetail().getAnchor() == null) {
            return;
        }
        TtsManager.getInstance().loadAnchorTypes(new TtsManager.LoadCallback<AnchorTypes>() {
            @Override
            public void onLoaded(AnchorTypes bean) {
                if (bean == null || bean.getItems() == null || bean.getItems().isEmpty()) {
                    return;
                }
                String currentAnchorId = anchor.getDetail().getAnchor().getId();
                // The anchor's type field is a comma-separated list. Entries are not trimmed, and
                // containsType compares them exactly.
                String[] anchorTypes = anchor.getDetail().getAnchor().getType().split(",");
                for (int i = 0; i < bean.getItems().size(); i++) {
                    String type = bean.getItems().get(i).getType();
                    if (!containsType(anchorTypes, type)) {
                        continue;
                    }
                    List<Anchor> typeAnchors = TtsManager.getInstance().getAnchorsByType(type);
                    int anchorPosition = indexOfAnchor(typeAnchors, currentAnchorId);
                    if (anchorPosition >= 0) {
                        TtsManager.getInstance().saveAnchorPosition(CURRENT_ANCHOR_NAME, i + 1, anchorPosition);
                        return;
                    }
                }
            }
        });
    }

    /**
     * Linear exact match; a null array or an empty target gives false.
     */
    private boolean containsType(String[] anchorTypes, String targetType) {
        if (anchorTypes == null || StringUtil.isEmpty(targetType)) {
            return false;
        }
        for (String anchorType : anchorTypes) {
            if (targetType.equals(anchorType)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Entries with an incomplete detail are skipped but still count toward the index. Returns -1
     * for a null list, an empty id or no match.
     */
    private int indexOfAnchor(List<Anchor> anchors, String anchorId) {
        if (anchors == null || StringUtil.isEmpty(anchorId)) {
            return -1;
        }
        for (int i = 0; i < anchors.size(); i++) {
            Anchor anchor = anchors.get(i);
            if (anchor == null || anchor.getDetail() == null || anchor.getDetail().getAnchor() == null) {
                continue;
            }
            if (anchorId.equals(anchor.getDetail().getAnchor().getId())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Called from both the styles and the examples callbacks, and returns early until both the
     * adapter and the example exist, so whichever request finishes last does the scroll. A
     * negative position from selectById means the example's style is not in the list.
     */
    private void scrollToSelectedStyle() {
        if (styleAdapter == null || selectedExample == null) {
            return;
        }
        int position = styleAdapter.selectById(selectedExample.getStyle_id());
        if (position < 0) {
            return;
        }
        // Posted so it runs after the list has been laid out and has a measured width and a first
        // child.
        getBinding().styleRecycler.post(new Runnable() {
            @Override
            public void run() {
                // Offset computed from the list width and the first item's height
                int startPadding = (getBinding().styleRecycler.getMeasuredWidth() / 2 - (getBinding().styleRecycler.getChildCount() > 0 ? getBinding().styleRecycler.getChildAt(0).getHeight() : 0)) / 2;
                // E.g. a width of 1080 and a first child height of 200 give (540 - 200) / 2 = 170.
                // With no children laid out yet, the offset is a quarter of the width.
                layoutManager.scrollToPositionWithOffset(position, startPadding);
            }
        });
    }

    /**
     * Null becomes "", and every whitespace run is removed, including inner ones, so "a b\n c"
     * becomes "abc"; the trim is then a no-op.
     */
    private String stripWhitespace(String text) {
        if (text == null) {
            return "";
        }
        return text.replaceAll("\\s+", "").trim();
    }

    private void onSelectDubbingClick(View clickView) {
        // Passes the same key that updateAnchorName reads back from TtsManager, so both screens
        // refer to one stored anchor.
        startActivity(new Intent(this, SelectDubbingActivity.class).putExtra(SPUtils.CURRENT_ANCHOR_KEY, CURRENT_ANCHOR_NAME));
        GravityEngineAutoTrackHelper.trackViewOnClick(clickView);
    }

    @SuppressLint({"SetTextI18n", "ClickableViewAccessibility"})
    @Override
    protected void initTitleBar() {
        applyStatusBarImmersion(getBinding().titleBar.topBar);
        getBinding().titleBar.titleText.setText("漫画推文");
        // Registered here and unregistered in onDestroy; onRefresh receives the "refresh" tag
        // events while the activity lives.
        RxBus.get().register(this);

        getBinding().countText.setText("0/" + maxTextLength);
        getBinding().contentEdit.setMaxLength(maxTextLength);
        Intent intent = getIntent();
        sourceKey = intent.getStringExtra("key");
        initialText = intent.getStringExtra("key2");
        exampleTitle = intent.getStringExtra(EXTRA_EXAMPLE_TITLE);
        if (StringUtil.isEmpty(sourceKey)) {
            sourceKey = "0";
        }
        // The initial text is set before the text watcher is attached, which is why the counter is
        // updated by hand here.
        if (StringUtil.isNotEmpty(initialText)) {
            getBinding().contentEdit.setText(initialText);
            updateTextCount();
        }
        initViews();
        // AndroidX requires launchers to be registered before the activity is started, so this
        // must stay in the setup path rather than move into a click handler.
        resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                if (result.getResultCode() == RESULT_OK) {
                    Intent data = result.getData();
                    String copyText = data.getStringExtra("key");
                    getBinding().contentEdit.setText(copyText);
                }
            }
        });

        getBinding().contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateTextCount();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // The lambda only forwards the event to onTextTouch.
        getBinding().contentEdit.setOnTouchListener((v, event) -> onTextTouch(v, event));

        // Examples for sourceKey fill the example list. Clicking an item copies its text into the
        // input. Afterwards the input is synced to the requested title or prefix, and the first
        // example's style becomes the one to highlight.
        DataManager.getInstance().requestVideoTextExamples(sourceKey, new ResultCallback<List<VideoTextExampleBean>>() {

            @Override
            public void onSuccess(List<VideoTextExampleBean> dataList) {
                copySampleAdapter = new CartoonCopySampleAdapter();
                copySampleAdapter.setList(dataList);
                copySampleAdapter.setOnItemClickListener((adapter, view, position) -> onCopySampleSelected(dataList, adapter, view, position));
                getBinding().exampleRecycler.setAdapter(copySampleAdapter);
                getBinding().exampleRecycler.setLayoutManager(new LinearLayoutManager(CartoonTweetActivity.this, LinearLayoutManager.HORIZONTAL, false));
                syncExampleText(dataList);
                if (dataList != null && !dataList.isEmpty()) {
                    selectedExample = dataList.get(0);
                    scrollToSelectedStyle();
                }
            }

            @Override
            public void onError(String error) {
            }

            private void onCopySampleSelected(List<VideoTextExampleBean> dataList, BaseQuickAdapter adapter, View view, int position) {
                // Indexes the same list that was handed to the adapter, so positions line up.
                VideoTextExampleBean exampleBean = dataList.get(position);
                getBinding().contentEdit.setText(exampleBean.getExample_text());
            }
        });

        // The standard style set is loaded first, which matches the tab state that
        // bindClickListeners sets right after.
        loadStyles("tuiWenImgStyle");
        bindClickListeners();
        updateAnchorName();
        updateSubtitleInfo();
        updateBgmLabel();
        refreshVideoBackdrop();
    }

    // While the input can scroll vertically, keep the parent from taking over the touch.
    private boolean onTextTouch(View v, MotionEvent event) {
        if (Utils.canVerticalScroll(getBinding().contentEdit)) {
            v.getParent().requestDisallowInterceptTouchEvent(true);
            if (event.getAction() == MotionEvent.ACTION_UP) {
                v.getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        // Always returns false so the edit text still handles the touch itself; the parent regains
        // interception once the finger lifts.
        return false;
    }

    /**
     * Used by the "textChange" refresh event to replace the input from outside.
     */
    private void setInputText(String text) {
        getBinding().contentEdit.setText(text);
    }

    /**
     * Sets the initial tab state to the standard tab, with only its container visible, and wires
     * every button; the generate button leads to generateStoryboard.
     */
    private void bindClickListeners() {
        getBinding().styleTab.setSelected(true);
        getBinding().proStyleTab.setSelected(false);
        getBinding().styleContainer.setVisibility(View.VISIBLE);
        getBinding().proStyleContainer.setVisibility(View.GONE);

        getBinding().clearButton.setOnClickListener(this::onClearTextClick);
        getBinding().randomButton.setOnClickListener(this::onRandomExampleClick);
        getBinding().aiCopyButton.setOnClickListener(this::openAiCopyGeneration);
        getBinding().dubbingButton.setOnClickListener(this::onSelectDubbingClick);

        // Registered before any click can show the dialog; onDestroy dismisses its loading state.
        VideoSettingBgDialog.INSTANCE.register(this);
        getBinding().backdropButton.setOnClickListener(v -> {
            VideoSettingBgDialog.showSettingBgDialog();
            GravityEngineAutoTrackHelper.trackViewOnClick(v);
        });

        getBinding().bgmButton.setOnClickListener(this::onBgmClick);
        getBinding().videoSettingButton.setOnClickListener(this::onVideoSettingClick);

        getBinding().styleTab.setOnClickListener(this::onTuiWenStyleClick);
        getBinding().proStyleTab.setOnClickListener(this::onTuiWenStyle3Click);
        getBinding().generateButton.setOnClickListener(this::onGenerateClick);
    }

    private void onClearTextClick(View clickView) {
        getBinding().contentEdit.setText("");
        GravityEngineAutoTrackHelper.trackViewOnClick(clickView);
    }

    /**
     * Flips the tabs first, then reloads the pro style set into a new adapter, so the earlier
     * selection is lost.
     */
    private void onTuiWenStyle3Click(View clickView) {
        switchMode(true);
        loadStyles("tuiWenImgStyle3Pro");
        GravityEngineAutoTrackHelper.trackViewOnClick(clickView);
    }

    private void onTuiWenStyleClick(View clickView) {
        switchMode(false);
        loadStyles("tuiWenImgStyle");
        GravityEngineAutoTrackHelper.trackViewOnClick(clickView);
    }

    private void onBgmClick(View clickView) {
        startActivity(new Intent(this, SelectBgmActivity.class));
        GravityEngineAutoTrackHelper.trackViewOnClick(clickView);
    }

    private void onVideoSettingClick(View clickView) {
        startActivity(new Intent(this, VideoSettingActivity.class));
        GravityEngineAutoTrackHelper.trackViewOnClick(clickView);
    }

    /**
     * Both tabs and both containers flip together, so exactly one tab is selected and one
     * container is visible.
     */
    private void switchMode(boolean enableStyle3) {
        getBinding().styleTab.setSelected(!enableStyle3);
        getBinding().proStyleTab.setSelected(enableStyle3);
        getBinding().styleContainer.setVisibility(enableStyle3 ? View.GONE : View.VISIBLE);
        getBinding().proStyleContainer.setVisibility(enableStyle3 ? View.VISIBLE : View.GONE);
    }

    private void generateStoryboard(String text) {
        // Refuses to start when another task is running and the app allows only one task at a
        // time.
        if (TaskManager.getInstance().hasRunningTask() && AppState.isSingleTask) {
            Toaster.show("已有正在执行的任务");
            return;
        }
        if (styleAdapter == null) {
            showToast("画风加载中，请稍后");
            return;
        }
        showLoading("分镜中...");
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "1");
        params.put("text", text);
        // Posts type "1" and the text to "1034"; the handle is kept so back and destroy can cancel
        // it.
        request = ApiClient2.post(this, "1034", params, new ApiCallback() {
            @Override
            public void onFailed(String error) {
                dismissLoading();
                showToast(error);
                UmengUtil.useEventMapUserUse("-1", UserManager.eventKey, error, CURRENT_ANCHOR_NAME);
            }

            @Override
            public void onSuccess(String data) {
                dismissLoading();
                // Parses the whole response as a list wrapper of StoryboardBean and passes its
                // data, the text and the adapter's selected style on to StoryboardActivity.
                BaseNetListBean2<StoryboardBean> response = GsonUtils.buildGson().fromJson(data, new TypeToken<BaseNetListBean2<StoryboardBean>>() {
                }.getType());
                StoryboardActivity.start7(CartoonTweetActivity.this, text, response.getData(), styleAdapter.getSelectedItem(), "小说漫画-制作");
                UmengUtil.useEventMapUserUse(UserManager.eventKey, "成功", CURRENT_ANCHOR_NAME);
            }

            @Override
            public void onFailed(String code, List<String> msg) {
                dismissLoading();
                try {
                    if (msg != null && !msg.isEmpty()) {
                        showToast("敏感词：" + msg.get(0));
                        Utils.illegalMessageCode(msg, getBinding().contentEdit, getBinding().contentEdit.getText().toString());
                        UmengUtil.useEventMapUserUse("-1", UserManager.eventKey, "敏感词" + msg.get(0), CURRENT_ANCHOR_NAME);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onBackClick() {
        super.onBackClick();
        if (request != null) {
            ApiClient2.cancel(request);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (request != null) {
            ApiClient2.cancel(request);
        }
        RxBus.get().unregister(this);
        VideoSettingBgDialog.dismissLoading();
    }

    @Subscribe(tags = {@Tag("refresh")}, thread = EventThread.MAIN_THREAD)
    public void onRefresh(RefreshEvent2 data) {
        String key = data.key;
        if ("anchor".equals(key)) {
            updateAnchorName();
        } else if ("music".equals(key)) {
            updateBgmLabel();
        } else if ("srt".equals(key)) {
            updateSubtitleInfo();
        } else if ("VIDEO_BACKDROP".equals(key)) {
            refreshVideoBackdrop();
        } else if ("textChange".equals(key)) {
            setInputText(data.getValue());
        }
    }
}
