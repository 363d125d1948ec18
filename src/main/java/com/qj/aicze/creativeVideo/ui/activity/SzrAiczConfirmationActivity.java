/*
 * Streams AI-written copy into an editable text box and then lets the user copy it, hand it back
 * to the caller, or turn it into a video from uploaded images, an uploaded video, a saved material
 * or no material. initTitleBar reads the intent, registers the result launchers and listeners,
 * then calls sendRequest, which picks a ChatApiClient streaming call by generateType and hands it
 * the shared listener from getStreamCallback. That listener types text into the StreamEditText and
 * re-enables the action button when output ends. The action button leads to useCopywriting, the
 * pickers, the uploads, generate, checkAndGenerate and submitGeneration, which runs a sensitivity
 * check and then posts request "13010". The StreamEditText send and typing flags, the upload lists
 * and pendingUploadCount are the state these paths share.
 */
package com.qj.aicze.creativeVideo.ui.activity;

import com.dmcbig.mediapicker.PickerConfig;
import network.http.RequestCall;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.widget.NestedScrollView;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.airbnb.lottie.LottieAnimationView;
import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.entity.Media;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.qj.aicze.BaseApplication;
import com.qj.aicze.R;
import com.qj.aicze.aiui.activity.AllWorkActivity;
import com.qj.aicze.aiui.activity.BaseVBActivity;
import com.qj.aicze.aiui.activity.LocalMaterialActivity;
import com.qj.aicze.aiui.dialog.MaterialSourceDialog;
import com.qj.aicze.aiui.dialog.LoadingDialog;
import com.qj.aicze.api.ApiClient2;
import com.qj.aicze.api.ChatApiClient;
import com.qj.aicze.callback.AiResponseListener;
import com.qj.aicze.callback.ApiCallback;
import com.qj.aicze.callback.DialogItemClickListener;
import com.qj.aicze.callback.ResultCallback;
import com.qj.aicze.binding.SzrAiczConfirmationBinding;
import com.qj.aicze.event.RefreshEvent2;
import com.qj.aicze.upload.UploadCallback;
import com.qj.aicze.upload.UploadManager2;
import com.qj.aicze.manager.AdManager;
import com.qj.aicze.manager.ClipboardHelper;
import com.qj.aicze.manager.ConfigManager;
import com.qj.aicze.manager.DataManager;
import com.qj.aicze.manager.FontManager;
import com.qj.aicze.manager.UserManager;
import com.qj.aicze.manager.VipManager;
import com.qj.aicze.network.bean.DBMaterialBean;
import com.qj.aicze.network.bean.PaintingStyleBean;
import com.qj.aicze.network.bean.ParamsInfos;
import com.qj.aicze.network.bean.StreamChatErrInfo;
import com.qj.aicze.network.bean.StreamChatStrInfoNew;
import com.qj.aicze.network.bean.TextBean;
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
import com.qj.aicze.utils.widget.StreamEditText;
import com.qj.baseutils.util.ToastUtils;

import logging.core.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

/**
 * The layout is reached through getBinding() and the inherited binding field; both are used for
 * the same views.
 */
public class SzrAiczConfirmationActivity extends BaseVBActivity<SzrAiczConfirmationBinding> {
    /**
     * Created once on the first getStreamCallback call and reused by every later request; the
     * listener holds no per-request data, so reuse is possible.
     */
    private AiResponseListener streamCallback;
    /**
     * Comes from the "key" extra and picks the streaming call in sendRequest; "1038" also needs a
     * non-empty paramsInfos.promptId.
     */
    private String generateType;
    private StreamEditText inputEditText;
    NestedScrollView scrollView;
    /**
     * Comes from the "key_type" extra and is compared with the TYPE_ constants (and "好物混剪") to
     * choose between copying, returning the text and the material flow.
     */
    private String taskType;
    /**
     * Maintained by the scroll listener; starts true so that the first streamed text follows the
     * end of the box.
     */
    private boolean atBottom = true;
    private boolean pending = false;

    /**
     * Possible taskType values; TYPE_IMAGE_TEXT_VIDEO is also the label written to the logs and
     * analytics in submitGeneration.
     */
    public static final String TYPE_COMIC_TWEET = "漫画推文-AI写文案";
    public static final String TYPE_STORY_CREATION = "故事创作-AI写文案";
    public static final String TYPE_MARKETING_VIDEO = "营销视频-AI写文案";
    public static final String TYPE_IMAGE_TEXT_VIDEO = "图文成片-AI写文案";
    /**
     * Never null once initTitleBar has run, because an empty ParamsInfos is used when neither
     * extra form can be read.
     */
    private ParamsInfos paramsInfos;

    /**
     * The scroll is posted so it runs after the view has laid out the newly added text; the cursor
     * is moved at once.
     */
    private void moveCursorToEnd() {
        if (inputEditText == null || scrollView == null) return;
        scrollView.post(this::scrollToBottom);
        int length = inputEditText.getText().toString().length();
        inputEditText.setSelection(length);
    }

