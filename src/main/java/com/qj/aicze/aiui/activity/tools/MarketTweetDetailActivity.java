/*
 * Builds a marketing-tweet video request from a painting style, a background image and copy text,
 * then submits it as a synthesis task. The intent extras are read in initContent, which registers
 * two result launchers and then calls loadStyleAndBgs; its "1207" response fills styles and bgs,
 * and setupAdapters wraps them for the two bottom dialogs. Choosing the first background entry
 * opens the media picker, and the picked file is uploaded and inserted into bgs. The generate
 * button needs copyText, which only the CreateForMarketActivity result sets; generateVideo then
 * checks state, screens the text and posts "13010" with the current selections.
 */
package com.qj.aicze.aiui.activity.tools;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.PickerConfig;
import com.dmcbig.mediapicker.entity.Media;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.Toaster;
import com.hwangjr.rxbus.RxBus;
import com.qj.aicze.BaseApplication;
import com.qj.aicze.AppState;
import com.qj.aicze.R;
import com.qj.aicze.aiui.activity.AllWorkActivity;
import com.qj.aicze.aiui.activity.BaseActivity;
import com.qj.aicze.aiui.activity.VideoSettingActivity;
import com.qj.aicze.aiui.adapter.rv.MarketTweetStyleAdapter;
import com.qj.aicze.aiui.adapter.rv.VideoBgRVAdapter;
import com.qj.aicze.aiui.dialog.BottomDialog;
import com.qj.aicze.api.ApiClient2;
import com.qj.aicze.callback.ApiCallback;
import com.qj.aicze.manager.DataManager;
import com.qj.aicze.manager.FontManager;
import com.qj.aicze.manager.TaskManager;
import com.qj.aicze.manager.UploadManager;
import com.qj.aicze.manager.UserManager;
import com.qj.aicze.network.bean.MarketStyleAndBgsBean;
import com.qj.aicze.network.bean.MarketStyleAndBgsResult;
import com.qj.aicze.tts.TtsManager;
import com.qj.aicze.tts.TtsTextUtil;
import com.qj.aicze.utils.CommonSetting;
import com.qj.aicze.utils.GsonUtils;
import com.qj.aicze.utils.LogUtils;
import com.qj.aicze.utils.PermissionUtils;
import com.qj.aicze.utils.SensitivityCheckUtils;
import com.qj.aicze.utils.StringUtil;
import com.qj.aicze.utils.UmengUtil;
import com.qj.aicze.utils.Utils;
import logging.core.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 营销推文生成视频
 */
public class MarketTweetDetailActivity extends BaseActivity {

    @BindView(R.id.m_right_tv2)
    TextView mRightTv2;
    /**
     * Taken from the "from" extra; it is shown as the page title and passed to
     * CreateForMarketActivity as its "key" extra.
     */
    private String title;
    /**
     * Taken from the "key" extra and sent as "type_id" when loading styles and backgrounds.
     */
    private String typeId;
    /**
     * Stays empty until CreateForMarketActivity returns RESULT_OK, and the generate button refuses
     * to proceed while it is empty.
     */
    private String copyText;
    MarketTweetStyleAdapter styleAdapter;
    VideoBgRVAdapter bgAdapter;
    /**
     * Both lists are replaced by the "1207" response. Once setupAdapters runs, bgs holds an upload
     * placeholder at index 0, and uploaded images are inserted at index 1.
     */
    private List<MarketStyleAndBgsBean> styles,bgs;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    /**
     * Built on the first showStyleDialog call and reused afterwards, so the adapter and its
     * selection survive across openings.
     */
    BottomDialog.Builder<BottomDialog.Builder<?>> styleDialog;
    /**
     * Both launchers are registered in initContent, before the activity starts, as
     * registerForActivityResult requires.
     */
    private ActivityResultLauncher<Intent> pickerLauncher;
    private ActivityResultLauncher<Intent> createLauncher;


