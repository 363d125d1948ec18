/*
 * Builds a marketing-video task from the user's text, a chosen picture style and a chosen
 * background. The style and background lists for `typeId` come from `DataManager`, and the user
 * can upload a background of their own. Text comes back from `CreateForMarketActivity` through a
 * result launcher. On create, the text is checked for sensitive words and then sent with
 * `ApiClient2`, along with dubbing, music and subtitle settings read from `CommonSetting`,
 * `TtsManager` and `FontManager`. Other screens change those settings and post a "refresh" `RxBus`
 * event, which redraws the matching label here. Adapters and launchers are set up in `initContent`
 * before the first style load, because the load callback writes into them.
 */
package com.qj.aicze.aiui.activity.tools;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cyranor.camera.utils.DebugLog;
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
import com.qj.aicze.aiui.activity.SelectBgmActivity;
import com.qj.aicze.aiui.activity.SelectDubbingActivity;
import com.qj.aicze.aiui.activity.VideoSettingActivity;
import com.qj.aicze.aiui.adapter.rv.MarketTweetStyleAdapter;
import com.qj.aicze.aiui.adapter.rv.VideoBgRVAdapter;
import com.qj.aicze.api.ApiClient2;
import com.qj.aicze.callback.ApiCallback;
import com.qj.aicze.callback.ResultCallback;
import com.qj.aicze.api.error.ErrorHandler;
import com.qj.aicze.event.RefreshEvent2;
import com.qj.aicze.manager.ConfigManager;
import com.qj.aicze.manager.DataManager;
import com.qj.aicze.manager.FontManager;
import com.qj.aicze.manager.TaskManager;
import com.qj.aicze.manager.UploadManager;
import com.qj.aicze.manager.UserManager;
import com.qj.aicze.manager.VipManager;
import com.qj.aicze.network.bean.MarketStyleAndBgsBean;
import com.qj.aicze.network.bean.MarketStyleAndBgsResult;
import com.qj.aicze.network.bean.TextBean;
import com.qj.aicze.tts.Anchor;
import com.qj.aicze.tts.TtsManager;
import com.qj.aicze.tts.TtsTextUtil;
import com.qj.aicze.utils.CommonSetting;
import com.qj.aicze.utils.GsonUtils;
import com.qj.aicze.utils.LogUtils;
import com.qj.aicze.utils.PermissionUtils;
import com.qj.aicze.utils.PicCheckUtils;
import com.qj.aicze.utils.RecyclerViewManagerKt;
import com.qj.aicze.utils.SensitivityCheckUtils;
import com.qj.aicze.utils.StringUtil;
import com.qj.aicze.utils.UmengUtil;
import com.qj.aicze.utils.Utils;
import com.qj.aicze.widget.ChineseNumberEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * One screen serves all marketing sources; the `from` extra picks the title and the `fcode` sent
 * on submit.
 */
public class MarketTweetDetailActivity2 extends BaseActivity {

