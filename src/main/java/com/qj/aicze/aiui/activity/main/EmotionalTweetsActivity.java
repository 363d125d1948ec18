/*
 * Drives a script-to-video input screen: the user types or imports a script, picks a mode from the
 * duration list (painting styles, stock video material, an album video or pictures) and submits
 * one synthesis request. generateVideo is the central path: it checks text length and login,
 * collects the URLs for the chosen mode, uploads a local video or images first and re-enters
 * itself once they finish, then runs a sensitivity check before posting the speech, subtitle and
 * font parameters. All four modes share materialRecyclerView, swapping adapters into it and
 * reusing horizontalLayoutManager, while uploadedVideoUrl, imageUrls and pendingUploadCount carry
 * upload state between the re-entrant calls. initTitleBar must run first, since it binds the
 * views, registers the result launchers and subscribes to the RxBus refresh events that onDestroy
 * unsubscribes.
 */
package com.qj.aicze.aiui.activity.main;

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
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.PickerConfig;
import com.dmcbig.mediapicker.entity.Media;
import com.google.gson.Gson;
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
import com.qj.aicze.binding.EmotionalTweetsBinding;
import com.qj.aicze.event.RefreshEvent2;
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
import com.qj.aicze.widget.ChineseNumberEditText;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The activity is its own click listener for the rows wired in bindViews, and it receives
 * "refresh" RxBus events through onRefresh once initTitleBar has registered it.
 */
@Deprecated
public class EmotionalTweetsActivity extends BaseVBActivity<EmotionalTweetsBinding> implements View.OnClickListener {

    /**
     * Sent as the "from" extra and as the analytics page name when openCreate2 opens the AI copy
     * screen.
     */
    public static final String PAGE_NAME = "脚本成片-输入文案";

    private CartoonTweetStyleAdapter styleAdapter;//风格适配器
    private ChineseNumberEditText inputEditText;//输入框
    /**
     * Filled from the launching intent's "key" extra, from results delivered to onExtractResult
     * and by the apply action; resetInputView copies it back into the input. It is null when the
     * launching intent lacks that extra, because getStringExtra then returns null.
     */
    private String scriptText = "";//文案
    /**
     * Snapshot of the input text, taken before resetInputView overwrites the field and again when
     * the one-click action is pressed.
     */
    private String pendingText = "";//待输入的文案
    /**
     * Shared by every adapter placed in materialRecyclerView; loadDataSources replaces it on each
     * style load, while the other display methods create it only when it is still null.
     */
    private LinearLayoutManager horizontalLayoutManager;//横向布局管理器
    private TextView wordCountText;//字数
    private TextView exampleHintText;
    private TextView emptyHintText;
    private CartoonCopySampleAdapter copySampleAdapter;//文案样例适配器
    /**
     * initTitleBar sets the input limit from the config maximum and afterwards replaces this field
     * with the same value, so the counter and resetInputView read the config value as well.
     */
    private int maxTextLength = 5000;

    TextView srtValueText;//字幕文本
    TextView anchorNameText;//主播名称
    TextView bgmNameText;//背景音乐
    TextView titleText;
    TextView toolbarTitleText;

    /**
     * Handle of the request started by generateStoryboard; onDestroy and onBackClick pass it to
     * ApiClient2.cancel.
     */
    private network.http.RequestCall requestCall;//分镜请求

    /**
     * Tweet types from DataManager; each entry's id (0 to 3) selects the content mode in both
     * onDurationClick and generateVideo.
     */
    List<TextBean> durations = null;
    DurationAdapter durationAdapter;//时长适配器
    RecyclerView durationRecyclerView;
    RecyclerView materialRecyclerView;
    /**
     * The three material adapters are null until their mode is first shown, and each is then kept
     * and reattached on later switches.
     */
    MontageTweetMaterialAdapter picMaterialAdapter;
    MontageTweetMaterialAdapter localVideoAdapter;
    MontageTweetMaterialAdapter2 videoMaterialAdapter;
    /**
     * Backing list of videoMaterialAdapter; setVideoMaterials refills it and saves it as JSON
     * under the cache key that loadVideoMaterials reads back.
     */
    private final List<MaterialBean> materialList = new ArrayList<>();
    /**
     * Seeded by showLocalVideoAdapter with one action entry of id -99 that opens the video picker
     * when clicked.
     */
    private final List<DBMaterialBean> localMaterialList = new ArrayList<>();
    /**
     * Seeded by showPicAdapter with one action entry of id -99; picked images are handed to the
     * adapter at the index of the last entry, so uploadImages treats that action entry as the
     * trailing item.
     */
    private final List<DBMaterialBean> picMaterialList = new ArrayList<>();
    /**
     * All four are registered in initTitleBar, because registerForActivityResult must be called
     * before the activity reaches the started state.
     */
    private ActivityResultLauncher<Intent> localMaterialLauncher, videoPickerLauncher, picPickerLauncher, generalLauncher;
    /**
     * Created lazily by showUploadingDialog and used only for album video upload progress; the
     * video upload callback stops early while it is still null.
     */
    private LoadingDialog uploadDialog;
    private VideoTextExampleBean currentExample;
    /**
     * Passed to Utils.showInputTextTip when the apply action runs.
     */
    private static final String sourceActivityTag = "GalleryFilmActivity2";
    /**
     * Object key returned for the uploaded album video; once it is set, generateVideo reuses it
     * and skips the upload.
     */
    private String uploadedVideoUrl = null;
    /**
     * One slot per picture, filled by index as each upload finishes. A failed upload sets it to
     * null so the remaining callbacks of that batch stop, and removing a picture clears it so
     * generateVideo's size check forces a fresh upload.
     */
    private List<String> imageUrls = new ArrayList<>();
    /**
     * Number of picture uploads in the current batch that have not reported success yet; the
     * callback that brings it to zero resumes generateVideo.
     */
    int pendingUploadCount = 0;

    /**
     * Child clicks in a local video entry react only on the view with id tv, passing the position
     * to the adapter's removeAt.
     */
    private void onLocalVideoChildClick(BaseQuickAdapter adapter2, View view, int position) {
        if (view.getId() == R.id.tv) {
            localVideoAdapter.removeAt(position);
        }
    }

