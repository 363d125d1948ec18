/*
 * Collects a script in a text box, lets the user choose dubbing, background music, video settings
 * and a material source, then submits a video generation request. initContent wires the character
 * counter, three result launchers and the RxBus subscription; each launcher stores the picked path
 * in localPath or imagePaths and calls generate(0), while material source 4 calls generate(1) with
 * no picked material. generate runs a sensitivity check, then posts a request built from
 * TtsManager and CommonSetting values, fills a DBWorkInfo from the reply and opens the works
 * screen. The smart rewrite button instead sends the trimmed text to
 * GalleryFilmConfirmationActivity. RxBus registration in initContent is paired with unregistration
 * in onDestroy.
 */
package com.qj.aicze.aiui.activity.tools;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.qj.aicze.aiui.activity.BaseActivity;
import com.qj.aicze.aiui.activity.LocalMaterialActivity;
import com.qj.aicze.aiui.activity.SelectBgmActivity;
import com.qj.aicze.aiui.activity.SelectDubbingActivity;
import com.qj.aicze.aiui.activity.VideoSettingActivity;
import com.qj.aicze.aiui.activity.main.GalleryFilmConfirmationActivity;
import com.qj.aicze.aiui.dialog.DialogUtils;
import com.qj.aicze.api.ApiClient2;
import com.qj.aicze.callback.ApiCallback;
import com.qj.aicze.callback.DialogItemClickListener;
import com.qj.aicze.callback.ProgressListener;
import com.qj.aicze.event.RefreshEvent2;
import com.qj.aicze.manager.ConfigManager;
import com.qj.aicze.manager.DataManager;
import com.qj.aicze.manager.FontManager;
import com.qj.aicze.manager.TaskManager;
import com.qj.aicze.manager.UserManager;
import com.qj.aicze.network.bean.BaseNetBean;
import com.qj.aicze.network.bean.DBMaterialBean;
import com.qj.aicze.network.bean.DBWorkInfo;
import com.qj.aicze.network.bean.ParamsInfos;
import com.qj.aicze.network.bean.TextBean;
import com.qj.aicze.tts.Anchor;
import com.qj.aicze.tts.TtsManager;
import com.qj.aicze.tts.TtsTextUtil;
import com.qj.aicze.utils.CommonSetting;
import com.qj.aicze.utils.FileUtil;
import com.qj.aicze.utils.GsonUtils;
import com.qj.aicze.utils.PermissionUtils;
import com.qj.aicze.utils.SPUtils;
import com.qj.aicze.utils.SensitivityCheckUtils;
import com.qj.aicze.utils.StringUtil;
import com.qj.aicze.utils.UmengUtil;
import com.qj.aicze.utils.Utils;

import logging.core.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 爆款复刻
 */
@Deprecated
public class ExtractInnovationActivity extends BaseActivity {

    /**
     * Every UmengUtil call in generate passes this label, so success and failure events from this
     * screen share one label.
     */
    private static final String EVENT_LABEL = "爆款复刻-输入文案"; // 统计标签
    @BindView(R.id.text_num_tv)
    TextView mTextNumTv;

    @BindView(R.id.m_root_ll)
    ViewGroup mRootLl;

    /**
     * Path of a single picked video or local material; generate reads it only when buildType is 0
     * and imagePaths is empty.
     */
    String localPath;

    /**
     * These launchers are registered in initContent; pickVideo, pickImages and material source 3
     * launch them, so clicks must come after initContent.
     */
    private ActivityResultLauncher<Intent> videoPickerLauncher;
    private ActivityResultLauncher<Intent> imagePickerLauncher;
    private ActivityResultLauncher<Intent> localMaterialLauncher;

    @BindView(R.id.dubbing_tv)
    TextView dubbingTV;

    @BindView(R.id.bgm_tv)
    TextView bgmTV;

    @BindView(R.id.input_text_et)
    EditText inputEditText;