    private void scrollToBottom() {
        if (scrollView != null) scrollView.fullScroll(130); // 滚到底部
    }

    /**
     * Goes through post because updateSendButton is marked for the UI thread, and the stream
     * listener may call this from elsewhere.
     */
    private void postSendButtonState(boolean on) {
        post(() -> updateSendButton(on));
    }

    /**
     * Acts as the screen's setup. The result launchers are registered here, early in the
     * lifecycle, as the activity result API requires. The view fields are set before bindEvents
     * and sendRequest read them.
     */
    @SuppressLint({"SetTextI18n", "ClickableViewAccessibility"})
    @Override
    protected void initTitleBar() {
        applyStatusBarImmersion(getBinding().titleBar.titleLayout);
        binding.titleBar.rightText.setText("重新生成");
        binding.titleBar.rightText.setTextColor(getColor(R.color._2A5EF2));
        binding.titleBar.rightText.setOnClickListener(this::onRegenerateClick);
        setTitleText("生成结果");


        // Balanced by the unregister call in onDestroy.
        RxBus.get().register(this);

        Intent intent = getIntent();
        generateType = intent.getStringExtra("key");
        // Tries the Parcelable form first and then the Serializable form under the same key. Any
        // failure in the fallback is ignored so that the default below applies.
        paramsInfos = intent.getParcelableExtra("key_index");
        if (paramsInfos == null) {
            try {
                Object parcelableExtra = intent.getSerializableExtra("key_index");
                if (parcelableExtra instanceof ParamsInfos) {
                    paramsInfos = (ParamsInfos) parcelableExtra;
                }
            } catch (Exception ignored) {

            }
        }
        if (paramsInfos == null)
            paramsInfos = new ParamsInfos();

        // taskType must be read before the button label below, which depends on it.
        taskType = intent.getStringExtra("key_type");

        // Must be assigned before sendRequest, because getStreamCallback starts this animation.
        loadingAnimation = getBinding().loadingView;

        // Story creation copies the text; every other type "uses" it through useCopywriting,
        // matching onActionClick.
        if (TYPE_STORY_CREATION.equals(taskType)) {
            getBinding().actionButton.setText("全文复制");
        } else {
            getBinding().actionButton.setText("使用文案");
        }

        initVideoPickerLauncher();
        initImagePickerLauncher();
        initLocalMaterialLauncher();

        // bindEvents, sendRequest and the stream listener all need these two fields.
        scrollView = getBinding().scrollView;
        inputEditText = getBinding().contentEditText;

        bindEvents();
        loadPaintingStyle();

        // Generation starts as soon as the screen opens, without a tap.
        sendRequest();
    }

    private String uploadedVideoUrl = null;          // 已上传视频 URL
    private List<String> uploadedImageUrls = new ArrayList<>();  // 已上传图片链接列表
    /**
     * Counts the images in the current batch that have not yet finished uploading. It is set to
     * the selection size, drops by one per success, and generate(1) runs when it reaches zero or
     * less.
     */
    int pendingUploadCount = 0;                       // 待上传计数器

    private ActivityResultLauncher<Intent> videoPickerLauncher;

