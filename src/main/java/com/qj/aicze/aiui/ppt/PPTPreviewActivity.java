/*
 * Shows a generated PPT in an embedded PptStreamFragment, or starts a new generation from a
 * template. readIntentExtras reads every field from the launch intent, and from the
 * replace-template result. It then either loads an existing pptUrl or builds a pptTaskStream
 * request for the fragment. The bottom bars are switched by setLoadState, through
 * refreshPreviewState and the quota paths, and remarkStage decides what the speech-script button
 * does. Export and download are gated by login, VIP, usage and storage-permission checks.
 * pendingAction remembers which export to resume in onResume after the permission screen returns.
 */
package com.qj.aicze.aiui.ppt;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.qj.aicze.R;
import com.qj.aicze.aiui.activity.BaseVBActivity;
import com.qj.aicze.aiui.activity.mine.VipCenterActivity;
import com.qj.aicze.aiui.adapter.rv.ThemeAdapter;
import com.qj.aicze.aiui.dialog.BottomDialog;
import com.qj.aicze.aiui.dialog.DialogHelper;
import com.qj.aicze.api.ApiCallbacks;
import com.qj.aicze.api.ApiClient2;
import com.qj.aicze.api.params.RequestParamsHelper;
import com.qj.aicze.binding.PptPreviewBinding;
import com.qj.aicze.event.RefreshEvent2;
import com.qj.aicze.manager.ConfigManager;
import com.qj.aicze.manager.ExtractLimitManager;
import com.qj.aicze.manager.ShareManager;
import com.qj.aicze.manager.UsageLimitManager;
import com.qj.aicze.manager.UserManager;
import com.qj.aicze.manager.VipManager;
import com.qj.aicze.network.bean.EventCallRequest;
import com.qj.aicze.network.bean.ListPptTemplateItemBean;
import com.qj.aicze.network.bean.RecordData;
import com.qj.aicze.network.bean.ThemeSetInfo;
import com.qj.aicze.utils.CommonConfig;
import com.qj.aicze.utils.DownloadUtil;
import com.qj.aicze.utils.FileUtil;
import com.qj.aicze.utils.GsonUtils;
import com.qj.aicze.utils.PermissionUtils;
import com.qj.aicze.utils.SPUtils;
import com.qj.aicze.utils.StringUtil;
import com.qj.aicze.utils.Utils;
import com.qj.baseutils.widget.ClearEditText;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import logging.core.util.Logger;

import org.json.JSONObject;

/**
 * getBinding, showToast, setTitleView and postDelayed are used without being defined here, so they
 * come from BaseVBActivity or its ancestors.
 */
public class PPTPreviewActivity extends BaseVBActivity<PptPreviewBinding> {

    /**
     * Request code for ReplaceTemplateActivity; onActivityResult acts only on results that carry
     * this code.
     */
    private static final int REQUEST_CODE_REPLACE = 1;

    /**
     * When true, navigateToMyWork finishes this screen instead of starting another MyWorkActivity
     * on top.
     */
    public static final String EXTRA_FROM_MY_WORK = "extra_from_my_work";

    /**
     * Filled from R.array.generate_ppt_loading in readIntentExtras, and shown one entry at a time
     * while the full-screen loading panel is up.
     */
    private final List<String> loadingTips = new ArrayList<>();

    private String templateId;
    private String reporter;
    private String sheet;
    private String audience;
    private String scene;
    private String language;
    private String mainIdea;

    private String outlineId;
    private String recordId;

    private String taskId;
    private String traceId;
    private String pptUrl;
    /**
     * Speech-script stage: "0" (also the default when absent) offers generation, "2" offers
     * settings, and any other value, such as the "1" set after submission, hides the action row.
     */
    private String remarkStage;

    private String templateName;
    private String templateCover;
    private String downloadLink;
    private String fileUrl;
    private ListPptTemplateItemBean templateBean;
    /**
     * "0" means collected (checked icon); any other value, including null, counts as not
     * collected.
     */
    private String collectStatus;

    private boolean fromMyWork;

    /**
     * Null until loadPreviewContent or createPptTask creates it; cleared when a replacement
     * template arrives in onActivityResult.
     */
    private PptStreamFragment streamFragment;

    /**
     * -1 means nothing is waiting, 0 means resume exportFromPreview and 1 means resume tryExport;
     * it is set before the permission screen opens and read in onResume.
     */
    private int pendingAction = -1;