    @BindView(R.id.audio_tv)
    TextView audioTV;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_extract_innovation;
    }

    @BindView(R.id.rewrite_intensity)
    TextView rewriteIntensity;
    @BindView(R.id.edit_rewrite_intensity)
    TextView editRewriteIntensity;

    /**
     * Read once when the activity object is built; the counter text uses this cached value, while
     * the length filter and generate read ConfigManager again.
     */
    private int maxTextLength = ConfigManager.getInstance().getMaxTextLength();

    /**
     * Comma-joined picked image paths, e.g. picking a.jpg and b.jpg gives "a.jpg,b.jpg"; any
     * content here makes generate send images instead of localPath.
     */
    final StringBuilder imagePaths = new StringBuilder();

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initContent() {
        Utils.setStatusBar(this, mRootLl);
        // Subscribes onRefresh to the "refresh" tag; the matching unregister is in onDestroy.
        RxBus.get().register(this);
        refreshDubbingText();
        refreshBgmText();

        refreshAudioText();

        // Initial counter; the watcher is added before the prefill at the end of this method, so
        // setText there updates the counter to the prefilled length.
        mTextNumTv.setText("0/" + maxTextLength);

        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the whole field instead of using count, so the counter shows total length,
                // e.g. 35 characters gives "35/" plus maxTextLength.
                int length = inputEditText.getText().toString().length();
                mTextNumTv.setText(length + "/" + maxTextLength);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        videoPickerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                // Only this result code from the picker is handled; any other code, including a
                // cancel, leaves localPath unchanged and starts nothing.
                if (result.getResultCode() == PickerConfig.RESULT_CODE) {
                    Intent data = result.getData();
                    ArrayList<Media> mSelectResults = data.getParcelableArrayListExtra("select_result");
                    if (mSelectResults != null && !mSelectResults.isEmpty()) {
                        // Only the first item is used, matching max_select_count 1 set in
                        // pickVideo.
                        localPath = mSelectResults.get(0).path;

                        generate(0);
                    }
                }
            }
        });

        imagePickerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                if (result.getResultCode() == PickerConfig.RESULT_CODE) {
                    Intent data = result.getData();
                    ArrayList<Media> mSelectResults = data.getParcelableArrayListExtra("select_result");
                    if (mSelectResults != null && !mSelectResults.isEmpty()) {
                        imagePaths.setLength(0);
                        for (int i = 0; i < mSelectResults.size(); i++) {
                            imagePaths.append(mSelectResults.get(i).path).append(",");
                        }
                        // Removes the trailing comma left by the loop; the list is non-empty, so
                        // at least one comma exists to remove.
                        imagePaths.deleteCharAt(imagePaths.length() - 1);
                        generate(0);
                    }
                }
            }
        });

        localMaterialLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                // Unlike the picker launchers, the local material screen reports success with the
                // standard RESULT_OK.
                if (result.getResultCode() == RESULT_OK) {
                    Intent data = result.getData();
                    // Expects a DBMaterialBean under "key"; a null extra skips generation.
                    DBMaterialBean materialBean = (DBMaterialBean) data.getSerializableExtra("key");
                    if (materialBean != null) {
                        localPath = materialBean.getLocalPath();
                        generate(0);
                    }
                }
            }
        });

        // Shows the stored rewrite intensity; the rewrite_intensity dialog later changes only this
        // text.
        editRewriteIntensity.setText(String.valueOf(SPUtils.getRewriteIntensity()));
        String content = getIntent().getStringExtra("content");
        inputEditText.setText(content);
        // The length filter is installed after the prefill, so a longer prefilled text is not cut
        // here; generate still rejects text over the limit.
        inputEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(ConfigManager.getInstance().getMaxTextLength())}); // 设置最大长度
        // Routes touches to onEditTouch so a scrollable text box can scroll inside its parent.
        inputEditText.setOnTouchListener((view, event) -> onEditTouch(view, event));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    @Subscribe(tags = {@Tag("refresh")}, thread = EventThread.MAIN_THREAD)
    public void onRefresh(RefreshEvent2 refreshEvent) {
        String type = refreshEvent.type;
        if (type.equals("anchor")) {
            refreshDubbingText();
        } else if (type.equals("music")) {
            refreshBgmText();
        } else if (type.equals("srt")) {
            refreshAudioText();
        } else if (type.equals("textChange")) {

        }
    }

    private void refreshAudioText() {
        // Subtitle flag becomes "开" or "关"; the ratio title comes from the video ratio list at the
        // saved position.
        String srtText = CommonSetting.instance().getIsSrt() ? "开" : "关";
        String videoRatio = DataManager.getInstance().getVideoRatios().get(CommonSetting.instance().getVideoRadioPosition()).title;
        audioTV.setText(String.format("%s | 字幕：%s", videoRatio, srtText));

    }

    private void refreshBgmText() {
        String name = CommonSetting.instance().getBackgroundMusicName();

        // Shows "无" when there is no music name or background music is switched off.
        if (StringUtil.isEmpty(name) || !CommonSetting.instance().getIsBackgroundMusic()) {
            name = "无";
        }
        bgmTV.setText(String.format("%s", name));
    }

    private void refreshDubbingText() {
        Anchor anchor = TtsManager.getInstance().getCurrentAnchor();
        // Does nothing when the current anchor or its nested detail is missing, so the old text
        // stays.
        if (anchor != null && anchor.getDetail() != null && anchor.getDetail().getAnchor() != null) {
            String name = anchor.getDetail().getAnchor().getName();
            // Looks the anchor up again by name, so the shown name comes from the matching
            // TtsManager entry.
            Anchor currentAnchor = TtsManager.getInstance().getAnchorByName(name);
            String dubbingName = currentAnchor.getDetail().getAnchor().getName();
            dubbingTV.setText(String.format("%s", dubbingName));
        }
    }

    private boolean onEditTouch(View v, MotionEvent event) {
        // Only when the text can scroll is the parent stopped from taking the gesture; otherwise
        // the parent scrolls as usual.
        if (Utils.canVerticalScroll(inputEditText)) {
            //可滚动时，阻止父布局拦截触摸事件
            v.getParent().requestDisallowInterceptTouchEvent(true);
            //抬起时，恢复父布局拦截
            if (event.getAction() == MotionEvent.ACTION_UP) {
                v.getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        // Returning false lets the EditText still handle the touch itself, for cursor placement
        // and scrolling.
        return false;
    }

    @OnClick({R.id.smart_rewrite, R.id.select_dubbing_btn, R.id.select_bgm_btn, R.id.select_audio_btn,
            R.id.rewrite_intensity, R.id.generate_video_btn})
    public void onViewClicked(View view) {
        Intent intent = null;
        switch (view.getId()) {
            // Smart rewrite needs non-empty text; startRewrite also checks tasks and login.
            case R.id.smart_rewrite:
                String textStr = inputEditText.getText().toString();
                if (StringUtil.isEmpty(textStr)) {
                    showToast("请输入文本");
                    break;
                }
                startRewrite(textStr);
                break;
            case R.id.select_dubbing_btn:
                intent = new Intent(this, SelectDubbingActivity.class);
                startActivity(intent);
                break;
            case R.id.select_bgm_btn:
                intent = new Intent(this, SelectBgmActivity.class);
                startActivity(intent);
                break;
            case R.id.select_audio_btn:
                intent = new Intent(this, VideoSettingActivity.class);
                startActivity(intent);
                break;
            case R.id.generate_video_btn:
                String text = inputEditText.getText().toString();
                if (StringUtil.isEmpty(text)) {
                    showToast("请输入文本");
                    break;
                }
                // The dialog reports a list position; that position indexes getMaterialSources and
                // the switch below acts on the item's id, not the position. Position -1 or an
                // empty list shows a toast and leaves the dialog open.
                DialogUtils.notifyDismissed(ExtractInnovationActivity.this, new DialogItemClickListener() {
                    @Override
                    public void onItemClick(Dialog dialog, int position) {
                        Logger.log("选择模式");
                        List<TextBean> strings = DataManager.getInstance().getMaterialSources();
                        if (position != -1 && strings != null && !strings.isEmpty()) {
                            dialog.dismiss();
                            Intent intent;
                            int id = strings.get(position).id;
                            // Id 1 picks images, 2 picks one video, 3 opens local material, 4
                            // generates with buildType 1 and no picked material; any other id only
                            // closes the dialog.
                            switch (id) {
                                case 1:
                                    pickImages();
                                    break;
                                case 2:
                                    // 选择本地
                                    pickVideo();
                                    break;
                                case 3:
                                    intent = new Intent();
                                    intent.setClass(ExtractInnovationActivity.this, LocalMaterialActivity.class);
                                    localMaterialLauncher.launch(intent);
                                    break;
                                case 4:
                                    generate(1);
                                    break;
                            }
                        } else {
                            showToast("请选择生成方式");
                        }
                    }
                });
                break;
            case R.id.rewrite_intensity:

                // Reset shows the stored intensity again; each progress change is shown in the
                // text field.
                DialogUtils.notifyProgress(ExtractInnovationActivity.this, new ProgressListener() {
                    @Override
                    public void onReset() {
                        editRewriteIntensity.setText(String.valueOf(SPUtils.getRewriteIntensity()));
                    }

                    @Override
                    public void onProgressChanged(int progress) {
                        editRewriteIntensity.setText(String.valueOf(progress));
                    }
                });

                break;
        }
    }

    /**
     * Checks, in order, empty text, a running task and login; only a logged-in user reaches the
     * confirmation screen.
     */
    private void startRewrite(String inputContent) {
        if (StringUtil.isEmpty(inputContent)) {
            Toaster.show("请输入文本");
            return;
        }

        // Blocks only when TaskManager reports a running task and AppState.isRunning is also true.
        if (TaskManager.getInstance().isTaskRunning() && AppState.isRunning) {
            Toaster.show("已有正在执行的任务");
            return;
        }

        if (UserManager.getInstance().isLogin()) {

            ParamsInfos params = new ParamsInfos();
            // Text is trimmed here, while the empty check above runs on the untrimmed text; the
            // intensity sent is the stored value, not the one shown in the field.
            params.content = inputContent.trim();
            params.changeType = String.valueOf(2);
            params.isSecProduce = false;
            params.intensity = SPUtils.getRewriteIntensity();


            // The confirmation screen receives "1020" under "key" and the ParamsInfos under
            // "key_index".
            Intent intent = new Intent(this, GalleryFilmConfirmationActivity.class);
            intent.putExtra("key", "1020");
            intent.putExtra("key_index", params);
            startActivity(intent);
        } else {
            // When not logged in, Utils.goLogin is called and nothing else starts.
            Utils.goLogin(this);
        }
    }


    private void pickVideo() {
        // Without this permission the message and permission lists go to Utils.goPermission and
        // the picker is not opened; the user must choose the source again.
        boolean writePermission = PermissionUtils.checkPermission(this, "android.permission.MANAGE_EXTERNAL_STORAGE");
        if (!writePermission) {
            ArrayList<String> messageList = new ArrayList<>();
            messageList.add("存储权限用于选择视频素材");
            ArrayList<String> permissionList = new ArrayList<>();
            permissionList.add("android.permission.MANAGE_EXTERNAL_STORAGE");
            Utils.goPermission(ExtractInnovationActivity.this, messageList, permissionList);
            return;
        }

        Intent intentAlbum = new Intent();
        intentAlbum.setClass(this, PickerActivity.class);
        // Mode 102 with a maximum of 1; the result arrives in videoPickerLauncher.
        intentAlbum.putExtra("select_mode", PickerConfig.PICKER_VIDEO);
        intentAlbum.putExtra("max_select_count", 1);
        videoPickerLauncher.launch(intentAlbum);
    }

    private void pickImages() {
        boolean writePermission = PermissionUtils.checkPermission(this, "android.permission.MANAGE_EXTERNAL_STORAGE");
        if (!writePermission) {
            ArrayList<String> messageList = new ArrayList<>();
            messageList.add("存储权限用于选择图片素材");
            ArrayList<String> permissionList = new ArrayList<>();
            permissionList.add("android.permission.MANAGE_EXTERNAL_STORAGE");
            Utils.goPermission(ExtractInnovationActivity.this, messageList, permissionList);
            return;
        }
        Intent intentAlbum = new Intent();
        intentAlbum.setClass(this, PickerActivity.class);

        // Mode 100 with up to 10 items; imagePickerLauncher replaces imagePaths with the results.
        intentAlbum.putExtra("select_mode", PickerConfig.PICKER_IMAGE);

        intentAlbum.putExtra("max_select_count", 10);
        imagePickerLauncher.launch(intentAlbum);
    }

    /**
     * 生成视频
     */
    private void generate(int buildType) {
        // buildType 0 attaches picked images or localPath to the work; 1 attaches neither, and
        // buildType == 1 is also passed to the sensitivity check.
        String text = inputEditText.getText().toString();
        if (StringUtil.isEmpty(text)) {
            showToast("请输入文本");
            return;
        }
        // Needed because a prefilled text can exceed the limit the filter enforces on typing.
        if (text.length() > ConfigManager.getInstance().getMaxTextLength()) {
            showToast("字符超限了");
            return;
        }

        if (TaskManager.getInstance().isTaskRunning() && AppState.isRunning) {
            Toaster.show("已有正在执行的任务");
            return;
        }

        // Every callback path below dismisses this loading view, whether it succeeds or fails.
        showLoading("正在生成");

        // The generation request is posted only from this check's onSuccess; onFailed shows the
        // first flagged word and hands the list to Utils.illegalMessageCode.
        SensitivityCheckUtils.tweetSensitivityCheck(this, text, buildType == 1, new ApiCallback() {
            @Override
            public void onSuccess(String data) {

                Map<String, Object> params = new HashMap<>();
                Map<String, Object> subParams = new HashMap<>();

                // Anchor id, speed and volume come from TtsManager at submit time; the other
                // top-level values are fixed strings.
                params.put("anchor", TtsManager.getInstance().getCurrentAnchor().getDetail().getAnchor().getId());
                params.put("buildType", buildType);
                params.put("isEmotion", "0");
                params.put("degree", "0");
                params.put("style", "0");
                // The text is passed through TtsTextUtil.format before sending; the raw text is
                // kept for workInfo.txt.
                params.put("text", TtsTextUtil.format(text));
                params.put("speed", (TtsManager.getInstance().getAnchorSpeed()) + "");
                params.put("isNewText", "1");
                params.put("anchorVolume", (TtsManager.getInstance().getAnchorVolume()) + "");
                params.put("isSrt", "1");
                // Fixed timing and volume values, sent together as one nested map under "advance".
                subParams.put("textInterval", "3");
                subParams.put("musicStartTime", "0");
                subParams.put("musicVolumeRatio", "1");
                subParams.put("textVolumeRatio", "1");
                subParams.put("musicEndTime", "-1");
                subParams.put("afterTextTime", "0");
                subParams.put("beforeTextTime", "2");
                subParams.put("loopTime", "1");
                params.put("advance", subParams);

                ApiClient2.postRequest(ExtractInnovationActivity.this, "10361", params, new ApiCallback() {

                    @Override
                    public void onSuccess(String data) {

                        // TypeToken keeps the generic type so the data field is read as a
                        // DBWorkInfo.
                        BaseNetBean<DBWorkInfo> out = GsonUtils.buildGson().fromJson(data, new TypeToken<BaseNetBean<DBWorkInfo>>() {
                        }.getType());

                        // Only code 200 builds the work; any other code shows the server message.
                        if (out.getCode() == 200) {
                            UmengUtil.useEventMapUserUse(UserManager.userId, "成功", EVENT_LABEL);
                            dismissLoading();
                            showToast("任务创建完成");

                            DBWorkInfo workInfo = out.getData();

                            // These fields come from local state, not from the reply: the typed
                            // text, the user id and the current anchor's id, name and speed.
                            workInfo.txt = text;

                            workInfo.userId = UserManager.userId;

                            Anchor anchor = TtsManager.getInstance().getCurrentAnchor();
                            workInfo.anchorId = anchor.getDetail().getAnchor().getId();
                            workInfo.anchorName = anchor.getDetail().getAnchor().getName();
                            workInfo.anchorSpeed = TtsManager.getInstance().getAnchorSpeed() + "";



                            // Background music is attached only when switched on and the stored
                            // path has at least two ";" parts; the second part is the file path,
                            // e.g. "name;/sdcard/a.mp3" gives "/sdcard/a.mp3", used only if that
                            // file exists.
                            if (CommonSetting.instance().getIsBackgroundMusic()) {
                                String bgmString = CommonSetting.instance().getBackgroundMusicPath();

                                String[] bgmStrs = bgmString.split(";");
                                if (bgmStrs != null && bgmStrs.length > 1) {

                                    bgmString = bgmStrs[1];

                                    boolean bgmExist = FileUtil.isExist(bgmString);
                                    if (bgmExist) {
                                        workInfo.bgmPath = bgmString;
                                        workInfo.bgmVolume = CommonSetting.instance().getBackgroundMusicVolume() + "";
                                    }
                                }
                            }

                            // Ratio and resolution come from the same list entry that
                            // refreshAudioText shows.
                            TextBean videoRatio = DataManager.getInstance().getVideoRatios().get(CommonSetting.instance().getVideoRadioPosition());
                            workInfo.videoRatio = String.valueOf(videoRatio.radio);

                            workInfo.resolution = videoRatio.resolution;


                            // Subtitle font, color and size are set only when subtitles are on;
                            // the position is always left empty.
                            if (CommonSetting.instance().getIsSrt()) {
                                workInfo.videoSubtitle = FontManager.getInstance().getFontName();
                                workInfo.videoSubtitlePosition = "";
                                workInfo.videoSubtitleColor = CommonSetting.instance().getSrtColor() + "";
                                workInfo.videoSubtitleSize = CommonSetting.instance().getSrtSize() + "";
                            }

                            // With buildType 0, images win over localPath; buildType 1 leaves both
                            // unset.
                            if (buildType == 0) {
                                if (imagePaths != null && imagePaths.length() > 0) {
                                    workInfo.imagesUrl = imagePaths.toString();
                                } else {
                                    workInfo.videoLocal = localPath;
                                }
                            }

                            // Sets type to 6, then opens the works screen through Utils.goWorks
                            // with "WorkFragmentV3".
                            workInfo.type = 6;
                            Utils.goWorks(ExtractInnovationActivity.this, "WorkFragmentV3");

                        } else {
                            dismissLoading();
                            showToast(out.getMessage());
                        }
                    }

                    @Override
                    public void onFailed(String error) {
                        dismissLoading();
                        showToast(error);
                        UmengUtil.useEventMapUserUse("-1", UserManager.userId, error, EVENT_LABEL);
                    }

                    @Override
                    public void onFailed(String code, List<String> list) {
                        dismissLoading();
                        if (list != null && !list.isEmpty()) {
                            showToast("注意敏感词：" + list.get(0));
                            UmengUtil.useEventMapUserUse("-1", UserManager.userId, "敏感词" + list.get(0), EVENT_LABEL);
                        }
                    }
                });

            }

            @Override
            public void onFailed(String error, List<String> list) {
                dismissLoading();

                // Exceptions from the word handling are caught and printed; loading has already
                // been dismissed above.
                try {
                    if (list != null && !list.isEmpty()) {
                        showToast("敏感词：" + list.get(0));
                        Utils.illegalMessageCode(list, inputEditText, text);

                        UmengUtil.useEventMapUserUse("-1", UserManager.userId, "敏感词" + list.get(0), EVENT_LABEL);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }
}