    /**
     * Handles the video picker. Only result code 19901026 counts as a selection, and only the
     * first returned Media path is used before the upload starts.
     */
    private void initVideoPickerLauncher() {
        videoPickerLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        if (result.getResultCode() == PickerConfig.RESULT_CODE) {
                            Intent data = result.getData();
                            ArrayList<Media> vs = data.getParcelableArrayListExtra(
                                    "select_result");
                            if (vs != null && !vs.isEmpty()) {
                                selectedVideoPath = vs.get(0).path;
                                uploadVideoAndGenerate();
                            }
                        }
                    }
                });
    }

    private ActivityResultLauncher<Intent> localMaterialLauncher;

    /**
     * Handles a saved material. Its getVideourl() is already a remote address, so it goes straight
     * to generate(2) with no upload.
     */
    private void initLocalMaterialLauncher() {
        localMaterialLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        if (result.getResultCode() == RESULT_OK) {
                            Intent data = result.getData();
                            DBMaterialBean material =
                                    (DBMaterialBean) data.getSerializableExtra("key");
                            if (material != null) {
                                uploadedVideoUrl = material.getVideourl();
                                generate(2);
                            }
                        }
                    }
                });
    }


    /**
     * True while a request is out (isSend) or streamed text is still being typed (isTyping); both
     * tap handlers refuse to resend during either.
     */
    private boolean isBusy() {
        return inputEditText != null && (inputEditText.isSend() || inputEditText.isTyping());
    }

    private void bindEvents() {
        // The same configured maximum is checked again in checkAndGenerate, and it drives the
        // counter text.
        int maxLength = ConfigManager.getInstance().getMaxTextLength();
        inputEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});

        // 使用文案 / 全文复制
        getBinding().actionButton.setOnClickListener(this::onActionClick);

        // 生成
        getBinding().generateButton.setOnClickListener(this::onGenerateClick);

        getBinding().contentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text changes can arrive while the activity is closing; this guard stops counter
                // and scroll updates on a torn-down screen.
                if (isDestroyed() || isFinishing() || inputEditText == null || getBinding() == null) return;
                int length = inputEditText.getText().toString().length();
                // For example, 120 characters with a maximum of 2000 shows "120/2000".
                getBinding().countText.setText(length + "/" + maxLength);

                // Follows the output only while streaming; edits made by the user never move the
                // scroll.
                if (inputEditText.isSend() || inputEditText.isTyping()) adjustScrollAfterInput();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }


        });
        // Sets the counter before any text change has happened.
        getBinding().countText.setText(getBinding().contentEditText.getText().length() + "/" + maxLength);
        getBinding().scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                updateAtBottom(v, scrollX, scrollY, oldScrollX, oldScrollY);
            }
        });
    }

    /**
     * Rejects taps within 2000 ms of the last one, then taps while busy. The click tracker is
     * called on every exit path.
     */
    private void onRegenerateClick(View view) {
        if (Utils.isFastDoubleClick2(2000)) {
            showToast("点击不要太频繁!");
            GravityEngineAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        if (isBusy()) {
            showToast("思考中，请稍后尝试");
            GravityEngineAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        sendRequest();
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Same as regenerate but without the double-tap throttle.
     */
    private void onGenerateClick(View view) {
        if (isBusy()) {
            showToast("思考中，请稍后尝试");
            GravityEngineAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        sendRequest();
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Blocked while the button is disabled (sendRequest disables it until output ends) or while
     * streaming. Otherwise story creation copies the full text to the clipboard and other types go
     * to useCopywriting.
     */
    private void onActionClick(View view) {
        if (!getBinding().actionButton.isEnabled() ||
                inputEditText.isTyping() ||
                inputEditText.isSend()) {
            showToast("正在生成中，请稍后再试");
            GravityEngineAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        if (TYPE_STORY_CREATION.equals(taskType)) {
            ClipboardHelper.getInstance().copy(SzrAiczConfirmationActivity.this, inputEditText.getText().toString());
        } else useCopywriting();


        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * A user who is not logged in is sent to login and this screen closes. For "1038", a missing
     * promptId also closes it. Otherwise the box is cleared and the action button disabled before
     * the stream starts.
     */
    private void sendRequest() {
        if (!UserManager.getInstance().isLogin()) {// 未登录则前往登录界面
            Utils.goLogin(this);
            finish();
            return;
        }

        if ("1038".equals(generateType) && StringUtil.isEmpty(paramsInfos.promptId)) {
            showToast("生成参数异常，请返回重试");
            finish();
            return;
        }
        inputEditText.setText("");
        postSendButtonState(false);

        // getStreamCallback runs as an argument, so loading starts and the box's stream state is
        // reset before each call; only these four codes start a request.
        switch (generateType) {
            case "1012" -> ChatApiClient.getInstance().sendBdStream(this, paramsInfos, getStreamCallback());
            case "1019" ->
                    ChatApiClient.getInstance().sendPseudoMaxOriginal(this, paramsInfos, getStreamCallback());
            case "1020" -> ChatApiClient.getInstance().sendPseudoOriginal(this, paramsInfos, getStreamCallback());
            case "1038" -> ChatApiClient.getInstance().sendMagicChatStream(this, paramsInfos, getStreamCallback());
        }
    }

    /**
     * Without the storage permission, the explanation list and the permission list go to
     * Utils.goPermission and nothing is picked; the user must tap again after granting. With it,
     * the picker opens in mode 100 with up to 10 items.
     */
    private void pickImages() {
        if (!PermissionUtils.checkPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            ArrayList<String> tips = new ArrayList<>();
            tips.add("存储权限用于选择图片素材");
            ArrayList<String> permissions = new ArrayList<>();
            permissions.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
            Utils.goPermission(this, tips, permissions);
        } else {
            Intent intent = new Intent();
            intent.setClass(this, PickerActivity.class);
            intent.putExtra("select_mode", PickerConfig.PICKER_IMAGE);
            intent.putExtra("max_select_count", 10);
            imagePickerLauncher.launch(intent);
        }
    }

    /**
     * Same permission gate as pickImages, but the picker opens in mode 102 with a single item.
     */
    private void pickVideo() {
        if (!PermissionUtils.checkPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            ArrayList<String> tips = new ArrayList<>();
            tips.add("存储权限用于选择视频素材");
            ArrayList<String> permissions = new ArrayList<>();
            permissions.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
            Utils.goPermission(this, tips, permissions);
        } else {
            Intent intent = new Intent();
            intent.setClass(this, PickerActivity.class);
            intent.putExtra("select_mode", PickerConfig.PICKER_VIDEO);
            intent.putExtra("max_select_count", 1);
            videoPickerLauncher.launch(intent);
        }
    }

    /**
     * Null until loadPaintingStyle succeeds; it is sent as "style" in submitGeneration whatever
     * its value.
     */
    PaintingStyleBean paintingStyle;

    private void loadPaintingStyle() {
        DataManager.getInstance().getPaintingStyles(new ResultCallback<List<PaintingStyleBean>>() {
            @Override
            public void onSuccess(List<PaintingStyleBean> data) {
                // The first style returned is the default; on error the field stays as it was.
                paintingStyle = data.get(0); // 默认选择第一个
            }

            @Override
            public void onError(String error) {
            }
        });
    }

    private ActivityResultLauncher<Intent> imagePickerLauncher;

    /**
     * Handles image selection. The list is first filled with local paths as placeholders so each
     * upload can write its URL back to its own index, which keeps the selection order. For
     * example, three images set the count to 3 and use indices 0–2, and the third success brings
     * the count to 0 and calls generate(1).
     */
    private void initImagePickerLauncher() {
        imagePickerLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        if (result.getResultCode() == PickerConfig.RESULT_CODE) {
                            // Clearing here drops URLs from an earlier batch before the new
                            // placeholders go in.
                            uploadedImageUrls.clear();          // 清空上次残留
                            Intent data = result.getData();
                            ArrayList<Media> imgs = data.getParcelableArrayListExtra("select_result");
                            if (imgs == null || imgs.isEmpty()) return;
                            // Set before any upload starts, so a fast first success cannot bring
                            // the count to zero early.
                            pendingUploadCount = imgs.size();
                            for (int i = 0; i < imgs.size(); i++) {
                                Media m = imgs.get(i);
                                uploadedImageUrls.add(m.path); // 占位
                            }

                            // One loading dialog covers the whole batch; it is dismissed on
                            // failure, or by submitGeneration's callbacks.
                            showLoading("请稍后...");
                            for (int i = 0; i < uploadedImageUrls.size(); i++) {
                                String path = uploadedImageUrls.get(i);
                                uploadImage(path, i);         // 把 index 传进去
                            }
                        }
                    }
                });
    }

    /**
     * 失败：清空列表并关闭加载框;
     * 成功：回填第 index 位;
     * 直到 pendingUploadCount 归零才调接口
     **/
    private void uploadImage(String localPath, int index) {
        // A fresh random UUID names each uploaded file, so two uploads never share a name.
        UUID uuid = UUID.randomUUID();
        UploadManager2.getInstance().upload(
                localPath, "generate_video", uuid.toString(), "png", null, new UploadCallback() {

                    @Override
                    public void onProgress(float fraction) {
                    }


                    @Override
                    public void onUploadFinish(boolean isSuccess, String errorMsg, String referrer) {
                        // The upload can finish after the user has left; nothing is touched then.
                        if (isFinishing()) return;
                        // A failure empties the list, so later successes from the same batch fail
                        // the index check below, and generate(1) is never reached for that batch.
                        if (!isSuccess) {
                            showToast("上传失败，请重试");
                            uploadedImageUrls.clear();
                            dismissLoading();
                            return;
                        }
                        // 之前已有图片上传失败，列表已清空
                        if (index >= uploadedImageUrls.size()) return;
                        /* 把本地路径换成真正 url */
                        uploadedImageUrls.set(index, referrer);
                        // The count only changes for successful uploads that still have a slot in
                        // the list.
                        pendingUploadCount--;

                        // 最后一张上传完才发请求
                        if (pendingUploadCount <= 0) {
                            generate(1);
                        }
                    }
                });
    }

    /**
     * type   1图片 2视频 3无素材
     */
    private void generate(int type) {
        checkAndGenerate(type, false);
    }

    // 选视频
    private String selectedVideoPath;           // 本地路径
    LoadingDialog uploadDialog;

    /**
     * The dialog is created on first use and reused, and its text is reset to 0% for each new
     * upload.
     */
    private void showUploadDialog() {
        if (uploadDialog == null) {
            uploadDialog = new LoadingDialog(this);
        }
        uploadDialog.showDialogWithText("上传中:0%");
    }

    /**
     * Uploads the chosen local video, shows progress in uploadDialog, then calls generate(2) with
     * the remote URL.
     */
    private void uploadVideoAndGenerate() {
        showUploadDialog();

        UUID uuid = UUID.randomUUID();
        UploadManager2.getInstance().upload(
                selectedVideoPath,          // 本地视频
                "generate_video",
                uuid.toString(),
                "mp4",
                null,
                new UploadCallback() {
                    @Override
                    public void onProgress(float fraction) {
                        // Progress may arrive off the UI thread, so the dialog text is set through
                        // runOnUiThread; a fraction of 0.375 shows "上传中:37%" because the cast
                        // truncates.
                        runOnUiThread(new Runnable() {
                            @SuppressLint("DefaultLocale")
                            @Override
                            public void run() {
                                if (!isFinishing()) {
                                    uploadDialog.showDialogWithText("上传中:" + (int) (fraction * 100) + "%");
                                }
                            }
                        });
                    }

                    @Override
                    public void onUploadFinish(boolean isSuccess, String errorMsg, String referrer) {
                        // The dialog check mirrors showUploadDialog, which always creates it
                        // before the upload starts.
                        if (isFinishing() || uploadDialog == null) return;
                        if (!isSuccess) {
                            showToast("上传失败，请重试");
                            // The dismissLoading override also hides uploadDialog, so this closes
                            // the upload dialog too.
                            dismissLoading();
                            return;
                        }
                        // Stored for submitGeneration, which sends it as the single entry of "url"
                        // when type is 2.
                        uploadedVideoUrl = referrer;   // 记录 url
                        generate(2);
                    }
                });
    }


    /**
     * Cancels the animation only while it runs, then hides the view in either case.
     */
    private void hideLoading() {
        if (loadingAnimation != null) {
            if (loadingAnimation.isAnimating()) {
                Logger.log("currentThread = " + Thread.currentThread().getName());
                loadingAnimation.cancelAnimation();
            }
            loadingAnimation.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the view; only when it is not running does it reset progress to 0 and play it,
     * so repeated calls do not restart it.
     */
    private void playLoading() {
        if (loadingAnimation != null) {
            loadingAnimation.setVisibility(View.VISIBLE);
            if (!loadingAnimation.isAnimating()) {
                loadingAnimation.setProgress(0f);
                loadingAnimation.playAnimation();
            }
        }
    }

    LottieAnimationView loadingAnimation;

    /**
     * The stream listener calls these two from its callbacks, and post queues the change instead
     * of touching the view directly.
     */
    private void postPlayLoading() {
        post(this::playLoading);
    }

    private void postHideLoading() {
        post(this::hideLoading);
    }

    /**
     * 接收滚动事件以更新是否位于底部标志。
     *
     * @param v          The view whose scroll position has changed.
     * @param scrollX    Current horizontal scroll origin.
     * @param scrollY    Current vertical scroll origin.
     * @param oldScrollX Previous horizontal scroll origin.
     * @param oldScrollY Previous vertical scroll origin.
     */
    private void updateAtBottom(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // 判断是否滚动到底部。
        atBottom = v.getChildAt(0).getHeight() - v.getHeight() - scrollY <= 100;
    }

    /**
     * Every call resets the box for a new request: loading starts, any pending end listener is
     * removed, leftover typing is cleared and the send flag is set. Only then is the shared
     * listener created, if needed, and returned.
     */
    private AiResponseListener getStreamCallback() {
        postPlayLoading();
        inputEditText.setOnStreamListener(null);
        inputEditText.clearTypingText();
        inputEditText.setSend(true);
        if (streamCallback == null) {
            streamCallback = new AiResponseListener() {
                @Override
                public void onComplete() {
                    // Loading is hidden before the guard, so it stops even when the screen is
                    // closing.
                    postHideLoading();
                    if (inputEditText == null || isFinishing()) return;
                    // Completion acts only while the send flag is still set. A repeat onComplete, or
                    // one arriving after onStreamError or onSensitive cleared the flag, does nothing.
                    if (inputEditText.isSend()) {
                        inputEditText.setSend(false);
                        // When text is still being typed out, onStreamFinished waits for the box's
                        // end-of-stream callback so that the button state reflects the full text.
                        if (inputEditText.isTyping()) {
                            // 仍在输出时，等输出结束再处理
                            inputEditText.setOnStreamListener(new StreamEditText.OnStreamEndListener() {
                                @Override
                                public void onStreamEnd() {
                                    SzrAiczConfirmationActivity.this.onStreamFinished();
                                }
                            });
                        } else {
                            onStreamFinished();
                        }
                    }
                }

                @Override
                public void onResponse(RequestCall call, String message, String code, String model) {
                    // All of this runs through post; model carries the server's JSON, and its code
                    // and msg fields decide the path taken.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            postHideLoading();
                            if (inputEditText == null || isFinishing()) return;
                            try {
                                JSONObject jsonObject = new JSONObject(model);
                                String code = jsonObject.optString("code");
                                String msg = jsonObject.optString("msg");

                                // Code "406" cancels the call without showing anything.
                                if ("406".equals(code)) {
                                    call.cancel();
                                    return;
                                }
                                // The bean's empty message is filled from the JSON "msg", so both
                                // toast and box have text to show.
                                StreamChatStrInfoNew scsin = GsonUtils.jsonToBean(model, StreamChatStrInfoNew.class);
                                if (scsin != null && StringUtil.isEmpty(scsin.message)) scsin.message = msg;

                                Logger.d("yfg1226", "---" + (scsin == null ? "" : scsin.getChatInfo()));
                                // Code "0" means the payload is normal chat text, typed into the
                                // box after a 50 ms delay.
                                if (scsin != null && "0".equals(scsin.code)) {
                                    Runnable runnable = new Runnable() {
                                        @Override
                                        public void run() {
                                            setChatText(scsin);
                                        }
                                    };
                                    postDelayed(runnable, 50L);
                                } else if (scsin != null && "400".equals(scsin.code)) {
                                    call.cancel();
                                    if (StringUtil.isEmpty(scsin.message)) scsin.message = "服务器错误，请修改后重试!";

                                    Runnable runnable = new Runnable() {
                                        @Override
                                        public void run() {
                                            setMessageText(scsin);
                                        }
                                    };
                                    postDelayed(runnable, 50L);

                                    String forTest = scsin.message;
                                    if (forTest != null && forTest.contains("次数")) {
                                        if (!VipManager.getInstance().isVip()) {
                                            ToastUtils.show(SzrAiczConfirmationActivity.this, R.string.trial_procedure);
                                            Utils.goVipCenter(SzrAiczConfirmationActivity.this,0);
                                        }
                                    }

                                    // 用户id不存在
                                } else if (scsin != null && "用户id不存在".equals(scsin.message)) {
                                    call.cancel();
                                    Utils.goLogin(SzrAiczConfirmationActivity.this);
                                } else
                                    showToast(scsin != null ? scsin.message : msg);
                            } catch (Exception e) {
                                Logger.log(e.getMessage());
                                call.cancel();
                                StreamChatErrInfo streamChatErrInfo = GsonUtils.jsonToBean(model, StreamChatErrInfo.class);
                                if (streamChatErrInfo != null && streamChatErrInfo.getCode() == 200) {
                                    try {
                                        String result = streamChatErrInfo.getData().getResults().get(0);
                                        inputEditText.setTypingText(result);
                                    } catch (Exception e1) {
                                        String message = streamChatErrInfo.getMessage();
                                        inputEditText.setTypingText(message);
                                    }
                                }
                            }
                        }
                    });
                }

                @Override
                public void onSensitive(String message, List<String> words, String originalMessage) {
                    // Handles flagged content: the send flag is cleared, originalMessage is typed,
                    // then each flagged word is typed.
                    postHideLoading();
                    // 处理敏感词。
                    if (inputEditText == null || isFinishing()) return;

                    inputEditText.setSend(false);
                    inputEditText.setTypingText(originalMessage);
                    if (words != null) {
                        for (String s : words) {
                            inputEditText.setTypingText(s);
                        }
                    }
                    // Once typing ends, Utils.illegalMessageCode gets the word list and the full
                    // text, and the action button is enabled only if the box is non-empty.
                    inputEditText.setOnStreamListener(new StreamEditText.OnStreamEndListener() {
                        @Override
                        public void onStreamEnd() {
                            Utils.illegalMessageCode(words, inputEditText, inputEditText.getText().toString());
                            postSendButtonState(StringUtil.isNotEmpty(inputEditText.getText().toString()));
                        }
                    });
                }

                @Override
                public void onStreamError() {
                    // A stopped stream clears the send flag at once, and the button follows
                    // whatever text arrived.
                    postHideLoading();
                    if (inputEditText == null || isFinishing()) return;
                    inputEditText.setSend(false);
                    postSendButtonState(StringUtil.isNotEmpty(inputEditText.getText().toString()));
                }

                private void setChatText(StreamChatStrInfoNew scsin) {
                    inputEditText.setTypingText(scsin.getChatInfo());
                }

                private void setMessageText(StreamChatStrInfoNew scsin) {
                    inputEditText.setTypingText(scsin.message);
                }
            };
        }
        return streamCallback;
    }

    /**
     * Non-VIP users get an ad after each finished stream; the button is then enabled only if text
     * was produced.
     */
    private void onStreamFinished() {
        if (!VipManager.getInstance().isVip()) AdManager.getInstance(BaseApplication.getInstance()).showAd("", null);

        postSendButtonState(StringUtil.isNotEmpty(inputEditText.getText().toString()));
    }

    /* 更新发送按钮状态，须在 UI 线程调用 */
    private void updateSendButton(boolean on) {
        // Called through post, so the screen may be gone by the time it runs.
        if (getBinding() == null || isFinishing() || isDestroyed()) {
            return;
        }
        // Disabled means selected and enabled are both false and alpha is 0.5, which onActionClick
        // also checks.
        getBinding().actionButton.setSelected(on);
        getBinding().actionButton.setEnabled(on);
        getBinding().actionButton.setAlpha(on ? 1f : 0.5f);
    }

    /**
     * Validates the text and starts the video generation.
     */
    private void checkAndGenerate(int type, boolean b) {
        // Refuses while output is still being typed, on empty text, and above the same configured
        // maximum that the input filter uses. Only valid text reaches submitGeneration.
        if (inputEditText.isTyping()) {
            showToast("思考中，请稍后尝试");
            return;
        }
        String content = inputEditText.getText().toString();
        if (StringUtil.isEmpty(content)) {
            showToast("请先输入文案!");
            return;
        }

        if (content.length() > ConfigManager.getInstance().getMaxTextLength()) {
            showToast("字符超限了");
            return;
        }
        showLoading("正在生成");

        submitGeneration(type);
    }

    /**
     * Builds the "url" list by type: 1 sends all uploaded image URLs in selection order, 2 sends
     * the one video URL, and 3 sends an empty list.
     */
    private void submitGeneration(int type) {
        String content = inputEditText.getText().toString();
        List<String> paths = new ArrayList<>();
        if (type == 1) {
            paths.addAll(uploadedImageUrls);
        } else if (type == 2) {
            paths.add(uploadedVideoUrl);
        }

        showLoading("请稍后...");
        // The no-material flag passed is type == 3; only success leads to the "13010" request.
        SensitivityCheckUtils.tweetSensitivityCheck3(this, type == 3, content, new ApiCallback() {
            @Override
            public void onFailed(String errorMsg, String message) {
                dismissLoading();
                showToast(message);
            }

            @Override
            public void onSuccess(String result) {
                // "synthRequest" holds the voice settings, formatted text, optional background
                // music and the "advance" timing map. "fontParam" holds the subtitle look, and the
                // top level adds style, type, url, ratio, subtitle switch and effect flag.
                Map hashMap = new HashMap();
                Map synthRequest = new HashMap();
                Map advance = new HashMap();
                Map fontParam = new HashMap();
                //配乐
                if (CommonSetting.instance().getIsBackgroundMusic()) {
                    synthRequest.put("bgMusic", CommonSetting.instance().getBackgroundMusicPath2());
                }
                // The voice is whichever speaker TtsManager currently has selected.
                synthRequest.put("anchor", TtsManager.getInstance().getCurrentSpeaker().getDetail().getAnchor().getId());
                synthRequest.put("isEmotion", "0");
                synthRequest.put("degree", "0");
                synthRequest.put("style", "0");
                synthRequest.put("speed", TtsManager.getInstance().getSpeed() + "");
                synthRequest.put("isNewText", "1");
                synthRequest.put("anchorVolume", TtsManager.getInstance().getVolume() + "");
                synthRequest.put("isSrt", "1");
                synthRequest.put("text", TtsTextUtil.formatText(content));

                advance.put("textInterval", "3");
                advance.put("musicStartTime", "0");
                advance.put("musicVolumeRatio", "1");
                advance.put("textVolumeRatio", "1");
                advance.put("musicEndTime", "-1");
                advance.put("afterTextTime", "0");
                advance.put("beforeTextTime", "2");
                advance.put("loopTime", "1");//默认为1
                // This put replaces the "1" stored a few lines above, so the backstage volume
                // setting is the value sent.
                advance.put("musicVolumeRatio", CommonSetting.instance().getBackgroundMusicVolumeBackstage());
                fontParam.put("fontSize", CommonSetting.instance().getSrtSize());
                fontParam.put("fontColor", CommonSetting.instance().getSrtColor());
                fontParam.put("fontName", FontManager.getInstance().getFontName());
                fontParam.put("fontCode", FontManager.getInstance().getFontCode());
                fontParam.put("fontPosition", "25");
                fontParam.put("shadow", "false");
                fontParam.put("box", "true");
                synthRequest.put("advance", advance);
                hashMap.put("synthRequest", synthRequest);
                hashMap.put("fontParam", fontParam);

                hashMap.put("style", paintingStyle);
                hashMap.put("type", type);
                hashMap.put("url", paths);  // 文件地址采用网络地址
                // The ratio is the id of the entry at the saved position in DataManager's ratio
                // list.
                hashMap.put("ratio", DataManager.getInstance().getVideoRatios().get(CommonSetting.instance().getVideoRadioPosition()).id);//视频比例
                hashMap.put("enableSrt", CommonSetting.instance().getIsSrt());//是否开启字幕
                hashMap.put("isEffect", true);

                // The request reuses the loading dialog shown before the sensitivity check; every
                // branch below dismisses it.
                ApiClient2.request(SzrAiczConfirmationActivity.this, "13010", hashMap, new ApiCallback() {
                    @Override
                    public void onFailed(String errorMsg) {
                        dismissLoading();
                        showToast(errorMsg);
                        LogUtils.saveLogFile2(TYPE_IMAGE_TEXT_VIDEO + " 13010 onFailed " + "注意敏感词:: " + errorMsg);
                        UmengUtil.useEventMapUserUse("-1", UserManager.userId, errorMsg, TYPE_IMAGE_TEXT_VIDEO);
                    }

                    @Override
                    public void onSuccess(String s) {
                        UmengUtil.useEventMapUserUse(UserManager.userId, "成功", TYPE_IMAGE_TEXT_VIDEO);
                        LogUtils.saveLogFile2(TYPE_IMAGE_TEXT_VIDEO + " 13010:: " + s);
                        dismissLoading();
                        //刷新作业列表
                        RefreshEvent2 refreshEvent = new RefreshEvent2("REFRESH_WORK_LIST");
                        refreshEvent.setPageType(20);
                        RxBus.get().post("refresh", refreshEvent);

                        AllWorkActivity.start(
                                SzrAiczConfirmationActivity.this,
                                0,
                                20
                        );

                        showToast("任务创建完成");
                    }

                    @Override
                    public void onFailed(String errorMsg, List<String> illegal) {
                        dismissLoading();
                        if (illegal == null || illegal.isEmpty()) return;
                        showToast("注意敏感词：" + illegal.get(0));
                        LogUtils.saveLogFile2(TYPE_IMAGE_TEXT_VIDEO + " 13010 onFailed " + "注意敏感词:: " + illegal.get(0));
                        UmengUtil.useEventMapUserUse("-1", UserManager.userId, "敏感词" + illegal.get(0), TYPE_IMAGE_TEXT_VIDEO);
                    }


                });
            }

            @Override
            public void onFailed(String errorMsg, List<String> illegal) {
                dismissLoading();
                try {
                    showToast("敏感词：" + illegal.get(0));
                    Utils.illegalMessageCode(illegal, inputEditText, content);
                    UmengUtil.useEventMapUserUse("-1", UserManager.userId, "敏感词" + illegal.get(0), TYPE_IMAGE_TEXT_VIDEO);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /*=========================================使用文案 开始=================================================*/

    private void useCopywriting() {
        // Same typing and empty-text checks as checkAndGenerate, applied before any material is
        // chosen.
        if (inputEditText.isTyping()) {
            showToast("思考中，请稍后尝试");
            return;
        }
        String content = inputEditText.getText().toString();
        if (StringUtil.isEmpty(content)) {
            showToast("请先输入文案!");
            return;
        }

        // 以下几种类型直接返回文案，其余类型选择素材后生成
        if (!TYPE_COMIC_TWEET.equals(taskType) &&
                !TYPE_MARKETING_VIDEO.equals(taskType) &&
                !TYPE_IMAGE_TEXT_VIDEO.equals(taskType) &&
                !"好物混剪".equals(taskType)) {


            MaterialSourceDialog.notifyDismissed(this, new DialogItemClickListener() {
                @Override
                public void onItemClick(Dialog dialog, int position) {
                    Logger.log("选择模式");
                    List<TextBean> materialSources = DataManager.getInstance().getMaterialSources();
                    // Position -1, or no source list, leaves the dialog open with a prompt, so the
                    // user must choose before going on.
                    if (position == -1 || materialSources == null || materialSources.isEmpty()) {
                        showToast("请选择生成方式");
                        return;
                    }
                    dialog.dismiss();
                    // The switch uses the source's id, not its position, so the list order does
                    // not affect which action runs.
                    int operation = DataManager.getInstance()
                            .getMaterialSources()
                            .get(position)
                            .id;
                    switch (operation) {
                        case 1:          // 图片
                            pickImages();
                            break;
                        case 2:          // 视频
                            pickVideo();
                            break;
                        case 3:          // 本地素材
                            Intent intent = new Intent();
                            intent.setClass(SzrAiczConfirmationActivity.this, LocalMaterialActivity.class);
                            localMaterialLauncher.launch(intent);
                            break;
                        // Id 4 generates with no material (type 3), without any picker or upload.
                        case 4:
                            generate(3);
                            break;
                    }
                }
            });
            return;
        } else {

            // The text is returned both as the activity result under "key" and as a
            // "REFRESH_WENAN_AICZ_SZR" event with the content, and then the screen closes.
            Intent intent = new Intent();
            intent.putExtra("key", inputEditText.getText().toString());
            setResult(RESULT_OK, intent);
            RefreshEvent2 refreshEvent = new RefreshEvent2("REFRESH_WENAN_AICZ_SZR");
            refreshEvent.setContent(inputEditText.getText().toString());
            RxBus.get().post("refresh", refreshEvent);
            finish();
            return;
        }
    }
    /*=========================================使用文案 结束=================================================*/

    /**
     * Adjusts the scrolling behavior after input is received.
     */
    public void adjustScrollAfterInput() {
        // 在底部时跟随滚到底部，否则取消输入框焦点。
        if (atBottom) {
            // At the bottom, the view follows the new text; when the user has scrolled up, focus
            // is cleared instead of moving the cursor.
            moveCursorToEnd();
        } else if (inputEditText != null && scrollView != null) {
            inputEditText.clearFocus();
        }
    }

    /**
     * The base loading dialog and uploadDialog are separate, so both are closed here; the upload
     * dialog is skipped once the activity is destroyed.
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
        // Unregistering matches the register call in initTitleBar. cancelAll stops any open
        // streams, and the listener's isFinishing checks cover callbacks already queued.
        super.onDestroy();
        RxBus.get().unregister(this);
        clearCallbacks();
        ChatApiClient.getInstance().cancelRequest();
    }

    /**
     * Receives "refresh" events on the main thread, including those this screen posts itself; only
     * the action is read.
     */
    @Subscribe(tags = {@Tag("refresh")}, thread = EventThread.MAIN_THREAD)
    public void onRefresh(RefreshEvent2 refreshEvent) {
        String event = refreshEvent.action;
    }

}