    @Override
    protected void initTitleBar() {
        // Registered here and unregistered in onDestroy, so onRefresh receives "refresh" events
        // for the whole life of the screen.
        RxBus.get().register(this);
        applyStatusBarImmersion(getBinding().titleBar.statusBarView);
        getBinding().titleBar.myWorkButton.setVisibility(View.GONE);
        // All initial setup (content loading, collect icon, theme popup, click listeners) happens
        // inside readIntentExtras, so it runs as part of title-bar initialisation.
        readIntentExtras(getIntent());
    }

    /**
     * Left empty on purpose; the back button is wired in bindClickListeners to onBackPressed, so
     * WebView history and the exit confirmation apply to it too.
     */
    @Override
    protected void bindBackButton() {
    }

    /**
     * Routes the title-bar back button through onBackPressed rather than finishing directly.
     */
    private void onBackClick(View v) {
        onBackPressed();
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void onMyWorkClick(View v) {
        startActivity(new Intent(this, MyWorkActivity.class));
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Besides the base behaviour, it stops the tip rotation and swaps the loading panel for the
     * result panel; loadPreviewContent calls it even when nothing was loading, just to show the
     * result panel.
     */
    @Override
    public void dismissLoading() {
        super.dismissLoading();
        clearCallbacks();
        getBinding().mResultLl.setVisibility(View.VISIBLE);
        getBinding().mLoadingLl.setVisibility(View.GONE);
    }

    @Override
    public void showLoading(String text) {
        // An empty text selects the full-screen loading panel with rotating tips; any other text
        // falls through to the base loading display.
        if (StringUtil.isEmpty(text)) {
            getBinding().mResultLl.setVisibility(View.GONE);
            getBinding().mLoadingLl.setVisibility(View.VISIBLE);
            clearCallbacks();
            postDelayed(new Runnable() {
                // The counter lives in the anonymous Runnable, so each showLoading call starts
                // from the first tip, while the reposted "this" keeps counting. With three tips,
                // they appear at 45 s, 90 s and 135 s, and then the chain stops.
                int tipIndex = 0;

                @Override
                public void run() {
                    // Stops reposting once every tip has been shown, or if the text view is
                    // missing.
                    if (getBinding().mLoadingTv != null && tipIndex < loadingTips.size()) {
                        getBinding().mLoadingTv.setText(loadingTips.get(tipIndex));
                        tipIndex++;
                        postDelayed(this, 45000);
                    }
                }
            }, 45000);
        } else {
            super.showLoading(text);
        }
    }

    /**
     * Used both for the launch intent and for the ReplaceTemplateActivity result. Every field is
     * overwritten, so an extra missing from the result intent becomes null (false for fromMyWork),
     * except remarkStage, which falls back to "0".
     */
    private void readIntentExtras(Intent intent) {
        // The template bean is not read here beyond this; onInputConfirm forwards it unchanged to
        // the outline screen.
        templateBean = (ListPptTemplateItemBean) intent.getSerializableExtra("key");
        pptUrl = intent.getStringExtra("PPTUrl");
        templateId = intent.getStringExtra("TemplateId");
        templateName = intent.getStringExtra("TemplateName");
        templateCover = intent.getStringExtra("TemplateCover");
        reporter = intent.getStringExtra("REPORTER");
        sheet = intent.getStringExtra("Sheet");
        audience = intent.getStringExtra("Audience");
        scene = intent.getStringExtra("Scene");
        language = intent.getStringExtra("Language");
        mainIdea = intent.getStringExtra("MainIdea");
        outlineId = intent.getStringExtra("OutlineId");
        recordId = intent.getStringExtra("RecordId");
        collectStatus = intent.getStringExtra("CollectStatus");
        taskId = intent.getStringExtra("TaskId");
        traceId = intent.getStringExtra("TraceId");
        remarkStage = intent.getStringExtra("RemarkStage");
        downloadLink = intent.getStringExtra("DownloadLink");
        fileUrl = intent.getStringExtra("FileUrl");
        fromMyWork = intent.getBooleanExtra(EXTRA_FROM_MY_WORK, false);
        if (StringUtil.isEmpty(remarkStage)) {
            remarkStage = "0";
        }
        // Cleared first because this method runs again after a template replacement; otherwise the
        // tips would be appended twice.
        loadingTips.clear();
        loadingTips.addAll(Arrays.asList(getResources().getStringArray(R.array.generate_ppt_loading)));
        // Content loads before the popup and listeners are rebuilt. Each call creates a fresh
        // theme popup and adapter and re-attaches all click listeners.
        loadPreviewContent();
        updateCollectIcon();
        initThemePopup();
        bindClickListeners();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results, or results without data, leave the current preview untouched.
        if (requestCode == REQUEST_CODE_REPLACE && resultCode == RESULT_OK && data != null) {
            // The current fragment is passed to a transaction and the field is cleared before
            // readIntentExtras builds its replacement in fl_container.
            if (streamFragment != null) {
                getSupportFragmentManager().beginTransaction()
                    .remove(streamFragment)
                    .commit();
                streamFragment = null;
            }
            readIntentExtras(data);
        }
    }

    /**
     * mSwitchTv opens template replacement, editorTv stops the stream, mExportTv exports from the
     * preview, mDoSpeechTv runs the speech-script action, mDownloadTv downloads the file and
     * mSubmitTv starts a new topic.
     */
    private void bindClickListeners() {
        getBinding().titleBar.backButton.setOnClickListener(this::onBackClick);
        getBinding().titleBar.myWorkButton.setOnClickListener(this::onMyWorkClick);
        getBinding().mSwitchTv.setOnClickListener(this::onGenerateClick);
        getBinding().editorTv.setOnClickListener(this::onStopClick);
        getBinding().mExportTv.setOnClickListener(this::onStoragePermissionClick);
        getBinding().mCollectTv.setOnClickListener(this::onCollectClick);
        getBinding().mDoSpeechTv.setOnClickListener(this::onPrimaryActionClick);
        getBinding().mDownloadTv.setOnClickListener(this::onDownloadClick);
        getBinding().mSubmitTv.setOnClickListener(this::onCreateClick);
    }

    private void updateCollectIcon() {
        if ("0".equals(collectStatus)) {
            Utils.setTopDrawable(this, getBinding().mCollectTv, R.mipmap.ic_collect_checked, -1, -1);
        } else {
            Utils.setTopDrawable(this, getBinding().mCollectTv, R.mipmap.ic_uncollect, -1, -1);
        }
    }

    /** 有 pptUrl 时直接加载预览，否则按模板发起生成任务 */
    private void loadPreviewContent() {
        // The topic text doubles as the screen title and, in downloadPpt, as the file name.
        setTitleView(mainIdea);
        if (StringUtil.isNotEmpty(pptUrl)) {
            dismissLoading();
            // Any value without "http" in it is treated as relative. For example, "files/a"
            // becomes getFileServerUrl() + "files/a".
            if (!pptUrl.contains("http")) {
                pptUrl = ConfigManager.getInstance().getFileServerUrl() + pptUrl;
            }
            // Unlike createPptTask, this passes null for the request JSON and supplies templateId
            // and taskId, so the fragment is given an existing result rather than a new request.
            streamFragment = PptStreamFragment.newInstance(pptUrl, mainIdea, null, templateId, taskId, outlineId, fileUrl);
            getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_container, streamFragment)
                .commit();
            return;
        }
        // With neither a URL nor a template id, nothing is loaded and the empty result panel stays
        // visible.
        dismissLoading();
        if (StringUtil.isNotEmpty(templateId)) {
            createPptTask();
        }
    }

    /**
     * Gate order is login first, then usage limit; checkLimit returning true means the action is
     * blocked and nothing more happens.
     */
    private void onCreateClick(View v) {
        if (!UserManager.getInstance().isLogin()) {
            Utils.goLogin(this);
            GravityEngineAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        if (UsageLimitManager.getInstance().checkLimit(this)) {
            GravityEngineAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        showInputDialog();
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * State 1 shows mBottomLl and refreshes the speech buttons, state 2 shows mBottomLl2, and
     * every other value (3 is used during generation and on quota errors) hides both bars.
     */
    private void setLoadState(int state) {
        switch (state) {
            default:
                getBinding().mBottomLl2.setVisibility(View.GONE);
                getBinding().mBottomLl.setVisibility(View.GONE);
                break;
            case 1:
                getBinding().mBottomLl2.setVisibility(View.GONE);
                getBinding().mBottomLl.setVisibility(View.VISIBLE);
                updateActionButtons();
                break;
            case 2:
                getBinding().mBottomLl2.setVisibility(View.VISIBLE);
                getBinding().mBottomLl.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Stage "0" shows the generate-script label with the new badge, stage "2" shows the settings
     * label without it, and other stages hide the whole action row.
     */
    private void updateActionButtons() {
        if ("0".equals(remarkStage)) {
            getBinding().mDoSpeechCl.setVisibility(View.VISIBLE);
            getBinding().mDoSpeechTv.setText("生成演讲稿");
            getBinding().mSpeechNewIv.setVisibility(View.VISIBLE);
        } else if ("2".equals(remarkStage)) {
            getBinding().mDoSpeechCl.setVisibility(View.VISIBLE);
            getBinding().mDoSpeechTv.setText("演讲稿设置");
            getBinding().mSpeechNewIv.setVisibility(View.GONE);
        } else {
            getBinding().mDoSpeechCl.setVisibility(View.GONE);
        }
    }

    private void onCollectClick(View v) {
        toggleCollect();
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Gate order is login, VIP, usage limit, then storage permission. tryExport checks VIP again
     * because onResume can also reach it.
     */
    private void onDownloadClick(View v) {
        if (!UserManager.getInstance().isLogin()) {
            Utils.goLogin(this);
            GravityEngineAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        if (!VipManager.getInstance().isVip()) {
            showToast("当前功能需要开通会员使用");
            Utils.goVipCenter(this, 0);
            GravityEngineAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        if (UsageLimitManager.getInstance().checkLimit(this)) {
            GravityEngineAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // pendingAction 1 makes onResume call tryExport once the permission is granted on the
        // settings screen.
        if (!PermissionUtils.checkPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            pendingAction = 1;
            ArrayList<String> info = new ArrayList<>();
            info.add("存储权限用于保存ppt文件到本地sd卡");
            ArrayList<String> perms = new ArrayList<>();
            perms.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
            Utils.goPermission(this, info, perms);
        } else {
            tryExport();
        }
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void onPrimaryActionClick(View v) {
        performPrimaryAction();
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Stage "0" first asks the server whether a script can be submitted; stage "2" opens the theme
     * popup; any other stage does nothing.
     */
    private void performPrimaryAction() {
        if ("0".equals(remarkStage)) {
            checkTaskSubmittable();
        } else if ("2".equals(remarkStage)) {
            showThemePopup();
        }
    }

    private void onStopClick(View v) {
        if (streamFragment != null) {
            streamFragment.stopStream();
        }
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * While the fragment reports state 3, template replacement is refused with a wait toast.
     */
    private void onGenerateClick(View v) {
        if (streamFragment != null
            && streamFragment.getState() == 3) {
            showToastResId(R.string.请耐心等待);
            GravityEngineAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        openReplaceTemplate();
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Public so code outside this class can update the task id; submitTask and openReplaceTemplate
     * send whatever value is held here.
     */
    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    /**
     * Moving to stage "1" hides the action row, so the script cannot be requested again from this
     * screen.
     */
    private void markTaskSubmitted() {
        remarkStage = "1";
        updateActionButtons();
    }

    /**
     * Returns false for non-quota messages so the caller shows its own error. For quota messages
     * it hides both bars. A VIP user gets a toast and the screen closes; others get a dialog whose
     * callback always finishes the screen.
     */
    public boolean handleQuotaError(@Nullable String message) {
        if (!isQuotaExhaustedMessage(message)) {
            return false;
        }
        dismissLoading();
        setLoadState(3);
        if (VipManager.getInstance().isVip()) {
            showToast("今日次数已用尽，请明日再试");
            finish();
            return true;
        }
        DialogHelper.showActionTipDialog(
            this,
            "提示",
            "试用次数已用尽，开通会员后可继续生成完整作品",
            "取消",
            "开通会员",
            which -> onVipDialogResult(which));
        return true;
    }

    public void applyThemeToFragment(int themeId) {
        if (streamFragment != null) {
            streamFragment.applyTheme(themeId);
        }
    }

    /**
     * Plain substring matching against fixed server phrases; null or empty text is never treated
     * as a quota error.
     */
    private boolean isQuotaExhaustedMessage(@Nullable String message) {
        if (StringUtil.isEmpty(message)) {
            return false;
        }
        return message.contains("次数已用完")
            || message.contains("次数已用尽")
            || message.contains("试用次数已用尽")
            || message.contains("剩余次数不足")
            || message.contains("当前功能需要开通会员使用");
    }

    /**
     * Does nothing until pptUrl is set. With a URL but no downloadLink it shows state 1 (action
     * bar), and with both it shows state 2.
     */
    public void refreshPreviewState() {
        if (StringUtil.isEmpty(pptUrl)) {
            return;
        }
        if (StringUtil.isEmpty(downloadLink)) {
            setLoadState(1);
        } else {
            setLoadState(2);
        }
    }

    /**
     * Posts command "1090" with traceId, userId and taskId. A JSON code of 200 marks the stage
     * submitted and moves to the works screen, while other codes go through the quota check before
     * a generic toast.
     */
    private void submitTask() {
        Map<String, String> param = new HashMap<>();
        param.put("traceId", traceId);
        param.put("userId", UserManager.getInstance().userId);
        param.put("taskId", taskId);
        ApiClient2.post(this, "1090", GsonUtils.beanToJson(param), 0, new ApiCallbacks.ApiCallback() {
            @Override
            public void onFailed(String msg) {
                if (handleQuotaError(msg)) {
                    return;
                }
                showToast(msg);
                dismissLoading();
            }

            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject obj = new JSONObject(s);
                    int code = obj.optInt("code", -1);
                    String message = obj.optString("message");
                    if (code == 200) {
                        markTaskSubmitted();
                        navigateToMyWork();
                    } else if (!handleQuotaError(message)) {
                        showToast(StringUtil.isEmpty(message) ? "演讲稿任务提交失败" : message);
                    }
                } catch (Exception e) {
                    Logger.error(e.getMessage());
                    markTaskSubmitted();
                    navigateToMyWork();
                }
            }

            // Overload for sensitive-word rejections; the first flagged word is shown, and a null
            // or empty list falls back to the plain message through the catch.
            @Override
            public void onFailed(String message, List<String> s) {
                dismissLoading();
                try {
                    showToast(String.format("请检查敏感词[%s]", s.get(0)));
                } catch (Exception e) {
                    showToast("请检查敏感词");
                }
            }
        });
    }

    /**
     * The target status is computed before the request, but collectStatus changes only on success,
     * so a failure leaves the icon as it was.
     */
    private void toggleCollect() {
        showLoading("请稍后...");
        // For example, "0" (collected) sends "1" to uncollect, while "1" or null sends "0" to
        // collect.
        String status = "0".equals(collectStatus) ? "1" : "0";
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("templateId", templateId);
        hashMap.put("status", status);
        ApiClient2.post(this, "1049", GsonUtils.beanToJson(hashMap), 0, new ApiCallbacks.ApiCallback() {
            @Override
            public void onFailed(String msg) {
                showToast(msg);
                dismissLoading();
            }

            @Override
            public void onSuccess(String s) {
                dismissLoading();
                collectStatus = status;
                updateCollectIcon();
                if ("0".equals(collectStatus)) {
                    showToast("收藏成功");
                } else {
                    showToast("取消收藏");
                }
                RefreshEvent2 refreshEvent = new RefreshEvent2("refresh_the_collection");
                refreshEvent.setTemplateId(templateId);
                refreshEvent.setCollectStatus(collectStatus);
                // Broadcasts the template id and new status on the "refresh" tag so other
                // subscribers can update their copies; this class's own onRefresh ignores this
                // type.
                RxBus.get().post("refresh", refreshEvent);
            }
        });
    }

    /**
     * Non-VIP users with no remaining extract count are stopped with the quota handling; everyone
     * else sees both bars hidden while generation runs.
     */
    private void createPptTask() {
        if (!VipManager.getInstance().isVip()
            && ExtractLimitManager.getInstance().getRemainingCount() < 1) {
            handleQuotaError("试用次数已用尽！请开通会员后继续");
            return;
        }
        setLoadState(3);
        HashMap<String, Object> para = new HashMap<>();
        para.put("outlineId", outlineId);
        para.put("templateId", templateId);
        para.put("coverLink", templateCover);
        para.put("isCustomCover", true);
        // The model code comes from preferences, defaulting to "10001" when none was saved.
        para.put("modelCode", SPUtils.get("ModelCode", "10001"));
        para.put("reporter", reporter);
        para.put("sheet", sheet);
        para.put("audience", audience);
        para.put("scene", scene);
        para.put("language", language);

        // The parameters go into the param map of an EventCallRequest with command "pptTaskStream"
        // and base fields filled by RequestParamsHelper, and the serialised JSON is passed to the
        // fragment.
        EventCallRequest eventCallRequest = new EventCallRequest();
        eventCallRequest.setCmd("pptTaskStream");
        RequestParamsHelper.fillBase(eventCallRequest.getBase());
        eventCallRequest.getParam().putAll(para);
        String json = new Gson().toJson(eventCallRequest);
        Logger.debug("requestCreatePptTask body = " + json);

        // An empty or relative pptUrl is replaced with getPptServerUrl() + "2", so after this
        // pptUrl is non-empty and refreshPreviewState no longer returns early.
        if (StringUtil.isEmpty(pptUrl) || !pptUrl.contains("http")) {
            pptUrl = ConfigManager.getInstance().getPptServerUrl() + "2";
        }
        streamFragment = PptStreamFragment.newInstance(pptUrl, mainIdea, json, null, null, outlineId, null);
        getSupportFragmentManager().beginTransaction()
            .replace(R.id.fl_container, streamFragment)
            .commit();
    }

    /**
     * Uses the same quota gate as createPptTask. The extras sent let the result intent come back
     * to onActivityResult with the outline and speech state.
     */
    private void openReplaceTemplate() {
        if (!VipManager.getInstance().isVip()
            && ExtractLimitManager.getInstance().getRemainingCount() < 1) {
            handleQuotaError("试用次数已用尽！请开通会员后继续");
            return;
        }
        Intent intent = new Intent(this, ReplaceTemplateActivity.class);
        intent.putExtra("OutlineId", outlineId);
        intent.putExtra("MainIdea", mainIdea);
        intent.putExtra("RemarkStage", remarkStage);
        intent.putExtra("TaskId", taskId);
        intent.putExtra("TraceId", traceId);
        intent.putExtra("REPORTER", reporter);
        startActivityForResult(intent, REQUEST_CODE_REPLACE);
    }

    /**
     * Does nothing if the popup was never built or is already open.
     */
    private void showThemePopup() {
        if (themePopup == null || themePopup.isShowing()) {
            return;
        }
        // measure(0, 0) uses unspecified specs, so the content reports its natural size before it
        // has been shown.
        themePopup.getContentView().measure(0, 0);
        int popupHeight = themePopup.getContentView().getMeasuredHeight();
        int popupWidth = themePopup.getContentView().getMeasuredWidth();

        int[] location = new int[2];
        getBinding().mDoSpeechTv.getLocationOnScreen(location);
        int iconX = location[0];
        int iconY = location[1];

        int iconWidth = getBinding().mDoSpeechTv.getWidth();
        int margin = (int) (5 * getResources().getDisplayMetrics().density + 0.5f);
        // Centres the popup over the button and places it 5 dp above. For example, a button at
        // x=100 with width 200 and a popup width of 120 gives x=140. With iconY=1500, a height of
        // 300 and density 3, the margin is (int)15.5=15, giving y=1185.
        int xOffset = iconX + (iconWidth - popupWidth) / 2;
        int yOffset = iconY - popupHeight - margin;
        themePopup.showAtLocation(getBinding().mDoSpeechTv, Gravity.NO_GRAVITY, xOffset, yOffset);
    }

    /**
     * Builds a focusable popup listing three options keyed "1", "3" and "4"; onThemeSelected
     * passes the chosen key on as a theme number.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void initThemePopup() {
        View popupView = LayoutInflater.from(this).inflate(R.layout.speech_set, null);
        RecyclerView recyclerView = popupView.findViewById(R.id.recycler_view);
        List<ThemeSetInfo> infos = new ArrayList<>();
        infos.add(new ThemeSetInfo("隐藏", "1"));
        infos.add(new ThemeSetInfo("展开", "3"));
        infos.add(new ThemeSetInfo("收起", "4"));
        themeAdapter = new ThemeAdapter();
        themeAdapter.setOnThemeClickListener(this::onThemeSelected);
        themeAdapter.setItems(infos);
        recyclerView.setAdapter(themeAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(
            this, LinearLayoutManager.VERTICAL, false));
        themePopup = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT, true);
        themePopup.setContentView(popupView);
        themePopup.setOutsideTouchable(false);
        themePopup.setFocusable(true);
    }

    /**
     * Each key is forwarded as the same integer to applyThemeToFragment. Then only the tapped row
     * stays selected, the popup closes and the whole list is redrawn.
     */
    private void onThemeSelected(BaseQuickAdapter adapter, View v, int position) {
        ThemeSetInfo item = themeAdapter.getItem(position);
        if (item == null) {
            return;
        }
        if ("1".equals(item.getKey())) {
            applyThemeToFragment(1);
        } else if ("3".equals(item.getKey())) {
            applyThemeToFragment(3);
        } else if ("4".equals(item.getKey())) {
            applyThemeToFragment(4);
        }
        item.setSelect(true);
        for (int i = 0; i < themeAdapter.getItems().size(); i++) {
            if (i != position) {
                ThemeSetInfo themeStyleInfo = themeAdapter.getItem(i);
                if (themeStyleInfo != null) {
                    themeStyleInfo.setSelect(false);
                }
            }
        }
        themePopup.dismiss();
        themeAdapter.notifyDataSetChanged();
    }

    /**
     * Not-logged-in users get a login prompt; the topic sheet opens only for a logged-in user.
     */
    private void showInputDialog() {
        if (!UserManager.getInstance().isLogin()) {
            Utils.showTip(this, "您尚未登录，请先登录!", "取消", "登录",
                which -> onLoginDialogResult(which));
            return;
        }
        // The submit button's handler receives the builder too, so onInputConfirm can find the
        // input field.
        BottomDialog.Builder dialog = new BottomDialog.Builder<>(this);
        dialog.setLayout(R.layout.dialog_menu_theme_input)
            .setGravity(Gravity.BOTTOM)
            .setAnimStyle(R.style.IOSAnimStyle)
            .setCancelable(true)
            .setCanceledOnTouchOutside(true)
            .setOnClickListener(R.id.submit_tv, (d, v) -> onInputConfirm(dialog, d, v));
        dialog.show();
    }

    /**
     * An empty trimmed topic shows a toast and keeps the sheet open. A valid topic opens
     * PPTOutlineStreamActivity with the current template and closes this screen.
     */
    private void onInputConfirm(BottomDialog.Builder dialog, BottomDialog d, View v) {
        ClearEditText cet = (ClearEditText) dialog.findViewById(R.id.input_cet);
        String tittle = cet.getText().toString().trim();
        if (StringUtil.isEmpty(tittle)) {
            showToastResId(R.string.请输入主题);
            return;
        }
        if (d != null) {
            d.dismiss();
        }
        Intent intent = new Intent(this, PPTOutlineStreamActivity.class);
        intent.putExtra("key", templateBean);
        intent.putExtra("MainIdea", tittle);
        intent.putExtra("TemplateId", templateId);
        intent.putExtra("TemplateCover", templateCover);
        intent.putExtra("TemplateName", templateName);
        startActivity(intent);
        finish();
    }

    /**
     * Posts command "1092". A true "data" value shows the too-few-words dialog, while false or a
     * missing value goes on to submitTask. A response that fails to parse is only logged.
     */
    private void checkTaskSubmittable() {
        Map<String, String> param = new HashMap<>();
        param.put("userId", UserManager.getInstance().userId);
        ApiClient2.post(this, "1092", GsonUtils.beanToJson(param), 0, new ApiCallbacks.ApiCallback() {
            @Override
            public void onFailed(String msg) {
                showToast(msg);
                dismissLoading();
            }

            @Override
            public void onSuccess(String s) {
                try {
                    if (new JSONObject(s).optBoolean("data", false)) {
                        DialogHelper.showTooFewWordsDialog(PPTPreviewActivity.this, null);
                    } else {
                        submitTask();
                    }
                } catch (Exception e) {
                    Logger.error(e.getMessage());
                }
            }
        });
    }

    /**
     * Index 1 is the confirm button that opens the VIP centre; either choice closes this screen.
     */
    private void onVipDialogResult(int chooseIndex) {
        if (chooseIndex == 1) {
            Utils.goVipCenter(this, 0);
        }
        finish();
    }

    /**
     * Only index 1 opens login; cancelling leaves the screen as it is.
     */
    private void onLoginDialogResult(int chooseIndex) {
        if (chooseIndex == 1) {
            Utils.goLogin(this);
        }
    }

    /**
     * Compares the stored download count with the configured limit. For example, a limit of 5 with
     * 4 stored allows one more download, which stores 5 and refuses the next. pendingAction is
     * cleared first so onResume won't export again.
     */
    private void tryExport() {
        pendingAction = -1;
        if (!VipManager.getInstance().isVip()) {
            showToast("当前功能需要开通会员使用");
            Utils.goVipCenter(this, 0);
            return;
        }
        Integer limit = (Integer) SPUtils.get("TEMPLATE_DOWNLOADS_LIMIT", 0);
        if (ConfigManager.getInstance().getDownloadLimit() > limit) {
            FileUtil.exportPPT(this, downType -> downloadPpt(limit, downType));
        } else {
            showToast("今日下载次数已达上限");
        }
    }

    /**
     * The topic becomes the file name, with ".pptx" added unless already present: "Plan" is saved
     * as "Plan.pptx".
     */
    private void downloadPpt(Integer limit, int downType) {
        String pptName = mainIdea;
        if (!pptName.endsWith(".pptx")) {
            pptName = pptName + ".pptx";
        }
        showLoading("下载中...");
        DialogHelper.downloadFile(this, downloadLink, pptName, new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File file) {
                dismissLoading();
                // The counter increases only after a successful download, using the value read
                // before the chooser opened.
                SPUtils.put("TEMPLATE_DOWNLOADS_LIMIT", limit + 1);
                String path = file.getAbsolutePath();
                // Registers the file with MediaStore; a failure here is logged and does not stop
                // the success handling.
                try {
                    ContentResolver resolver = getContentResolver();
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.MediaColumns.DATA, path);
                    values.put(MediaStore.MediaColumns.TITLE, file.getName());
                    values.put(MediaStore.MediaColumns.MIME_TYPE,
                        "application/vnd.openxmlformats-officedocument.presentationml.presentation");
                    // The MediaStore date columns take seconds, hence the division of the
                    // millisecond clock.
                    values.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
                    values.put(MediaStore.MediaColumns.DATE_MODIFIED, System.currentTimeMillis() / 1000);
                    Uri uri = MediaStore.Files.getContentUri("external");
                    resolver.insert(uri, values);
                } catch (Exception e) {
                    Logger.error(e.getMessage());
                }
                // Also asks the media scanner to rescan the works directory so the file shows up
                // for other apps.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.fromFile(new File(CommonConfig.getWorksPath())));
                sendBroadcast(intent);
                // Download type 2 shares the saved file through ShareManager; any other type just
                // reports the saved path.
                if (downType == 2) {
                    RecordData data = new RecordData();
                    data.setTxtFileName(FileUtil.getFileNameAndEx(path));
                    ShareManager.getInstance(PPTPreviewActivity.this).share(
                        ShareManager.ShareType.ExportToWX, data);
                } else {
                    showToast("保存成功，路径：" + path);
                }
            }

            @Override
            public void onDownloadFailed(Exception e) {
                dismissLoading();
                showToast("导出失败：" + (e == null ? "" : e.getMessage()));
            }
        });
    }

    /**
     * pendingAction 0 makes onResume call exportFromPreview once the permission has been granted.
     */
    private void onStoragePermissionClick(View v) {
        if (!PermissionUtils.checkPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            pendingAction = 0;
            ArrayList<String> info = new ArrayList<>();
            info.add("存储权限用于保存ppt文件到本地sd卡");
            ArrayList<String> perms = new ArrayList<>();
            perms.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
            Utils.goPermission(this, info, perms);
        } else {
            exportFromPreview();
        }
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Non-VIP users are sent to VipCenterActivity and the pending action is dropped; VIP users ask
     * the fragment to export with argument 3.
     */
    private void exportFromPreview() {
        if (!VipManager.getInstance().isVip()) {
            pendingAction = -1;
            showToast("当前功能需要开通会员使用");
            startActivity(new Intent(this, VipCenterActivity.class));
            return;
        }
        pendingAction = -1;
        if (streamFragment != null) {
            streamFragment.requestExport(3);
        }
    }

    /**
     * Back first steps through the fragment WebView's history. While the fragment reports state 0,
     * it asks for confirmation before leaving. Otherwise it behaves as a normal back press.
     */
    @Override
    public void onBackPressed() {
        if (streamFragment != null
            && streamFragment.getWebView() != null
            && streamFragment.getWebView().canGoBack()) {
            streamFragment.getWebView().goBack();
            return;
        }
        if (streamFragment != null
            && streamFragment.getState() == 0) {
            DialogHelper.showExitConfirm(this,
                "退出后仍会继续生成，可在作品页面查看，已扣除次数不予返还。",
                (d, v) -> onExitConfirm(d, v));
            // Posted when the dialog appears, before the user confirms; this screen's own
            // onRefresh reacts by hiding the my-work button.
            RxBus.get().post("refresh", new RefreshEvent2("SHOW_MY_WORK"));
            return;
        }
        super.onBackPressed();
    }

    private void onExitConfirm(BottomDialog d, View v) {
        finish();
    }

    /**
     * Always notifies subscribers first. When opened from the works screen it simply closes.
     * Otherwise it opens MyWorkActivity and closes itself only when a traceId is present.
     */
    private void navigateToMyWork() {
        RxBus.get().post("refresh", new RefreshEvent2("SHOW_MY_WORK"));
        if (fromMyWork) {
            finish();
            return;
        }
        startActivity(new Intent(this, MyWorkActivity.class));
        if (!StringUtil.isEmpty(traceId)) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
        clearCallbacks();
    }

    /**
     * Runs on the main thread for the "refresh" tag; only SHOW_MY_WORK is handled, and all other
     * event types are ignored.
     */
    @Subscribe(tags = { @Tag("refresh") }, thread = EventThread.MAIN_THREAD)
    public void onRefresh(RefreshEvent2 event) {
        if ("SHOW_MY_WORK".equals(event.type)) {
            getBinding().titleBar.myWorkButton.setVisibility(View.GONE);
        }
    }

    /**
     * Both fields are created in initThemePopup and replaced each time readIntentExtras runs.
     */
    private ThemeAdapter themeAdapter;
    private PopupWindow themePopup;

    /**
     * Resumes the remembered export once the permission check passes. If the permission is still
     * missing, pendingAction keeps its value and is checked again on the next resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (pendingAction == -1) {
            return;
        }
        if (PermissionUtils.checkPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            if (pendingAction == 1) {
                // Value 1 came from onDownloadClick; any other non-negative value came from
                // onStoragePermissionClick.
                tryExport();
            } else {
                exportFromPreview();
            }
        }
    }
}