    /**
     * The file is uploaded under a random UUID name, so repeated uploads of the same path do not
     * reuse a name. A failure is only logged, and the list and selection stay as they were.
     */
    private void uploadBackground(String filePath) {
        UUID uuid = UUID.randomUUID();
        UploadManager.getInstance(this).uploadFile(this, filePath, uuid.toString(), new ApiCallback() {
            @Override
            public void onFailed(String message) {
                Logger.log(message);
            }

            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onSuccess(String message) {
                // The returned message is used as the image URL. Inserting at index 1 keeps the
                // placeholder first and pushes earlier items right: [upload, A, B] becomes
                // [upload, new, A, B], and selection moves to the new entry.
                MarketStyleAndBgsBean originBgBean = new MarketStyleAndBgsBean();
                originBgBean.setId("已传背景");
                originBgBean.setBg_url(message);
                bgs.add(1, originBgBean);
                // 显示并选中刚上传的背景
                Glide.with(getApplicationContext()).load(bgs.get(1).getBg_url()).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false).placeholder(R.drawable.default_image).into(ivBg);
                bgAdapter.setSelectedPosition(1);
                // A full refresh is needed because an item was inserted and the selected index
                // changed in the same step.
                bgAdapter.notifyDataSetChanged();
            }
        });
    }



    /**
     * Steps run in order: task and login guards, a loading indicator, an asynchronous sensitivity
     * check, then the synthesis request. Every callback path dismisses the loading indicator.
     */
    private void generateVideo(String text) {
        // A new task is refused only when single-task mode is on and another task is already
        // running.
        if (TaskManager.getInstance().hasRunningTask() && AppState.isSingleTask) {
            Toaster.show("已有正在执行的任务");
            return;
        }
        if (!UserManager.getInstance().isLogin()) {
            Utils.goLogin(this);
            return;
        }

        showLoading("请稍后...");

        // The list is created empty, is not filled in this method, and is sent as the "url"
        // parameter.
        List<String> ossFilePathsList = new ArrayList<>();
        // 检测敏感词
        SensitivityCheckUtils.tweetSensitivityCheck(this, text, true, new ApiCallback() {
            @Override
            public void onFailed(String errorCode, List<String> errorList) {
                dismissLoading();
                try {
                    if (errorList != null && !errorList.isEmpty()) {
                        showToast("敏感词：" + errorList.get(0));
                        UmengUtil.useEventMapUserUse("-1", UserManager.userId, "敏感词" + errorList.get(0), "营销推文");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(String message) {
                // The request nests maps: params holds synthRequest (which holds advance),
                // fontParam and style, and each is filled before being put into its parent.
                Map<String, Object> params = new HashMap<>();
                Map<String, Object> synthRequest = new HashMap<>();
                Map<String, Object> advance = new HashMap<>();
                Map<String, Object> fontParam = new HashMap<>();

                // 配音设置
                if (CommonSetting.instance().getIsBackgroundMusic()) {// 开启了背景音乐
                    // The background-music path is sent only when background music is enabled in
                    // the settings.
                    synthRequest.put("bgMusic", CommonSetting.instance().getBackgroundMusicPath2());
                }
                synthRequest.put("anchor", TtsManager.getInstance().getSelectedSpeaker().getDetail().getAnchor().getId());
                synthRequest.put("isEmotion", "0");
                synthRequest.put("degree", "0");
                synthRequest.put("style", "0");
                synthRequest.put("speed", "" + TtsManager.getInstance().getSpeed()); // 发音人语速
                synthRequest.put("isNewText", "1");
                synthRequest.put("anchorVolume", "" + TtsManager.getInstance().getVolume());  // 发音人音量
                synthRequest.put("isSrt", "1");
                synthRequest.put("text", TtsTextUtil.formatText(text));

                advance.put("textInterval", "3"); // 每行字幕间隔
                advance.put("musicStartTime", "0");  // 背景音乐截取开始
                advance.put("musicVolumeRatio", CommonSetting.instance().getBackgroundMusicVolumeBackstage()); // 背景音乐音量
                advance.put("textVolumeRatio", "1");  // 文字音量
                advance.put("musicEndTime", "-1"); // 背景音乐截取结束
                advance.put("afterTextTime", "0"); // 文字后静音时长
                advance.put("beforeTextTime", "2");  // 文字前静音时长
                advance.put("loopTime", "1"); // 背景音乐循环

                // 字幕设置
                int subTitlesAnim = CommonSetting.instance().getSubTitlesAnim();


                // Subtitle animation values other than 0 and 1 also send a highlight colour. For
                // example, 2 sends highlightColor, while 0 or 1 send only subtitleType.
                if (subTitlesAnim != 0 && subTitlesAnim != 1) {
                    // 高亮字幕
                    fontParam.put("highlightColor", CommonSetting.instance().getHighlightingColor());
                }

                fontParam.put("subtitleType", subTitlesAnim);

                fontParam.put("fontSize", CommonSetting.instance().getSrtSize());  // 字的大小
                fontParam.put("fontColor", CommonSetting.instance().getSrtColor());  // 字体颜色
                fontParam.put("fontName", FontManager.getInstance().getFontName());  // 字体名字
                fontParam.put("fontCode", FontManager.getInstance().getFontCode());
                fontParam.put("fontPosition", "25");  // 字幕位置
                fontParam.put("shadow", "false");  // 字体阴影
                fontParam.put("box", "true");  // 字体背景

                synthRequest.put("advance", advance);

                params.put("synthRequest", synthRequest);
                params.put("fontParam", fontParam);

                params.put("type", 3);
                params.put("url", ossFilePathsList);

                // An empty map is sent here when no style is selected.
                params.put("style", buildStyleParams());
                // The URL of the background currently selected in bgAdapter, which is the same
                // entry shown in ivBg.
                params.put("appendBgUrl", bgAdapter.getItem(bgAdapter.getSelectedItem()).getBg_url());

                // The stored video ratio position indexes the list of ratios, and that entry's id
                // is sent.
                String radioId = String.valueOf(DataManager.getInstance().getVideoRatios().get(CommonSetting.instance().getVideoRadioPosition()).id);
                params.put("ratio", radioId);
                params.put("enableSrt", CommonSetting.instance().getIsSrt());
                params.put("isEffect", true);


                // The list-form onFailed reports the first rejected word. The string-form onFailed
                // shows and logs the raw message. On success, AllWorkActivity is opened before the
                // toast.
                ApiClient2.requestWithMap(MarketTweetDetailActivity.this, "13010", params, new ApiCallback() {

                    @Override
                    public void onFailed(String errorCode, List<String> errorList) {
                        dismissLoading();
                        if (errorList != null && !errorList.isEmpty()) {
                            showToast("注意敏感词：" + errorList.get(0));
                            LogUtils.saveLogFile2("1306 onFailed 注意敏感词:: " + (errorList.get(0)));
                            UmengUtil.useEventMapUserUse("-1", UserManager.userId, "敏感词" + errorList.get(0), "营销推文");
                        }
                    }

                    @Override
                    public void onSuccess(String message) {
                        UmengUtil.useEventMapUserUse(UserManager.userId, "成功", "营销推文");
                        dismissLoading();
                        AllWorkActivity.startWithTabAndRefresh(MarketTweetDetailActivity.this, 0, 10);
                        showToast("任务创建完成");
                    }

                    @Override
                    public void onFailed(String message) {
                        dismissLoading();
                        showToast(message);
                        LogUtils.saveLogFile2("1306 onFailed 注意敏感词:: " + (message));
                        UmengUtil.useEventMapUserUse("-1", UserManager.userId, message, "营销推文");
                    }
                });
            }
        });
    }


    /**
     * Built lazily in showBgDialog and reused. It shares bgAdapter with setupAdapters, so the
     * selected background persists between openings.
     */
    BottomDialog.Builder<BottomDialog.Builder<?>> bgDialog;

    /**
     * The dialog view is built only once, on the first call; later calls just show it again. The
     * list scrolls horizontally and close_iv dismisses it.
     */
    private void showBgDialog() {
        if (bgDialog != null) {
            bgDialog.show();
        } else {
            bgDialog = new BottomDialog.Builder<>(this);
            bgDialog.setContentView(R.layout.dialog_style_bg);
            TextView nameTv = bgDialog.findViewById(R.id.m_name_tv);
            RecyclerView recyclerView = bgDialog.findViewById(R.id.recycler_view);
            nameTv.setText("视频背景");

            recyclerView.setAdapter(bgAdapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

            bgDialog.setGravity(Gravity.BOTTOM).setAnimStyle(R.style.BottomAnimStyle).setCancelable(true).setCanceledOnTouchOutside(true)
                    .setOnClickListener(R.id.close_iv, (dialog, itemView) -> {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    });
            bgDialog.show();
        }
    }


    /**
     * Mirrors showBgDialog with the same layout, titled for painting style and backed by
     * styleAdapter.
     */
    private void showStyleDialog() {
        if (styleDialog != null) {
            styleDialog.show();
        } else {
            styleDialog = new BottomDialog.Builder<>(this);
            styleDialog.setContentView(R.layout.dialog_style_bg);
            TextView nameTv = styleDialog.findViewById(R.id.m_name_tv);
            RecyclerView recyclerView = styleDialog.findViewById(R.id.recycler_view);
            nameTv.setText("绘画风格");

            recyclerView.setAdapter(styleAdapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

            styleDialog.setGravity(Gravity.BOTTOM).setAnimStyle(R.style.BottomAnimStyle).setCancelable(true).setCanceledOnTouchOutside(true)
                    .setOnClickListener(R.id.close_iv, (dialog, itemView) -> {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    });
            styleDialog.show();
        }
    }

    /**
     * Records the chosen index, which buildStyleParams later reads through the adapter's
     * getSelectedItem, and closes the style dialog.
     */
    private void onStyleSelected(BaseQuickAdapter adapter, View view, int position) {
        styleAdapter.setSelectedPosition(position);
        if (styleDialog != null) {
            styleDialog.dismiss();
        }
    }

    /**
     * content arrives as the page title and key as the type id used to load styles and
     * backgrounds.
     */
    public static void start(Activity activity, String content,String key) {
        Intent intent = new Intent(activity, MarketTweetDetailActivity.class);
        intent.putExtra("from", content);
        intent.putExtra("key", key);
        activity.startActivity(intent);
    }

    /**
     * Must run only after loadStyleAndBgs has filled styles and bgs. The first style is selected
     * by default.
     */
    private void setupAdapters() {
        styleAdapter = new MarketTweetStyleAdapter();
        styleAdapter.setList(styles);
        styleAdapter.setSelectedPosition(0);
        styleAdapter.setOnItemClickListener((adapter, view, position) -> onStyleSelected(adapter, view, position));

        bgAdapter = new VideoBgRVAdapter();

        MarketStyleAndBgsBean originBgBean = new MarketStyleAndBgsBean();
        originBgBean.setId("上传背景");
        // Adding the placeholder at index 0 shifts the server backgrounds right. Index 1 is
        // therefore the first server background and becomes the default selection and preview,
        // which needs at least one background in the response.
        bgs.add(0, originBgBean);
        // 显示默认选中的背景
        Glide.with(getApplicationContext()).load(bgs.get(1).getBg_url()).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false).placeholder(R.drawable.default_image).into(ivBg);


        bgAdapter.setList(bgs);
        bgAdapter.setSelectedPosition(1);
        bgAdapter.setOnItemClickListener((adapter, view, position) -> onBgSelected(adapter, view, position));
    }

    /**
     * Tapping the "上传背景" placeholder opens the picker and leaves the selection unchanged. Any
     * other entry becomes the selection and is previewed in ivBg.
     */
    private void onBgSelected(BaseQuickAdapter adapter, View view, int position) {
        if (bgAdapter.getItem(position).getId() == "上传背景") {
            openPicker();
        } else {
            bgAdapter.setSelectedPosition(position);
            // 显示选中的背景
            Glide.with(getApplicationContext()).load(bgs.get(position).getBg_url()).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false).placeholder(R.drawable.default_image).into(ivBg);
        }
        if (bgDialog != null) {
            bgDialog.dismiss();
        }
    }

    /**
     * The type id is posted as JSON to "1207" with the application context. On success the styles
     * and backgrounds in the response replace the lists, and the adapters are rebuilt.
     */
    private void loadStyleAndBgs() {
        Map<String, Object> params = new HashMap<>();
        params.put("type_id", typeId);


        ApiClient2.requestWithJson(BaseApplication.getInstance(), "1207", GsonUtils.beanToJson(params), new ApiCallback() {
            @Override
            public void onFailed(String message) {
                showToast(message);
            }

            @Override
            public void onSuccess(String message) {
                MarketStyleAndBgsResult bean = GsonUtils.buildGson().fromJson(message, new TypeToken<MarketStyleAndBgsResult>() {
                }.getType());
                // When parsing yields null, the previous lists and adapters are kept.
                if (bean != null) {
                    styles = bean.getData().getStyles();
                    bgs = bean.getData().getBgs();
                    setupAdapters();
                }

            }
        });
    }

    /**
     * The selected style's list, name and prompt words are copied. If nothing is selected, the map
     * stays empty.
     */
    private Map<String, Object> buildStyleParams() {
        Map<String, Object> param = new HashMap<>();
        MarketStyleAndBgsBean selectStyle = styleAdapter.getSelectedItem();
        if (selectStyle != null) {
            param.put("styles", selectStyle.getStyles());
            param.put("styleName", selectStyle.getStyle_name());
            param.put("promptWords", selectStyle.getPrompt_words());
        }
        return param;
    }

    /**
     * Without the storage permission, the code sends the user to the permission flow and returns
     * without opening the picker, so the background must be tapped again afterwards. The picker is
     * limited to one item.
     */
    private void openPicker() {
        if (!PermissionUtils.checkPermission(this, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
            ArrayList<String> msgList = new ArrayList<>();
            msgList.add("存储权限用于选择图片素材");
            ArrayList<String> permissionList = new ArrayList<>();
            permissionList.add("android.permission.MANAGE_EXTERNAL_STORAGE");
            Utils.goPermission(this, msgList, permissionList);
            return;
        }
        Intent intent1 = new Intent();
        intent1.setClass(this, PickerActivity.class);
        intent1.putExtra("select_mode", PickerConfig.PICKER_IMAGE);
        intent1.putExtra("max_select_count", 1);
        pickerLauncher.launch(intent1);
    }

    /**
     * The result launchers are registered before loadStyleAndBgs is called, so both exist before
     * the user can open the picker or the copy-text screen.
     */
    @Override
    protected void initContent() {
        applyImmersionBarDefault(findViewById(R.id.include_title));
        RxBus.get().register(this);
        mRightTv2.setBackgroundResource(R.drawable.gradient_c4f8be9_275af3_r30);
        mRightTv2.setTextColor(getColor(R.color.white));
        mRightTv2.setText("生成视频");

        title = getIntent().getStringExtra("from");
        typeId = getIntent().getStringExtra("key");
        mTitleTv.setText(title);

        pickerLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        // 19901026 为图片选择器返回的结果码
                        if (result.getResultCode() == PickerConfig.RESULT_CODE) {
                            Intent data = result.getData();
                            if (data != null) {
                                ArrayList<Media> mediaList = data.getParcelableArrayListExtra("select_result");
                                if (mediaList != null) {
                                    Logger.log(GsonUtils.beanToJson(mediaList));
                                    if (!mediaList.isEmpty()) {
                                        Media media = mediaList.get(0);
                                        uploadBackground(media.path);
                                    }
                                }
                            }
                        }
                    }
                });
        createLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),

                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        // copyText is replaced only when data is present, but the success toast
                        // shows on any RESULT_OK.
                        if (result.getResultCode() == Activity.RESULT_OK) {
                            if (result.getData() != null) {
                                copyText = result.getData().getStringExtra("key");
                            }
                            showToast("文案应用成功！");
                        }
                    }
                });
        loadStyleAndBgs();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_market_tweet_detail;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }



    /**
     * ll_text opens CreateForMarketActivity through createLauncher so its result can set copyText.
     * ll_tts opens VideoSettingActivity with no result; the voice, speed and volume it stores are
     * read back from TtsManager when generateVideo builds its request.
     */
    @OnClick({R.id.ll_draw, R.id.ll_bg, R.id.ll_text, R.id.ll_tts, R.id.m_right_tv2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_draw:
                showStyleDialog();
                break;
            case R.id.ll_bg:
                showBgDialog();
                break;
            case R.id.ll_text:
                Intent intent = new Intent();
                intent.setClass(this, CreateForMarketActivity.class);
                intent.putExtra("key", title);
                createLauncher.launch(intent);
                break;
            case R.id.ll_tts:
                Intent intent1 = new Intent(this, VideoSettingActivity.class);
                startActivity(intent1);
                break;
            case R.id.m_right_tv2:
                // Generation is blocked until a copy text has been returned, with a prompt telling
                // the user to generate the copy first.
                if (StringUtil.isEmpty(copyText)) {
                    showToast("请生成文案");
                    return;
                }
                if (styleAdapter == null || bgAdapter == null) {
                    showToast("风格和背景尚未加载");
                    return;
                }
                generateVideo(copyText);
                break;
        }
    }
}