    /**
     * Validates the input, gathers the material URLs for the selected mode and sends the synthesis
     * request. Upload modes return early and are resumed by their upload callbacks. For example,
     * with mode 3 and three pictures, itemCount is 3; if imageUrls does not hold three entries,
     * uploadImages starts three uploads and returns, and the last successful callback calls this
     * method again, which now adds the three keys and continues to the request.
     */
    private void generateVideo(String text) {
        // The length check runs before the login check, so over-long text is rejected even when
        // the user is logged out.
        if (text.length() > ConfigManager.getInstance().getMaxTextLength()) {
            showToast("字符超限了");
            return;
        }

        if (!UserManager.getInstance().isLogin()) {
            Utils.goLogin(this);
            return;
        }

        // Mode id to request type: 1 gives 4, 2 gives 2, 3 gives 1, and any other id gives 3;
        // parseContent becomes true only for id 0.
        int sendType;
        boolean parseContent = false;
        List<String> data = new ArrayList<>();
        final TextBean currentBean = durationAdapter.getSelectedItem();
        // Stock video mode needs a selected material; its template_url is sent, and templateId is
        // added later from the same selection.
        if (currentBean.id == 1) {
            sendType = 4;
            MaterialBean selectedMaterial = videoMaterialAdapter.getSelectedItem();
            if (selectedMaterial == null) {
                showToast("请选择视频素材");
                return;
            }
            data.add(selectedMaterial.template_url);

        } else if (currentBean.id == 2) {
            // Album video mode reads the entry at index 0, the index the video picker callback
            // passes when adding a pick.
            sendType = 2;
            final DBMaterialBean selectedLocalMaterial = localVideoAdapter.getItemOrNull(0);
            if (selectedLocalMaterial == null || StringUtil.isEmpty(selectedLocalMaterial.getLocalPath())) {
                showToast("请选择相册视频");
                return;
            }
            final String localFile = selectedLocalMaterial.getLocalPath();
            // When no key is stored yet, the upload starts and this call returns; onUploadFinish
            // stores the key and calls generateVideo(text) again, which then takes the branch
            // below.
            if (StringUtil.isEmpty(uploadedVideoUrl)) {
                showUploadingDialog();

                // Each upload gets a fresh random UUID string as its request id.
                UUID requestId = UUID.randomUUID();

                UploadManager2.getInstance().upload(localFile, "generate_video", requestId.toString(), "mp4", null, new UploadCallback() {
                    @Override
                    public void onProgress(float currentPercent) {
                        // The dialog update is posted with runOnUiThread so the view is touched on
                        // the main thread whichever thread reports progress. For example, 0.425
                        // becomes (int) 42.5 = 42 and shows "上传中:42%".
                        runOnUiThread(new Runnable() {
                            @SuppressLint("DefaultLocale")
                            @Override
                            public void run() {
                                if (!isFinishing() && uploadDialog != null) {
                                    uploadDialog.showDialogWithText("上传中:" + (int) (currentPercent * 100) + "%");
                                }
                            }
                        });
                    }

                    @Override
                    public void onUploadFinish(boolean result, String accessKey, String objectKey) {

                        // Drops the result when the activity is finishing or the upload dialog was
                        // never created.
                        if (isFinishing() || uploadDialog == null) {
                            return;
                        }
                        if (!result) {
                            showToast("上传失败，请重试");
                            dismissLoading();
                            return;
                        }

                        // The object key, not a full URL, is kept and later sent as-is in the
                        // "url" list.
                        uploadedVideoUrl = objectKey;
                        generateVideo(text);
                    }
                });

                return;
            }

            data.add(uploadedVideoUrl);

        } else if (currentBean.id == 3) {
            sendType = 1;
            // The trailing action entry is not a picture, so it is subtracted; two picked images
            // give a count of 3 and an itemCount of 2.
            int itemCount = picMaterialAdapter.getItemCount() - 1;

            if (itemCount < 1) {
                showToast("请选择图片");
                return;
            }

            // Any size mismatch, including a null list after a failed upload or an empty list
            // after a removal, sends all pictures to upload again.
            if (imageUrls == null || imageUrls.size() != itemCount) {
                uploadImages(text, itemCount);
                return;
            }

            data.addAll(imageUrls);

        } else {
            sendType = 3;
        }

        // Upload branches have already returned above, so this loading indicator covers only the
        // sensitivity check and the synthesis request.
        showLoading("请稍后...");

        parseContent = currentBean.id == 0;
        final int requestType = sendType;
        // The text goes through the sensitivity check before any request is built; on rejection
        // the first flagged word is shown and passed with the input view to
        // Utils.illegalMessageCode, and any exception there is only printed.
        SensitivityCheckUtils.tweetSensitivityCheck(this, text, parseContent, new ApiCallback() {
            @Override
            public void onFailed(String errorCode, List<String> illegals) {
                dismissLoading();
                if (illegals != null) {
                    try {
                        if (!illegals.isEmpty()) {
                            showToast("敏感词：" + illegals.get(0));
                            Utils.illegalMessageCode(illegals, inputEditText, text);
                            UmengUtil.useEventMapUserUse("-1", UserManager.userId, "敏感词" + illegals.get(0), "脚本成片-输入文案");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onSuccess(String checkResult) {
                // styleAdapter stays null when the style list has never loaded, since its onError
                // does nothing; the check applies to every mode because the selected style is
                // always sent.
                if (styleAdapter == null) {
                    showToast("绘画风格错误,请选择绘画风格!");
                    dismissLoading();
                    return;
                }
                // The body nests advance inside synthRequest, with fontParam, style, type, url,
                // ratio and the subtitle and effect flags at the top level.
                Map<String, Object> params = new HashMap<>();
                Map<String, Object> synthRequest = new HashMap<>();
                Map<String, Object> advance = new HashMap<>();
                Map<String, Object> fontParam = new HashMap<>();
                // bgMusic is included only while background music is switched on in the settings.
                if (CommonSetting.instance().getIsBackgroundMusic()) {
                    synthRequest.put("bgMusic", CommonSetting.instance().getBackgroundMusicPath2());
                }
                // Voice settings come from TtsManager: the current anchor's id, speed and volume,
                // each sent as a string except the anchor id.
                synthRequest.put("anchor", TtsManager.getInstance().getCurrentAnchor().getDetail().getAnchor().getId());
                synthRequest.put("isEmotion", "0");
                synthRequest.put("degree", "0");
                synthRequest.put("style", "0");
                synthRequest.put("speed", "" + TtsManager.getInstance().getSpeed());
                synthRequest.put("isNewText", "1");
                synthRequest.put("anchorVolume", "" + TtsManager.getInstance().getVolume());
                synthRequest.put("isSrt", "1");
                // Only the synthesis text passes through TtsTextUtil.formatText; the sensitivity
                // check above saw the raw input.
                synthRequest.put("text", TtsTextUtil.formatText(text));
                // Every advance value is fixed here except musicVolumeRatio, which comes from the
                // settings.
                advance.put("textInterval", "3");
                advance.put("musicStartTime", "0");
                advance.put("musicVolumeRatio", CommonSetting.instance().getBackgroundMusicVolumeBackstage());
                advance.put("textVolumeRatio", "1");
                advance.put("musicEndTime", "-1");
                advance.put("afterTextTime", "0");
                advance.put("beforeTextTime", "2");
                advance.put("loopTime", "1");
                int subTitlesAnim = CommonSetting.instance().getSubTitlesAnim();
                //字幕动画为 0、1 以外时才需要高亮色
                if (subTitlesAnim != 0 && subTitlesAnim != 1) {
                    fontParam.put("highlightColor", CommonSetting.instance().getHighlightingColor());
                }
                // subtitleType carries the animation index itself; highlightColor accompanies it
                // only for indexes other than 0 and 1.
                fontParam.put("subtitleType", subTitlesAnim);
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
                params.put("style", styleAdapter.getSelectedItem());
                params.put("type", requestType);
                params.put("url", data);
                // templateId is added only for stock video requests, read again from the adapter
                // at its selected position.
                if (requestType == 4) {
                    params.put("templateId", videoMaterialAdapter.getItemOrNull(videoMaterialAdapter.getSelectedPosition()).id);
                }
                // The ratio id comes from the same list and saved position that
                // refreshDurationAndSrt uses for its label, so the request matches what the screen
                // shows.
                params.put("ratio", DataManager.getInstance().getVideoRatios()
                        .get(CommonSetting.instance().getVideoRadioPosition()).id);
                params.put("enableSrt", CommonSetting.instance().getIsSrt());
                params.put("isEffect", Boolean.TRUE);
                // The two failure overloads report differently: one shows the first flagged word,
                // the other shows the server message; both log and record the event.
                ApiClient2.requestWithObjects(EmotionalTweetsActivity.this, "13010", params, new ApiCallback() {
                    @Override
                    public void onFailed(String errorCode, List<String> illegals) {
                        dismissLoading();
                        if (illegals == null || illegals.isEmpty()) return;
                        showToast("注意敏感词：" + illegals.get(0));
                        LogUtils.saveLogFile2("脚本成片-输入文案 1035 onFailed 注意敏感词:: " + illegals.get(0));
                        UmengUtil.useEventMapUserUse("-1", UserManager.userId, "敏感词" + illegals.get(0), "脚本成片-输入文案");
                    }

                    @Override
                    public void onSuccess(String result) {
                        UmengUtil.useEventMapUserUse(UserManager.userId, "成功", "脚本成片-输入文案");
                        LogUtils.saveLogFile2("脚本成片-输入文案 1035:: " + result);
                        dismissLoading();
                        // On success the loading indicator is dismissed before opening the works
                        // page and showing the completion toast.
                        Utils.goWorks(EmotionalTweetsActivity.this, "WorkFragmentV3");
                        showToast("任务创建完成");
                    }

                    @Override
                    public void onFailed(String errorMessage) {
                        dismissLoading();
                        showToast(errorMessage);
                        LogUtils.saveLogFile2("脚本成片-输入文案 1035 onFailed 注意敏感词:: " + errorMessage);
                        UmengUtil.useEventMapUserUse("-1", UserManager.userId, errorMessage, "脚本成片-输入文案");
                    }
                });
            }
        });
    }

    /**
     * Saves the current input into pendingText, writes scriptText into the field and, when it is
     * not empty, updates the counter and puts the cursor at its end. It then shows the empty hint
     * instead of the example hint; since initTitleBar calls it last, that is the visibility the
     * screen starts with.
     */
    private void resetInputView() {
        inputEditText.setHint(getString(R.string.string_input_hint));
        pendingText = inputEditText.getText().toString();

        inputEditText.setText(scriptText);
        if (StringUtil.isNotEmpty(scriptText)) {
            wordCountText.setText(scriptText.length() + "/" + maxTextLength);
            if (!StringUtil.isEmpty(scriptText)) {
                inputEditText.setSelection(scriptText.length());
            }
        }


        exampleHintText.setVisibility(View.GONE);
        emptyHintText.setVisibility(View.VISIBLE);
    }

    //设置文案
    private void setInputText(String text) {
        inputEditText.setText(text);
    }


    /**
     * Starts two independent loads: painting styles go into the shared materialRecyclerView and
     * text examples into rvCopySample. Each style load builds a new adapter with the first style
     * selected, so choosing mode 0 again resets the style choice.
     */
    private void loadDataSources() {
        //风格
        DataManager.getInstance().getPaintingStyles(new ResultCallback<List<PaintingStyleBean>>() {
            @Override
            public void onSuccess(List<PaintingStyleBean> styleBeans) {

                // A new adapter replaces any earlier one, so a previous style selection is not
                // kept.
                styleAdapter = new CartoonTweetStyleAdapter();

                styleAdapter.setList(styleBeans);
                materialRecyclerView.setAdapter(styleAdapter);
                styleAdapter.setOnItemClickListener((adapter, view, position) -> onStyleItemClick(adapter, view, position));

                horizontalLayoutManager = new LinearLayoutManager(EmotionalTweetsActivity.this, RecyclerView.HORIZONTAL, false);
                materialRecyclerView.setLayoutManager(horizontalLayoutManager);

                // Preselecting the first style gives generateVideo and generateStoryboard a style
                // even before the user picks one.
                styleAdapter.setSelectedPosition(0);
            }

            private void onStyleItemClick(BaseQuickAdapter adapter2, View view, int position) {
                styleAdapter.setSelectedPosition(position);
            }

            // Load errors are ignored; styleAdapter keeps its previous value, which is null before
            // the first successful load.
            @Override
            public void onError(String error) {

            }
        });

        //文案样例
        DataManager.getInstance().requestVideoTextExamples("0", new ResultCallback<List<VideoTextExampleBean>>() {
            @Override
            public void onSuccess(List<VideoTextExampleBean> videoTextExampleBeans) {
                copySampleAdapter = new CartoonCopySampleAdapter();
                copySampleAdapter.setList(videoTextExampleBeans);
                copySampleAdapter.setOnItemClickListener((adapter, view, position) -> onExampleItemClick(videoTextExampleBeans, adapter, view, position));
                getBinding().rvCopySample.setAdapter(copySampleAdapter);
                getBinding().rvCopySample.setLayoutManager(new LinearLayoutManager(EmotionalTweetsActivity.this,RecyclerView.HORIZONTAL, false));
            }

            // Picking an example replaces the whole input with its text, and the text watcher then
            // updates the counter.
            private void onExampleItemClick(List<VideoTextExampleBean> videoTextExampleBeans, BaseQuickAdapter adapter2, View view, int position) {
                final VideoTextExampleBean selectedExample = videoTextExampleBeans.get(position);
                getBinding().etInput.setText(selectedExample.getExample_text());
            }

            @Override
            public void onError(String error) {

            }
        });
    }

    /**
     * Returns without changing the label when the current anchor or its nested detail is missing;
     * otherwise it looks the anchor up again by name and shows that anchor's name. Called at
     * startup and on "anchor" refresh events.
     */
    @SuppressLint("SetTextI18n")
    private void refreshAnchorName() {
        final Anchor defaultAnchor = TtsManager.getInstance().getCurrentAnchor();

        if (defaultAnchor == null || defaultAnchor.getDetail() == null || defaultAnchor.getDetail().getAnchor() == null) {
            return;
        }

        final Anchor currentAnchor = TtsManager.getInstance().getAnchorByName(defaultAnchor.getDetail().getAnchor().getName());
        anchorNameText.setText(currentAnchor.getDetail().getAnchor().getName());
    }

    /**
     * Copies a local material into a MaterialBean for the video material list; template_url
     * prefers the sample URL and falls back to the video URL when it is empty. A null input
     * returns null.
     */
    private MaterialBean convertToMaterial(DBMaterialBean localItem) {
        if (localItem == null) {
            return null;
        }

        MaterialBean materialItem = new MaterialBean();
        materialItem.id = String.valueOf(localItem.getId());
        materialItem.name = localItem.getTitle();
        materialItem.cover_url = localItem.getCorverurl();
        materialItem.work_path = localItem.getLocalPath();
        materialItem.template_url = StringUtil.isNotEmpty(localItem.getSampleurl()) ? localItem.getSampleurl() : localItem.getVideourl();
        materialItem.type = localItem.getType();
        return materialItem;
    }

    /**
     * Sets the screen up in a fixed order: views are bound first because every later step uses the
     * cached view fields, and resetInputView runs last so its text and hint state win over the
     * earlier setup.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initTitleBar() {
        applyStatusBarImmersion(findViewById(R.id.include_title));
        bindViews();
        toolbarTitleText.setText("脚本成片");

        // Pairs with the unregister call in onDestroy.
        RxBus.get().register(this);

        final Intent intentData = getIntent();
        if (intentData != null) {
            // Only stored here; resetInputView at the end of this method puts it into the input.
            scriptText = intentData.getStringExtra("key");
        }

        // Shared by the extract, Create2, AI copy and confirmation screens; every result goes to
        // onExtractResult, which reads its "key" string.
        generalLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> onExtractResult(result));

        // The returned "key" extra may be either a DBMaterialBean, converted first, or a
        // MaterialBean; anything else is ignored. The material is added to videoMaterialAdapter
        // and the adapter's list is saved under the cache key loadVideoMaterials reads, so it
        // appears again on the next visit.
        localMaterialLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onActivityResult(ActivityResult result) {
                if (result.getResultCode() == RESULT_OK && result.getData() != null) {

                    final Object selectedObject = result.getData().getSerializableExtra("key");

                    MaterialBean convertedMaterial = null;
                    if (selectedObject instanceof DBMaterialBean) {
                        final DBMaterialBean selectedLocalMaterial = (DBMaterialBean) selectedObject;
                        convertedMaterial = convertToMaterial(selectedLocalMaterial);
                    } else if (selectedObject instanceof MaterialBean) {
                        convertedMaterial = (MaterialBean) selectedObject;
                    }

                    if (convertedMaterial != null) {
                        MaterialListHelper.addMaterial(videoMaterialAdapter, convertedMaterial);
                        SPUtils.put("LIST_OF_COMMONLY_USED_VIDEO_MATERIALS2",
                                GsonUtils.beanToJson(videoMaterialAdapter.getData()));
                    }
                }
            }
        });

        videoPickerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {

                // Handled only when the result code equals 19901026 and data is present; other
                // results, including a cancelled picker, are ignored.
                if (result.getResultCode() == PickerConfig.RESULT_CODE && result.getData() != null) {
                    final ArrayList<Media> mediaList = result.getData().getParcelableArrayListExtra("select_result");

                    if (mediaList == null) {
                        return;
                    }

                    logging.core.util.Logger.log(GsonUtils.beanToJson(mediaList));
                    if (mediaList.isEmpty()) {
                        return;
                    }

                    // The picker was opened with a maximum of one, so only the first media item is
                    // used; its path serves as both video URL and local path.
                    final Media selectedMedia = mediaList.get(0);
                    final DBMaterialBean localMaterial = new DBMaterialBean();
                    localMaterial.setVideourl(selectedMedia.path);
                    localMaterial.setLocalPath(selectedMedia.path);
                    localMaterial.setTitle(selectedMedia.name);

                    uploadedVideoUrl = null;
                    // Both branches pass index 0, the position generateVideo later reads for the
                    // album video.
                    if (localVideoAdapter.getItemCount() < 2) {
                        localVideoAdapter.addData(0, localMaterial);
                    } else {
                        localVideoAdapter.setData(0, localMaterial);
                    }
                }
            }
        });

        picPickerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                if (result.getResultCode() == PickerConfig.RESULT_CODE && result.getData() != null) {
                    final ArrayList<Media> mediaList = result.getData().getParcelableArrayListExtra("select_result");

                    if (mediaList == null) {
                        return;
                    }

                    logging.core.util.Logger.log(GsonUtils.beanToJson(mediaList));
                    if (mediaList.isEmpty()) {
                        return;
                    }

                    // Each picked media item becomes a DBMaterialBean with its path as cover URL
                    // and local path, handed to the adapter at getItemCount() - 1, which is
                    // evaluated again on every pass.
                    for (int i = 0; i < mediaList.size(); i++) {
                        Media selectedMedia = mediaList.get(i);
                        DBMaterialBean localMaterial = new DBMaterialBean();
                        localMaterial.setCorverurl(selectedMedia.path);
                        localMaterial.setLocalPath(selectedMedia.path);
                        localMaterial.setTitle(selectedMedia.name);
                        picMaterialAdapter.addData(picMaterialAdapter.getItemCount() - 1, localMaterial);
                    }
                }
            }
        });

        // Uses the config maximum directly, since the field is assigned only further down.
        inputEditText.setMaxLength(ConfigManager.getInstance().getMaxTextLength());
        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @SuppressLint("SetTextI18n")
            @Override
            public void afterTextChanged(Editable s) {
                // Reads maxTextLength at call time, so it shows the config maximum once
                // initTitleBar has assigned it.
                wordCountText.setText(inputEditText.getText().toString().length() + "/" + maxTextLength);
            }
        });

        // Returning false leaves normal touch handling to the input. While the input can scroll
        // vertically, the parent is told not to intercept, so dragging scrolls the text rather
        // than the page, and interception is allowed again on ACTION_UP.
        inputEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.et) {
                    if (Utils.canVerticalScroll(inputEditText)) {
                        // 输入框可以滚动时，禁止父布局拦截触摸事件
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        // 抬起时恢复父布局的拦截
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                }
                return false;
            }
        });

        // Assigned after setMaxLength and the watcher are set up, so only the counter text and
        // resetInputView use this value.
        maxTextLength = ConfigManager.getInstance().getMaxTextLength();
        exampleHintText.setVisibility(View.VISIBLE);
        emptyHintText.setVisibility(View.GONE);

        //时长
        durations = DataManager.getInstance().getVideoMaterialTabs();
        // The duration list drives mode switching through onDurationClick; no item is selected
        // here, while generateVideo reads the adapter's selected item.
        durationAdapter = new DurationAdapter(R.layout.item_video_duration_select2);
        durationAdapter.setList(durations);
        durationAdapter.setOnItemClickListener((adapter, view, position) -> onDurationClick(adapter, view, position));
        durationRecyclerView.setAdapter(durationAdapter);
        durationRecyclerView.setLayoutManager(new LinearLayoutManager(EmotionalTweetsActivity.this, RecyclerView.HORIZONTAL, false));

        //数据
        loadDataSources();

        //主播
        refreshAnchorName();

        //背景音乐
        refreshBgm();

        //比例和字幕
        refreshDurationAndSrt();

        //文案
        resetInputView();
    }

    /**
     * Caches the binding's views into fields and makes the activity the click listener for the
     * anchor, music, video setting, ratio, delete and both hint rows.
     */
    private void bindViews() {
        toolbarTitleText = getBinding().includeTitle.tvTitle;
        inputEditText = getBinding().etInput;
        wordCountText = getBinding().tvWordCount;
        exampleHintText = getBinding().tvExampleHint;
        emptyHintText = getBinding().tvEmptyHint;
        titleText = getBinding().tvVideoRatio;
        srtValueText = getBinding().tvSrt;
        bgmNameText = getBinding().tvBgm;
        anchorNameText = getBinding().tvAnchor;
        durationRecyclerView = getBinding().rvDuration;
        materialRecyclerView = getBinding().rvMaterial;

        getBinding().anchorLl.setOnClickListener(this);
        getBinding().audioLl.setOnClickListener(this);
        getBinding().dubbingPaceLl.setOnClickListener(this);
        getBinding().videoLl.setOnClickListener(this);
        getBinding().delTv.setOnClickListener(this);
        getBinding().tvExampleHint.setOnClickListener(this);
        getBinding().tvEmptyHint.setOnClickListener(this);
        findViewById(R.id.tv_apply).setOnClickListener(this);
        findViewById(R.id.ai_generate_tv).setOnClickListener(this);
        findViewById(R.id.tv_one_click).setOnClickListener(this);
    }

    //加载视频素材
    private void loadVideoMaterials() {
        if (videoMaterialAdapter == null) {
            String cacheList = (String) SPUtils.get("LIST_OF_COMMONLY_USED_VIDEO_MATERIALS2", "");
            List<MaterialBean> cachedVideoMaterials;
            if (StringUtil.isEmpty(cacheList)) {
                cachedVideoMaterials = new ArrayList<>();
            } else {
                cachedVideoMaterials = GsonUtils.jsonToList(cacheList, MaterialBean.class);
            }

            if (MaterialListHelper.needRefresh(cachedVideoMaterials)) {
                // Effectively final copy so the anonymous callback can read the cached list.
                List<MaterialBean> finalCachedVideoMaterials = cachedVideoMaterials;
                MaterialRepository.getInstance().loadMaterials(EmotionalTweetsActivity.this, "1", 1, new ResultCallback<List<MaterialBean>>() {
                    @Override
                    public void onSuccess(List<MaterialBean> data) {
                        setVideoMaterials(MaterialListHelper.mergeMaterials(finalCachedVideoMaterials, data));
                    }

                    @Override
                    public void onError(String error) {
                        setVideoMaterials(finalCachedVideoMaterials);
                    }
                });

            } else {
                setVideoMaterials(cachedVideoMaterials);
            }
        } else {
            materialRecyclerView.setAdapter(videoMaterialAdapter);

            if (horizontalLayoutManager == null) {
                horizontalLayoutManager = new LinearLayoutManager(EmotionalTweetsActivity.this, RecyclerView.HORIZONTAL, false);
            }
            materialRecyclerView.setLayoutManager(horizontalLayoutManager);
        }
    }

    /**
     * Pre-sizes imageUrls with nulls so each callback can store its key by index in whatever order
     * uploads finish. For three pictures the list starts as [null, null, null] with a count of 3;
     * completions for indexes 2, 0 and 1 fill the slots, and the third brings the count to zero
     * and resumes generateVideo.
     */
    private void uploadImages(String text, int itemCount) {
        showLoading("请稍后...");

        imageUrls = new ArrayList<>(Collections.nCopies(itemCount, null));
        pendingUploadCount = itemCount;
        for (int i = 0; i < itemCount; i++) {
            final DBMaterialBean imageMaterial = picMaterialAdapter.getItemOrNull(i);
            uploadImage(text, imageMaterial, i);
        }
    }

    /**
     * Opens the extract screen with the selection in "key" through plain startActivity, so no
     * result returns through this activity's launchers.
     */
    private void openExtractCopy(int selection) {
        Intent extractIntent = new Intent(this, ExtractCopyActivity.class);
        extractIntent.putExtra("key", selection);
        startActivity(extractIntent);
    }

    /**
     * Without the manage-storage permission, the permission screen is opened with its explanation
     * and no picker is shown. Otherwise the picker opens with select_mode 102 and at most one
     * item, and its result reaches videoPickerLauncher.
     */
    private void pickLocalVideo() {
        if (!PermissionUtils.checkPermission(this, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
            final ArrayList<String> permissionLabels = new ArrayList<>();
            permissionLabels.add("存储权限用于选择视频素材");
            final ArrayList<String> permissionNames = new ArrayList<>();
            permissionNames.add("android.permission.MANAGE_EXTERNAL_STORAGE");
            Utils.goPermission(this, permissionLabels, permissionNames);
            return;
        }

        Intent picker = new Intent();
        picker.setClass(this, PickerActivity.class);
        picker.putExtra("select_mode", PickerConfig.PICKER_VIDEO);
        picker.putExtra("max_select_count", 1);
        videoPickerLauncher.launch(picker);
    }

    /**
     * Looks up the SortInfo for the given id and shows a toast when none exists. creaters and
     * example are cast to Serializable, which throws ClassCastException at runtime if those
     * objects do not implement it. The result returns through generalLauncher to onExtractResult.
     */
    private void openCreate2(String selectedId, boolean isShowPlate) {
        Intent intent = new Intent();
        final SortInfo exampleInfo = SortInfoManager.getInstance().getSortInfo(selectedId);
        if (exampleInfo == null) {
            showToast("AI文案配置异常，请稍后重试");
            return;
        }

        intent.setClass(this, Create2Activity.class);
        intent.putExtra("title", exampleInfo.title);
        intent.putExtra("promptId", exampleInfo.promptId);
        intent.putExtra("isShowPlate", isShowPlate);
        intent.putExtra("from", PAGE_NAME);
        intent.putExtra("creaters", (Serializable) exampleInfo.creaters);
        if (exampleInfo.example != null) {
            intent.putExtra("examples", (Serializable) exampleInfo.example);
        }
        UmengUtil.enterEvent(PAGE_NAME, exampleInfo.title);
        generalLauncher.launch(intent);
    }

    /**
     * Shows the title of the saved video ratio and the subtitle state: for example size 40 with
     * subtitles on shows "40px", and subtitles off shows "关".
     */
    private void refreshDurationAndSrt() {
        final TextBean selectedDuration = DataManager.getInstance().getVideoRatios().get(CommonSetting.instance().getVideoRadioPosition());
        String radioText = selectedDuration.title;
        titleText.setText(radioText);
        int textSize = CommonSetting.instance().getSrtSize();
        boolean showSrt = CommonSetting.instance().getIsSrt();
        srtValueText.setText(showSrt ? textSize + "px" : "关");
    }

    /**
     * Requires non-empty text, then blocks while a task runs if AppState.taskLimitEnabled is set,
     * then requires login. It sends the text with promptId "31" to the confirmation screen, whose
     * result comes back through generalLauncher.
     */
    private void checkAndNavigateToConfirm() {
        final String inputText = inputEditText.getText().toString();
        if (StringUtil.isEmpty(inputText)) {
            Toaster.show("请输入文本");
            return;
        }

        //判断是否有正在运行的任务
        if (TaskManager.getInstance().hasRunningTask() && AppState.taskLimitEnabled) {
            Toaster.show("已有正在执行的任务");
            return;
        }

        if (UserManager.getInstance().isLogin()) {
            ParamsInfos params = new ParamsInfos();
            params.content = inputText;
            params.promptId = "31";
            Intent confirmIntent = new Intent(EmotionalTweetsActivity.this, GalleryFilmConfirmationActivity.class);
            confirmIntent.putExtra("key", "1038");
            confirmIntent.putExtra("key_type", "图文成片-AI写文案");
            confirmIntent.putExtra("key_index", params);
            generalLauncher.launch(confirmIntent);
        } else {
            Utils.goLogin(EmotionalTweetsActivity.this);
        }
    }

    @Override
    public void onClick(View v) {
        // Every click ends in the tracking call at the bottom, including clicks that match none of
        // the branches.
        int id = v.getId();
        if (id == R.id.dubbing_pace_ll) {
            Intent videoSettingIntent = new Intent(this, VideoSettingActivity.class);
            startActivity(videoSettingIntent);

        } else if (id == R.id.video_ll) {
            VideoSettingRatioDialog.INSTANCE.showSettingVideoDialog();

        } else if (id == R.id.tv_apply) {
            // The text is stored in scriptText before the tip dialog, so onContinue sends exactly
            // what was in the input when the action was pressed.
            scriptText = inputEditText.getText().toString();
            if (StringUtil.isEmpty(scriptText)) {
                showToast("请输入文本");
            } else {
                Utils.showInputTextTip(this, sourceActivityTag, scriptText,
                        new UserToolsCallback() {
                            @Override
                            public void onAiCopy() {
                                Intent intentData = new Intent(EmotionalTweetsActivity.this, AICopyGenerationActivity.class);
                                generalLauncher.launch(intentData);
                            }

                            @Override
                            public void onContinue() {
                                generateVideo(scriptText);
                            }
                        });
            }

        } else if (id == R.id.anchor_ll) {
            Intent anchorIntent = new Intent(this, SelectDubbingActivity.class);
            startActivity(anchorIntent);

        } else if (id == R.id.audio_ll) {
            Intent bgmIntent = new Intent(this, SelectBgmActivity.class);
            startActivity(bgmIntent);

        } else if (id == R.id.del_tv) {
            // Clearing scriptText as well keeps a later resetInputView from restoring the deleted
            // text.
            scriptText = "";
            inputEditText.setText("");

        } else if (id == R.id.ai_generate_tv) {//AI写文案
            openCreate2("11474", false);

        } else if (id == R.id.tv_one_click) {
            // Whitespace-only text counts as empty here because of trim(); login is checked before
            // VIP, and only a logged-in VIP reaches checkAndNavigateToConfirm.
            pendingText = inputEditText.getText().toString();
            if (StringUtil.isEmpty(pendingText.trim())) {
                showToast("请输入文本");
            } else {
                if (!UserManager.getInstance().isLogin()) {
                    Utils.goLogin(this);
                } else {
                    if (!VipManager.getInstance().isVip()) {
                        Utils.goVipCenter(this, 0);
                        showToast("请开通会员");
                    } else {
                        checkAndNavigateToConfirm();
                    }
                }
            }
        }
        GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
    }

    /**
     * Also hides the upload dialog, unless the page is already destroyed, so the same call ends
     * both the base loading indicator and the upload progress.
     */
    @Override
    public void dismissLoading() {
        super.dismissLoading();
        if (!isActivityDestroyed()) {
            if (uploadDialog != null) {
                uploadDialog.hideDialog();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any pending storyboard request and undoes the RxBus registration made in
        // initTitleBar.
        ApiClient2.cancel(requestCall);
        RxBus.get().unregister(this);
    }

    @Override
    public void onBackClick() {
        super.onBackClick();
        // A back press also cancels the pending storyboard request.
        ApiClient2.cancel(requestCall);
    }

    /**
     * Delivered on the main thread. "anchor", "music" and "srt" refresh their labels, "textChange"
     * replaces the input text, and any other tag is ignored.
     */
    @Subscribe(tags = {
            @Tag("refresh")
    }, thread = EventThread.MAIN_THREAD)
    public void onRefresh(RefreshEvent2 event) {
        final String refreshKey = event.tag;
        if (refreshKey.equals("anchor")) {
            refreshAnchorName();

        } else if (refreshKey.equals("music")) {
            refreshBgm();

        } else if (refreshKey.equals("srt")) {
            refreshDurationAndSrt();

        } else if (refreshKey.equals("textChange")) {
            setInputText(event.getValue());
        }
    }

    private void onVideoMaterialClick(BaseQuickAdapter adapter, View view, int position) {
        logging.core.util.Logger.log("initMontageTweetBeans");

        // The entry with id "-99" opens LocalMaterialActivity for a result; any other entry
        // becomes the selection that generateVideo sends.
        final MaterialBean itemBeanData = videoMaterialAdapter.getItemOrNull(position);

        if (itemBeanData.id.equals("-99")) {
            Intent localIntent = new Intent();
            localIntent.setClass(EmotionalTweetsActivity.this, LocalMaterialActivity.class);
            localMaterialLauncher.launch(localIntent);
        } else {//切换视频素材
            videoMaterialAdapter.setSelectedPosition(position);
        }
    }

    /**
     * Only the action entry with id -99 reacts, opening the video picker; clicks on a picked video
     * do nothing here.
     */
    private void onLocalVideoItemClick(BaseQuickAdapter adapter3, View view, int position) {
        logging.core.util.Logger.log("initMaterial2");
        DBMaterialBean clickedItem = localVideoAdapter.getItemOrNull(position);
        if (clickedItem.getId() == -99) {
            pickLocalVideo();
        }
    }

    /**
     * Rebuilds the material list through MaterialListHelper.mergeMaterials with a null second
     * list, creates a fresh adapter each time, attaches it and saves the list under the key
     * loadVideoMaterials reads.
     */
    private void setVideoMaterials(List<MaterialBean> result) {
        materialList.clear();
        materialList.addAll(MaterialListHelper.mergeMaterials(result, null));

        videoMaterialAdapter = new MontageTweetMaterialAdapter2();
        videoMaterialAdapter.setList(materialList);
        videoMaterialAdapter.setOnItemClickListener((adapter, view, position) -> onVideoMaterialClick(adapter, view, position));
        materialRecyclerView.setAdapter(videoMaterialAdapter);

        if (horizontalLayoutManager == null) {
            horizontalLayoutManager = new LinearLayoutManager(EmotionalTweetsActivity.this, RecyclerView.HORIZONTAL, false);
        }
        materialRecyclerView.setLayoutManager(horizontalLayoutManager);
        SPUtils.put("LIST_OF_COMMONLY_USED_VIDEO_MATERIALS2", GsonUtils.beanToJson(materialList));
    }

    /**
     * Blocked while a task runs if AppState.taskLimitEnabled is set. Otherwise it sends the text
     * with type "1", parses the reply into storyboard items and opens StoryboardActivity with them
     * and the selected style; the call handle goes to requestCall so it can be cancelled.
     */
    private void generateStoryboard(String text) {
        if (TaskManager.getInstance().hasRunningTask() && AppState.taskLimitEnabled) {
            Toaster.show("已有正在执行的任务");
            return;
        }

        showLoading("分镜中...");
        Map<String, String> params = new HashMap<>();
        params.put("type", "1");
        params.put("text", text);
        requestCall = ApiClient2.request(this, "1034", params, new ApiCallback() {
            @Override
            public void onSuccess(String result) {//分镜
                dismissLoading();
                Gson gson = GsonUtils.buildGson();
                // The anonymous TypeToken subclass keeps the generic type
                // BaseNetListBean2<StoryboardBean>, which a plain class literal would lose to
                // erasure when Gson parses the reply.
                Type type = new TypeToken<BaseNetListBean2<StoryboardBean>>() {
                }.getType();
                BaseNetListBean2<StoryboardBean> storyboardResult = gson.fromJson(result, type);
                StoryboardActivity.start(EmotionalTweetsActivity.this, text, storyboardResult.getData(), styleAdapter.getSelectedItem(), "脚本成片-制作");
                UmengUtil.useEventMapUserUse(UserManager.userId, "成功", "脚本成片-输入文案");
            }

            @Override
            public void onFailed(String errorMessage) {
                dismissLoading();
                showToast(errorMessage);
                UmengUtil.useEventMapUserUse("-1", UserManager.userId, errorMessage, "脚本成片-输入文案");
            }

            @Override
            public void onFailed(String errorCode, List<String> illegals) {
                dismissLoading();
                try {
                    // A rejection without flagged words only dismisses the loading indicator.
                    if (illegals == null || illegals.isEmpty()) return;
                    showToast("敏感词：" + illegals.get(0));
                    Utils.illegalMessageCode(illegals, inputEditText, inputEditText.getText().toString());
                    UmengUtil.useEventMapUserUse("-1", UserManager.userId, "敏感词" + illegals.get(0), "脚本成片-输入文案");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds the album video adapter once, holding just the "选择视频" action entry with no selection,
     * and attaches it again on every call.
     */
    private void showLocalVideoAdapter() {
        if (localVideoAdapter == null) {
            localMaterialList.clear();

            final DBMaterialBean actionItem = new DBMaterialBean();
            actionItem.setId(-99);
            actionItem.setTitle("选择视频");
            localMaterialList.add(actionItem);

            localVideoAdapter = new MontageTweetMaterialAdapter();
            localVideoAdapter.setSelectedPosition(-1);
            localVideoAdapter.setSelectMode(1);
            localVideoAdapter.setList(localMaterialList);
            localVideoAdapter.setOnItemChildClickListener((adapter, view, position) -> onLocalVideoChildClick(adapter, view, position));
            localVideoAdapter.setOnItemClickListener((adapter, view, position) -> onLocalVideoItemClick(adapter, view, position));
        }

        materialRecyclerView.setAdapter(localVideoAdapter);

        if (horizontalLayoutManager == null) {
            horizontalLayoutManager = new LinearLayoutManager(EmotionalTweetsActivity.this, RecyclerView.HORIZONTAL, false);
        }
        materialRecyclerView.setLayoutManager(horizontalLayoutManager);
    }

    /**
     * Same lazy setup as showLocalVideoAdapter, with a "选择图片" action entry and the picture child
     * and item handlers.
     */
    private void showPicAdapter() {
        if (picMaterialAdapter == null) {
            picMaterialList.clear();

            final DBMaterialBean actionItem = new DBMaterialBean();
            actionItem.setId(-99);
            actionItem.setTitle("选择图片");
            picMaterialList.add(actionItem);

            picMaterialAdapter = new MontageTweetMaterialAdapter();
            picMaterialAdapter.setSelectedPosition(-1);
            picMaterialAdapter.setSelectMode(1);
            picMaterialAdapter.setList(picMaterialList);
            picMaterialAdapter.setOnItemChildClickListener((adapter, view, position) -> onPicChildClick(adapter, view, position));
            picMaterialAdapter.setOnItemClickListener((adapter, view, position) -> onPicItemClick(adapter, view, position));
        }

        materialRecyclerView.setAdapter(picMaterialAdapter);

        if (horizontalLayoutManager == null) {
            horizontalLayoutManager = new LinearLayoutManager(EmotionalTweetsActivity.this, RecyclerView.HORIZONTAL, false);
        }
        materialRecyclerView.setLayoutManager(horizontalLayoutManager);
    }

    /**
     * Marks the clicked mode as selected, then fills the shared material list for it: 1 shows
     * stock video material, 2 the album video, 3 the pictures, and 0 reloads the painting styles
     * from DataManager on every click.
     */
    private void onDurationClick(BaseQuickAdapter adapter, View view, int position) {
        durationAdapter.setSelectedPosition(position);

        final TextBean clickedBean = durationAdapter.getItemOrNull(position);
        switch (clickedBean.id) {
            case 1: {
                loadVideoMaterials();
            }
            break;

            case 2: {
                showLocalVideoAdapter();
            }
            break;

            case 3: {
                showPicAdapter();
            }
            break;

            case 0: {
                loadDataSources();
            }
        }
    }

    /**
     * Reuses one dialog instance and resets its text to 0% at the start of each upload.
     */
    private void showUploadingDialog() {
        if (uploadDialog == null) {
            uploadDialog = new LoadingDialog(this);
        }
        uploadDialog.showDialogWithText("上传中:0%");
    }

    /**
     * Removing a picture clears imageUrls, so the next generateVideo finds a size mismatch and
     * uploads every remaining picture again; for example, after three uploads and one removal the
     * list is empty while itemCount is 2.
     */
    private void onPicChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.tv) {
            if (imageUrls != null) {
                imageUrls.clear();
            }
            picMaterialAdapter.removeAt(position);
        }
    }

    /**
     * Only the action entry with id -99 opens the picture picker.
     */
    private void onPicItemClick(BaseQuickAdapter adapter1, View view, int position) {
        logging.core.util.Logger.log("initMaterial3");
        DBMaterialBean clickedItem = picMaterialAdapter.getItemOrNull(position);
        if (clickedItem.getId() == -99) {
            openPicPicker();
        }
    }

    /**
     * The remaining quota subtracts the picture count, excluding the action entry: with a config
     * maximum of 9 and two pictures the item count is 3, so the picker allows 7 more.
     */
    private void openPicPicker() {
        if (!PermissionUtils.checkPermission(this, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
            final ArrayList<String> permissionLabels = new ArrayList<>();
            permissionLabels.add("存储权限用于选择图片素材");
            final ArrayList<String> permissionNames = new ArrayList<>();
            permissionNames.add("android.permission.MANAGE_EXTERNAL_STORAGE");
            Utils.goPermission(this, permissionLabels, permissionNames);
            return;
        }

        Intent picker = new Intent();
        picker.setClass(this, PickerActivity.class);
        picker.putExtra("select_mode", PickerConfig.PICKER_IMAGE);
        picker.putExtra("max_select_count", ConfigManager.getInstance().getMaxImageCount() - (picMaterialAdapter.getItemCount() - 1));
        picPickerLauncher.launch(picker);
    }

    /**
     * Uploads one picture as "png" under a fresh UUID and records its key at index number in
     * imageUrls.
     */
    private void uploadImage(String originText, DBMaterialBean imageMaterial, int number) {
        UUID target = UUID.randomUUID();

        UploadManager2.getInstance().upload(
                imageMaterial.getLocalPath(),
                "generate_video", target.toString(), "png", null,
                new UploadCallback() {
                    @Override
                    public void onProgress(float currentPercent) {

                    }

                    @Override
                    public void onUploadFinish(boolean result, String accessKey, String objectKey) {

                        if (isFinishing()) {
                            return;
                        }

                        // On failure the batch is abandoned: imageUrls becomes null so the other
                        // callbacks of this batch stop at the check below, and pendingUploadCount
                        // is left as it is until the next uploadImages resets it.
                        if (!result) {
                            showToast("上传失败，请重试");
                            dismissLoading();
                            imageUrls = null;
                            return;
                        }

                        // 同批次中已有图片上传失败
                        if (imageUrls == null) {
                            return;
                        }

                        // Only the callback that brings the count to zero calls generateVideo,
                        // which then finds imageUrls the right size and sends the request.
                        imageUrls.set(number, objectKey);
                        pendingUploadCount--;
                        if (pendingUploadCount <= 0) {
                            generateVideo(originText);
                        }
                    }
                });
    }

    /**
     * Takes the "key" string from a successful result as the new script and shows it through
     * resetInputView; other results leave the input untouched.
     */
    private void onExtractResult(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK && result.getData() != null) {
            scriptText = result.getData().getStringExtra("key");
            resetInputView();
        }
    }

    /**
     * Shows "无" when no music name is stored or background music is switched off; switching it off
     * wins even when a name is stored.
     */
    private void refreshBgm() {
        String musicName = CommonSetting.instance().getBackgroundMusicName();
        if (StringUtil.isEmpty(musicName)) {
            musicName = "无";
        }

        if (!CommonSetting.instance().getIsBackgroundMusic()) {
            musicName = "无";
        }

        bgmNameText.setText(musicName);
    }
}