    @BindView(R.id.m_back_iv)
    ImageView mBackIv;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_right_tv2)
    TextView mRightTv2;
    @BindView(R.id.tvDraw)
    TextView tvDraw;
    @BindView(R.id.tvDrawPro)
    TextView tvDrawPro;
    @BindView(R.id.m_style_rv)
    RecyclerView mStyleRv;
    @BindView(R.id.m_input_et)
    ChineseNumberEditText mInputEt;
    @BindView(R.id.m_add_tv)
    TextView mAddTv;
    @BindView(R.id.m_change_txt_ll)
    LinearLayout mChangeTxtLl;
    @BindView(R.id.dubbing_tv)
    TextView mAnchorTv;
    @BindView(R.id.audio_tv)
    TextView mMusicTv;
    @BindView(R.id.video_tv)
    TextView mVideoTv;
    @BindView(R.id.bg_iv)
    ImageView mBgIv;
    @BindView(R.id.m_backgroud_rv)
    RecyclerView mBackgroudRv;
    /**
     * Holds the style list for whichever tab is active; its selected item is read again at submit
     * time by `buildStyleParams` and by the type choice in `submitTweet`.
     */
    MarketTweetStyleAdapter styleAdapter;
    /**
     * Holds the background list with an "上传背景" placeholder inserted at index 0 after each load;
     * its selected index supplies `appendBgUrl` at submit.
     */
    VideoBgRVAdapter bgAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_market_tweet_detail2;
    }

    /**
     * Filled from the "from" extra; used as the title, passed on to `CreateForMarketActivity`, and
     * mapped to `videoCode` when submitting.
     */
    String source;
    /**
     * Filled from the "key" extra and sent as both the argument and the `type_id` parameter of
     * every style request.
     */
    String typeId;
    /**
     * Last text returned by the edit screen, later overwritten with the `EditText` contents when
     * create is tapped.
     */
    String contentText;

    // 样式列表
    private List<MarketStyleAndBgsBean> styles;
    /**
     * Backgrounds from the last successful load; uploads are inserted into it at index 1.
     */
    private List<MarketStyleAndBgsBean> bgList;
    /**
     * Styles shown on the Pro tab; each is tagged with style type "3" when loaded for that tab.
     */
    private List<MarketStyleAndBgsBean> thirdProStyles;

    private HashMap<String, MarketStyleAndBgsResult> cachedResults = new HashMap<>();

    /**
     * Launches the media picker; its callback checks the chosen image and then uploads it.
     */
    private ActivityResultLauncher<Intent> pickPictureLauncher;
    /**
     * Launches `CreateForMarketActivity` for both adding and changing text; a `RESULT_OK` reply
     * fills the text box.
     */
    private ActivityResultLauncher<Intent> editTextLauncher;
    /**
     * Written before every request and read inside the response, so when tabs are switched quickly
     * the list shown follows the most recent tab, not the request that answered.
     */
    private String currentStyleType; // 当前选中的样式类型

    @Override
    protected void initContent() {
        applyImmersionBarDefault(findViewById(R.id.include_title));
        // Paired with the `unregister` call in `onDestroy`; the `@Subscribe` method `onRefresh`
        // relies on this pairing.
        RxBus.get().register(this);
        source = getIntent().getStringExtra("from");
        typeId = getIntent().getStringExtra("key");
        mTitleTv.setText(source);
        // Starts on the standard tab with no text: the input box and change link stay hidden and
        // only the add button shows until the edit screen returns text.
        tvDraw.setSelected(true);
        tvDrawPro.setSelected(false);
        mInputEt.setVisibility(View.GONE);
        mAddTv.setVisibility(View.VISIBLE);
        mChangeTxtLl.setVisibility(View.GONE);
        // AndroidX requires launchers to be registered before the activity is started, so both are
        // created here rather than at click time.
        pickPictureLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                // Only this exact result code with non-null data is handled; cancelling the picker
                // or any other code leaves the screen unchanged.
                if (result.getResultCode() == PickerConfig.RESULT_CODE && result.getData() != null) {
                    ArrayList<Media> imagePaths = result.getData().getParcelableArrayListExtra("select_result");
                    if (imagePaths != null) {
                        logging.core.util.Logger.log(GsonUtils.beanToJson(imagePaths));
                        if (!imagePaths.isEmpty()) {
                            // Only the first entry is used, which matches the picker being opened
                            // with a maximum of one selection.
                            Media media = imagePaths.get(0);
                            // 上传
                            showLoading("图片检测中...");
                            // The check runs with a loading dialog; the upload starts only when
                            // the callback passes true, while false just closes the dialog.
                            PicCheckUtils.detectPicture(MarketTweetDetailActivity2.this, media.path, new Function1<Boolean, Unit>() {
                                @Override
                                public Unit invoke(Boolean isProfanity) {
                                    dismissLoading();
                                    if (isProfanity) {
                                        uploadBackground(media.path);
                                    }
                                    return null;
                                }
                            });

                        }
                    }
                }
            }
        });
        editTextLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                // When the reply carries no data, `contentText` keeps its previous value, yet the
                // box is still shown and the success toast still appears.
                if (result.getResultCode() == RESULT_OK) {
                    // 获取数据
                    Intent data = result.getData();
                    if (data != null) {
                        contentText = data.getStringExtra("key");
                    }
                    // Swaps the add button for the editable text box and the change link, so later
                    // taps go through `m_change_txt_ll`, which passes the current text back for
                    // editing.
                    mInputEt.setVisibility(View.VISIBLE);
                    mChangeTxtLl.setVisibility(View.VISIBLE);
                    mAddTv.setVisibility(View.GONE);
                    mInputEt.setText(contentText);
                    showToast("文案应用成功！");

                }
            }
        });
        mInputEt.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // When the text itself can scroll, the parent is told not to intercept, so
                // vertical drags scroll the text instead of the page; the request is released on
                // `ACTION_UP`.
                if (view.getId() == R.id.m_input_et) {
                    // 此处不能只判断View能否滑动，还要判断EditText内容是否可滑动
                    if (Utils.canVerticalScroll(mInputEt)) {
                        // 请求父级不要拦截事件
                        view.getParent().requestDisallowInterceptTouchEvent(true);
                        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                            view.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                }
                // Returning false leaves the event to the `EditText`, so cursor placement and its
                // own scrolling still work.
                return false;
            }
        });
        // Adapters must exist before `loadStyles`, because its success callback calls `setData` on
        // both.
        setupRecyclerViews();
        loadStyles("tuiWenImgStyle");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from `RxBus` after the base teardown so refresh events stop reaching a
        // destroyed screen.
        RxBus.get().unregister(this);
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {
            @Tag("refresh")
    })
    public void onRefresh(RefreshEvent2 event) {
        // Only the three known tags redraw a label ("anchor" → dubbing name, "music" → music name,
        // "srt" → subtitle size); any other tag is ignored.
        String tag = event.tag;
        if (tag.equals("anchor")) {
            updateAnchorName();
        } else if (tag.equals("music")) {
            updateMusicView();
        } else if (tag.equals("srt")) {
            updateSrtView();
        }

    }

    @OnClick({R.id.m_create_tv, R.id.tvDraw, R.id.tvDrawPro, R.id.m_add_tv, R.id.audio_ll, R.id.video_ll, R.id.m_change_txt_ll, R.id.anchor_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_create_tv:
                // Checks run in order (login, then entitlement, then text) and each failure
                // returns before any request is made.
                if (!UserManager.getInstance().isLogin()) {
                    ErrorHandler.getInstance().handleError(this, "200300", "未登录", null);
                    return;
                }
                boolean enabled = ConfigManager.getInstance().isEnabled();
                String channel = Utils.getAppChannel();
                // Creation is allowed when any one of these holds: the config flag is enabled, the
                // channel is "huawei", or the user is VIP; for example, a non-VIP user on another
                // channel with the flag off is stopped here.
                if (!enabled && !TextUtils.equals(channel, "huawei") && !VipManager.getInstance().isVip()) {
                    ErrorHandler.getInstance().handleError(this, "200305", "未开通此项权益", null);
                    return;
                }
                // The current `EditText` contents are what get submitted, so any manual edits
                // after the edit screen returned are included.
                contentText = mInputEt.getText().toString();
                if (StringUtil.isEmpty(contentText)) {
                    showToast("请生成文案");
                    return;
                }
                submitTweet(contentText);
                break;
            // Each tab switch triggers a fresh server request; the tab type only decides which
            // returned list is shown and whether its items are tagged "3".
            case R.id.tvDraw:
                tvDraw.setSelected(true);
                tvDrawPro.setSelected(false);
                loadStyles("tuiWenImgStyle");
                break;
            case R.id.tvDrawPro:
                tvDraw.setSelected(false);
                tvDrawPro.setSelected(true);
                loadStyles("tuiWenImgStyle3Pro");
                break;
            case R.id.m_add_tv:
                // Adding text passes only the source; the change path below also passes the
                // current text as "content".
                Intent addIntent = new Intent();
                addIntent.setClass(MarketTweetDetailActivity2.this, CreateForMarketActivity.class);
                addIntent.putExtra("key", source);
                editTextLauncher.launch(addIntent);
                break;
            case R.id.anchor_ll:
                // No result is read from these settings screens; their labels here are refreshed
                // through `onRefresh` when a matching event arrives.
                startActivity(new Intent(this, SelectDubbingActivity.class));
                break;
            case R.id.audio_ll:
                startActivity(new Intent(this, SelectBgmActivity.class));
                break;
            case R.id.video_ll:
                startActivity(new Intent(this, VideoSettingActivity.class));
                break;
            case R.id.m_change_txt_ll:
                Intent input = new Intent();
                input.setClass(MarketTweetDetailActivity2.this, CreateForMarketActivity.class);
                input.putExtra("key", source);
                input.putExtra("content", mInputEt.getText().toString());
                editTextLauncher.launch(input);
                break;
        }
    }

    private void updateSrtView() {
        // Example: subtitles on with size 40 shows "40px"; subtitles off shows "关" whatever the
        // size is.
        int srtSize = CommonSetting.instance().getSrtSize();
        boolean isSrt = CommonSetting.instance().getIsSrt();
        mVideoTv.setText(isSrt ? srtSize + "px" : "关");
    }

    private void updateMusicView() {
        String musicName = CommonSetting.instance().getBackgroundMusicName();
        // 未设置名称，或设置了名称但未开启时显示“无”，否则显示名称
        if (StringUtil.isEmpty(musicName)) {
            musicName = "无";
        } else {
            if (!CommonSetting.instance().getIsBackgroundMusic()) {
                musicName = "无";
            }
        }
        // Selected state is set on every redraw, including when "无" is shown.
        mMusicTv.setSelected(true);
        mMusicTv.setText(musicName);
    }

    private void setupRecyclerViews() {
        styleAdapter = new MarketTweetStyleAdapter();
        styleAdapter.setOnItemClickListener((adapter, view, position) -> onStyleItemClick(adapter, view, position));
        mStyleRv.setAdapter(styleAdapter);
        // Both lists scroll horizontally; the initial labels are drawn from saved settings once
        // the adapters are attached.
        mStyleRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        bgAdapter = new VideoBgRVAdapter();
        bgAdapter.setOnItemClickListener((adapter, view, position) -> onBackgroundItemClick(adapter, view, position));
        mBackgroudRv.setAdapter(bgAdapter);
        mBackgroudRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        updateAnchorName();
        updateSrtView();
        updateMusicView();
    }

    private void loadStyles(String type) {
        currentStyleType = type;
        HashMap<String, String> params = new HashMap<>();
        params.put("type_id", typeId);
        // The request is the same for both tabs; `type` affects only how the response is used.
        DataManager.getInstance().requestMarketStyles(typeId, params, new ResultCallback<MarketStyleAndBgsResult>() {
            @Override
            public void onSuccess(MarketStyleAndBgsResult data) {
                if (data != null) {
                    styles = data.getData().getStyles();
                    thirdProStyles = data.getData().getThirdprostyles();
                    // Tagging and the choice of list below both use `currentStyleType`.
                    // Tagged styles later make `buildStyleParams` include `styleType` and make
                    // `submitTweet` send type "5".
                    if (TextUtils.equals("tuiWenImgStyle3Pro", currentStyleType)) {
                        for (MarketStyleAndBgsBean style : thirdProStyles) {
                            style.setStyleType("3");
                        }
                    }
                    bgList = data.getData().getBgs();
                    List<MarketStyleAndBgsBean> labels = TextUtils.equals("tuiWenImgStyle3Pro", currentStyleType) ? thirdProStyles : styles;
                    styleAdapter.setData(labels);
                    // The first style is preselected, so `submitTweet` has a selected style as
                    // soon as a load succeeds.
                    styleAdapter.setSelectedPosition(0);
                    // The preview starts at the second background, which assumes the server
                    // returned at least two; the adapter selection below is set to match.
                    Glide.with(getApplicationContext())
                            .load(bgList.get(1).getBg_url())
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .skipMemoryCache(false)
                            .placeholder(R.drawable.default_image)
                            .into(mBgIv);
                    bgAdapter.setData(bgList);
                    // This placeholder carries only an id; `onBackgroundItemClick` recognises it
                    // by that id and opens the picker instead of selecting it.
                    MarketStyleAndBgsBean bgBean = new MarketStyleAndBgsBean();
                    bgBean.setId("上传背景");
                    bgAdapter.addData(0, bgBean);
                    bgAdapter.setSelectedPosition(2);
                }
            }

            @Override
            public void onError(String error) {
                // A failed load leaves the previous lists and selections in place.
                showToast(error);
            }
        });
    }

    /**
     * Only the highlighted position changes; the selected style is read later, when the task is
     * submitted.
     */
    private void onStyleItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        styleAdapter.setSelectedPosition(position);
    }

    /**
     * The `key` argument is stored under the "from" extra (the title and source), and `type` under
     * "key" (the type id).
     */
    public static void start(Activity activity, String key, String type) {
        Intent intent = new Intent(activity, MarketTweetDetailActivity2.class);
        intent.putExtra("from", key);
        intent.putExtra("key", type);
        activity.startActivity(intent);
    }

    private void pickImage() {
        // Without the permission, the user is sent to the permission flow with a short explanation
        // and the picker is not opened; they have to tap the placeholder again afterwards.
        if (!PermissionUtils.checkPermission(MarketTweetDetailActivity2.this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            ArrayList<String> des = new ArrayList<>();
            des.add("存储权限用于选择图片素材");
            ArrayList<String> permissions = new ArrayList<>();
            permissions.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
            Utils.goPermission(MarketTweetDetailActivity2.this, des, permissions);
        } else {
            Intent intent = new Intent();
            intent.setClass(this, PickerActivity.class);
            intent.putExtra("select_mode", PickerConfig.PICKER_IMAGE);//选择类型
            intent.putExtra("max_select_count", 1);//选择图片数量
            pickPictureLauncher.launch(intent);
        }
    }

    private void onBackgroundItemClick(BaseQuickAdapter<?, ?> baseAdapter, View view, int position) {
        VideoBgRVAdapter adapter = bgAdapter;
        // The placeholder is told apart from real backgrounds only by its id string, so any item
        // with that id opens the picker.
        if (TextUtils.equals(adapter.getItem(position).getId(), "上传背景")) {
            pickImage();
        } else {
            bgAdapter.setSelectedPosition(position);
            // The preview takes its URL from `bgList` at the clicked adapter position, while the
            // adapter selection decides what `submitTweet` sends.
            Glide.with(getApplicationContext())
                    .load(bgList.get(position).getBg_url())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(false)
                    .placeholder(R.drawable.default_image)
                    .into(mBgIv);
        }
    }

    /**
     * Returns an empty map when no style is selected. `styleType` is included only when it is set,
     * which among the loaded styles happens for Pro styles tagged "3".
     */
    private Map<String, Object> buildStyleParams() {
        Map<String, Object> style = new HashMap<>();
        MarketStyleAndBgsBean item = styleAdapter.getSelectedItem();
        if (item != null) {
            style.put("styles", item.getStyles());
            style.put("styleName", item.getStyle_name());
            style.put("promptWords", item.getPrompt_words());
            if (!TextUtils.isEmpty(item.getStyleType())) {
                style.put("styleType", item.getStyleType());
            }
        }
        return style;
    }

    @SuppressLint("SetTextI18n")
    private void updateAnchorName() {
        // The label changes only when the full anchor chain is present. The name is then looked up
        // again through `getAnchorByName`, and the label shows the name of the anchor that lookup
        // returns.
        Anchor currentAnchor = TtsManager.getInstance().getCurrentAnchor();
        if (currentAnchor != null && currentAnchor.getDetail() != null && currentAnchor.getDetail().getAnchor() != null) {
            String name = currentAnchor.getDetail().getAnchor().getName();
            Anchor anchor = TtsManager.getInstance().getAnchorByName(name);
            mAnchorTv.setText(String.format("%s", anchor.getDetail().getAnchor().getName()));
        }
    }

    /**
     * Kept between submits; when the source matches none of the five known names it holds whatever
     * it held before (null on the first submit).
     */
    private String videoCode;

    private void submitTweet(String text) {
        // 校验任务
        if (TaskManager.getInstance().hasRunningTask() && AppState.isRunning) {
            Toaster.show("已有正在执行的任务");
            return;
        }
        if (!UserManager.getInstance().isLogin()) {
            Utils.goLogin(this);
            return;
        }
        // The loading dialog stays up across the sensitivity check and the submit, and every exit
        // path below dismisses it.
        showLoading("请稍后...");
        List<String> imageUrls = new ArrayList<>();
        // The outcome comes back through one of three callbacks: failure with a list of hits,
        // success, or failure with a message only.
        SensitivityCheckUtils.tweetSensitivityCheck(this, text, true, new ApiCallback() {
            @Override
            public void onFailed(String errorMessage, List<String> list) {
                dismissLoading();
                try {
                    // Shows the first hit, hands the whole list to `Utils.illegalMessageCode`
                    // together with the input box and its text, and records the event. With no
                    // list, only the dialog is closed.
                    if (list != null && !list.isEmpty()) {
                        showToast("敏感词：" + list.get(0));
                        Utils.illegalMessageCode(list, mInputEt, mInputEt.getText().toString());
                        UmengUtil.useEventMapUserUse("-1", UserManager.userId, "敏感词" + list.get(0), "营销推文");
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(String errorMessage) {
                // The request nests like this: `map` holds `synthRequest` (which contains
                // `advance`) and `fontParam`, plus the style, background, type and code fields
                // added below.
                Map<String, Object> map = new HashMap<>();
                Map<String, Object> synthRequestMap = new HashMap<>();
                Map<String, Object> advanceMap = new HashMap<>();
                Map<String, Object> fontParamMap = new HashMap<>();
                // Background music is added only when music is turned on; the anchor fields below
                // are always added when an anchor exists.
                if (CommonSetting.instance().getIsBackgroundMusic()) {
                    synthRequestMap.put("bgMusic", CommonSetting.instance().getBackgroundMusicPath2());
                }
                Anchor anchor = TtsManager.getInstance().getCurrentAnchor();
                // Without a complete anchor nothing is submitted; the else branch asks the user to
                // pick the anchor again.
                if (anchor != null && anchor.getDetail() != null && anchor.getDetail().getAnchor() != null) {
                    synthRequestMap.put("anchor", anchor.getDetail().getAnchor().getId());
                    synthRequestMap.put("isEmotion", "0");
                    synthRequestMap.put("degree", "0");
                    synthRequestMap.put("style", "0");
                    synthRequestMap.put("speed", TtsManager.getInstance().getSpeed() + "");
                    synthRequestMap.put("isNewText", "1");
                    synthRequestMap.put("anchorVolume", TtsManager.getInstance().getAnchorVolume() + "");
                    synthRequestMap.put("isSrt", "1");
                    // The text goes through `TtsTextUtil.processText` before it is sent for
                    // speech.
                    synthRequestMap.put("text", TtsTextUtil.processText(text));

                    advanceMap.put("textInterval", "3");
                    advanceMap.put("musicStartTime", "0");
                    advanceMap.put("musicVolumeRatio", CommonSetting.instance().getBackgroundMusicVolumeBackstage());
                    advanceMap.put("textVolumeRatio", "1");
                    advanceMap.put("musicEndTime", "-1");
                    advanceMap.put("afterTextTime", "0");
                    advanceMap.put("beforeTextTime", "2");
                    advanceMap.put("loopTime", "1");
                    int subTitlesAnim = CommonSetting.instance().getSubTitlesAnim();
                    // 字幕动画类型 0、1 不带高亮颜色
                    if (subTitlesAnim != 0 && subTitlesAnim != 1) {
                        fontParamMap.put("highlightColor", CommonSetting.instance().getHighlightingColor());
                    }
                    fontParamMap.put("subtitleType", subTitlesAnim);
                    fontParamMap.put("fontSize", CommonSetting.instance().getSrtSize()); // 字体大小
                    fontParamMap.put("fontColor", CommonSetting.instance().getSrtColor()); // 字体颜色
                    fontParamMap.put("fontName", FontManager.getInstance().getFontName()); // 字体名称
                    fontParamMap.put("fontCode", FontManager.getInstance().getFontCode()); // 字体编码
                    // 字体位置
                    fontParamMap.put("fontPosition", "25");
                    fontParamMap.put("shadow", "false");
                    fontParamMap.put("box", "true");
                    synthRequestMap.put("advance", advanceMap);
                    map.put("synthRequest", synthRequestMap);
                    map.put("fontParam", fontParamMap);
                    // Without a selected style nothing is submitted. Pro styles tagged "3" send
                    // type as the string "5"; all others send the integer 3.
                    if (styleAdapter.getSelectedItem() == null) {
                        dismissLoading();
                        showToast("样式加载失败，请重试");
                        return;
                    }
                    if (TextUtils.equals(styleAdapter.getSelectedItem().getStyleType(), "3")) {
                        map.put("type", "5");
                    } else {
                        map.put("type", 3);
                    }
                    map.put("url", imageUrls);
                    map.put("style", buildStyleParams());
                    // `getSelectedItem` on the background adapter returns an index, which is
                    // turned back into an item here to read its URL.
                    map.put("appendBgUrl", bgAdapter.getItem(bgAdapter.getSelectedItem()).getBg_url());
                    TextBean textBean = DataManager.getInstance().getVideoRatios().get(CommonSetting.instance().getVideoRadioPosition());
                    map.put("ratio", 1);
                    map.put("enableSrt", CommonSetting.instance().getIsSrt());
                    map.put("isEffect", true);
                    // Each of the five known sources maps to its own `fcode`; the exact title
                    // passed to `start` must match one of these strings.
                    if (source.equals("书单带货")) {
                        videoCode = "fvid0301";
                    } else if (source.equals("情感语录")) {
                        videoCode = "fvid0302";
                    } else if (source.equals("儿童绘本")) {
                        videoCode = "fvid0303";
                    } else if (source.equals("知识科普")) {
                        videoCode = "fvid0304";
                    } else if (source.equals("励志鸡汤")) {
                        videoCode = "fvid0305";
                    }
                    map.put("fcode", videoCode);
                    // The task is submitted under code "13010". On success the user is taken to
                    // the work list, and each failure path logs and reports the reason.
                    ApiClient2.submit(MarketTweetDetailActivity2.this, "13010", map, new ApiCallback() {
                        @Override
                        public void onFailed(String errorMessage, List<String> list) {
                            dismissLoading();
                            // This path reports the first hit when the list has one.
                            if (list != null && !list.isEmpty()) {
                                showToast("注意敏感词：" + list.get(0));
                                LogUtils.saveLogFile2("1306 onFailed 注意敏感词:: " + list.get(0));
                                UmengUtil.useEventMapUserUse("-1", UserManager.userId, "敏感词" + list.get(0), "营销推文");
                            }
                        }

                        @Override
                        public void onSuccess(String errorMessage) {
                            UmengUtil.useEventMapUserUse(UserManager.userId, "成功", "营销推文");
                            dismissLoading();
                            // The loading dialog is closed before navigating, and the toast
                            // follows the navigation call.
                            AllWorkActivity.startWithTabAndRefresh(MarketTweetDetailActivity2.this, 0, 10);
                            showToast("任务创建完成");
                        }

                        @Override
                        public void onFailed(String errorMessage) {
                            dismissLoading();
                            showToast(errorMessage);
                            LogUtils.saveLogFile2("1306 onFailed 注意敏感词:: " + errorMessage);
                            UmengUtil.useEventMapUserUse("-1", UserManager.userId, errorMessage, "营销推文");
                        }
                    });
                } else {
                    dismissLoading();
                    showToast("主播配置异常，请重新选择主播");
                }
            }

            @Override
            public void onFailed(String errorMessage) {
                dismissLoading();
                if (TextUtils.equals(errorMessage, "内容包含敏感词，文本检测不通过！")) {
                    return;
                }
                // Any other error from the sensitivity check is shown as it is.
                showToast(errorMessage);
            }
        });
    }


    private void uploadBackground(String path) {
        // An image already uploaded from the same local path is not uploaded again;
        // `checkBackgroundExists` selects it instead.
        if (!checkBackgroundExists(path, bgAdapter, mBackgroudRv)) {
            return;
        }
        // A random UUID string is passed as the upload key, so each upload gets its own name.
        UUID uuid = UUID.randomUUID();
        UploadManager.getInstance(MarketTweetDetailActivity2.this).upload(this, path, uuid.toString(), new ApiCallback() {
            @Override
            public void onFailed(String msg) {
                logging.core.util.Logger.log(msg);
                showToast("背景上传失败，请重试");
            }

            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onSuccess(String key) {
                // The new entry keeps the local path, which lets a later pick of the same file be
                // found by `checkBackgroundExists` without uploading again.
                MarketStyleAndBgsBean marketStyleAndBgsBean = new MarketStyleAndBgsBean();
                marketStyleAndBgsBean.setId("已传背景");
                marketStyleAndBgsBean.setBg_url(key);
                marketStyleAndBgsBean.localPath = path;
                // The new background goes in at index 1, right after the slot the upload
                // placeholder takes, and is previewed and selected at that same index.
                bgList.add(1, marketStyleAndBgsBean);
                Glide.with(getApplicationContext())
                        .load(bgList.get(1).getBg_url())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .skipMemoryCache(false)
                        .placeholder(R.drawable.default_image)
                        .into(mBgIv);
                bgAdapter.setSelectedPosition(1);
                // The list was changed directly rather than through the adapter's add methods, so
                // the whole list is redrawn.
                bgAdapter.notifyDataSetChanged();
            }
        });
    }

    private static final String LOG_TAG = "MarketTweetDetailActivi";

    /**
     * Returns true when an upload should go ahead. It returns false when the adapter or path is
     * null, or when the path is already in the list; in that case it shows a toast, scrolls to the
     * item and selects it.
     */
    public boolean checkBackgroundExists(String newPath, VideoBgRVAdapter adapter, RecyclerView recyclerView) {
        if (adapter != null && newPath != null) {
            List<MarketStyleAndBgsBean> bgBeans = adapter.getData();
            if (bgBeans.isEmpty()) {
                // An empty adapter cannot hold a duplicate, so the upload is allowed.
                return true; // 列表为空时直接允许添加
            }

            // 直接遍历查找
            int existIndex = -1;
            // Only local paths are compared. Server backgrounds and the placeholder have no local
            // path, so a non-null `newPath` never matches them; for example, with local paths
            // [null, null, "/a.jpg"], picking "/a.jpg" gives index 2.
            for (int i = 0; i < bgBeans.size(); i++) {
                MarketStyleAndBgsBean bean = bgBeans.get(i);
                DebugLog.log(LOG_TAG, "checkAndUpload newPath : " + bean.localPath);
                if (TextUtils.equals(newPath, bean.localPath)) {
                    existIndex = i;
                    DebugLog.log(LOG_TAG, "checkAndUpload existIndex : " + existIndex);
                    break;
                }
            }

            if (existIndex != -1) {
                // 找到相同项，提示并定位过去
                showToast("当前选择的背景已上传");
                RecyclerViewManagerKt.scrollToCenter(recyclerView, existIndex);
                // The selection moves to the existing entry, but the preview image is not reloaded
                // here.
                adapter.setSelectedPosition(existIndex); // 选中该项
                return false;
            } else {
                // 未找到相同项，允许上传
                return true;
            }
        } else {
            return false;
        }
    }

}
