/*
 * Streams a PPT outline from the chat API into a read-only typing text view, then loads the
 * finished outline tree into an editable list and moves on to template selection or PPT preview.
 * initTitleBar reads the launch extras and calls startGenerate, which picks one request kind from
 * whichever input is present and passes the shared AiResponseListener. That listener parses each
 * raw event: it types outline lines, stores the outline id, and on "terminate" fetches the full
 * tree into outlineItems for OutlineAdapter. streamState starts at 0 and is set to 1 while
 * streaming, 2 when finished and 3 on failure; the listener, finishStream and dismissLoading share
 * it, and dismissLoading uses it to choose which status layout to show. Edits made through the
 * bottom dialog mark the adapter as changed, and submitOutline sends the rebuilt Markdown only in
 * that case before navigateNext runs.
 */
package com.qj.aicze.aiui.ppt;

import network.http.RequestCall;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.Toaster;
import com.fenvero.common.util.JsonUtil;
import com.fenvero.common.util.TimeUtil;
import com.qj.aicze.BaseApplication;
import com.qj.aicze.binding.PptOutlineBinding;
import com.qj.aicze.R;
import com.qj.aicze.aiui.activity.BaseVBActivity;
import com.qj.aicze.aiui.activity.mine.VipCenterActivity;
import com.qj.aicze.aiui.adapter.rv.PptRenderConfig;
import com.qj.aicze.aiui.adapter.rv.OutlineAdapter;
import com.qj.aicze.aiui.dialog.BottomDialog;
import com.qj.aicze.aiui.dialog.DialogUtils;
import com.qj.aicze.aiui.dialog.ConfirmDialog;
import com.qj.aicze.api.ChatApiClient;
import com.qj.aicze.api.ApiClient2;
import com.qj.aicze.callback.AiResponseListener;
import com.qj.aicze.callback.ApiCallback;
import com.qj.aicze.callback.ItemsClickListener;
import com.qj.aicze.manager.ConfigManager;
import com.qj.aicze.manager.AdManager;
import com.qj.aicze.manager.VipManager;
import com.qj.aicze.network.bean.IllegalBean;
import com.qj.aicze.network.bean.ListPptTemplateItemBean;
import com.qj.aicze.network.bean.PPTOutlineTreeInfo;
import com.qj.aicze.network.bean.ParamsInfos;
import com.qj.aicze.network.bean.PptOutlineItemBean;
import com.qj.aicze.network.bean.StreamChatErrInfo;
import com.qj.aicze.network.bean.StreamPPTOutlineInfo;
import com.qj.aicze.listener.LoadingDismissable;
import com.qj.aicze.listener.LoadingCallback;
import com.qj.aicze.utils.CommonConfig;
import com.qj.aicze.utils.GsonUtils;
import com.qj.aicze.utils.SPUtils;
import com.qj.aicze.utils.StringUtil;
import com.qj.aicze.utils.UmengUtil;
import com.qj.aicze.utils.Utils;
import com.qj.aicze.utils.widget.StreamEditText;
import logging.core.util.Logger;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shows a streamed outline and lets the user edit it; it is also the LoadingDismissable and
 * LoadingCallback that receive dismissLoading and getContext calls.
 */
public class PPTOutlineStreamActivity extends BaseVBActivity<PptOutlineBinding> implements LoadingDismissable, LoadingCallback {

    private OutlineAdapter outlineAdapter;
    /**
     * loadOutlineTree clears and refills this list in place and then notifies the adapter, so it
     * must remain the same instance that is handed to outlineAdapter in initTitleBar;
     * submitOutline sends it as the root's children.
     */
    private List<PptOutlineItemBean> outlineItems = new ArrayList<>();

    /**
     * Request parameters. The defaults below are replaced in initTitleBar by getStringExtra, which
     * yields null when the extra is absent.
     */
    private String mainIdea;
    private String language = "zh_hans";
    private String sheet = "lengthy";
    private String audience = "大众";
    private String scene = "通用";
    private String reporter = String.valueOf(R.string.app_name);
    private String longText;

    private String content;
    private String templateId;
    private String templateCover;
    private String templateName;

    /**
     * User-written outline text; it is used only when mainIdea, content and longText are all
     * empty.
     */
    private String customOutline;

    /**
     * Prepared parameter sets passed in as Parcelable extras; startGenerate sets modelCode on them
     * and sends them as they are.
     */
    private ParamsInfos yearEndParams;
    private boolean isOriginal;
    private ParamsInfos coursewareParams;
    private ParamsInfos promptParams;

    private List<String> loadingTexts = new ArrayList<>();
    /**
     * Ensures the VIP dialog in showTrialExhausted appears at most once per generation;
     * startGenerate clears it.
     */
    private boolean isOriginalFlag;
    /**
     * Kept current by onScrollChanged; true when the view is within 100 px of the bottom, so new
     * text only auto-scrolls if the user has not scrolled up.
     */
    private boolean isNearBottom = true;
    private int streamState = 0;
    /**
     * Created on the first createStreamListener call and reused by every later generation. Its
     * callbacks read the activity's fields, so they always see the current state.
     */
    private AiResponseListener streamListener;
    /**
     * Registered in onCreate. AndroidX requires activity-result registration before the activity
     * is started, so it cannot be done lazily in navigateNext.
     */
    private ActivityResultLauncher<Intent> resultLauncher;
    private ListPptTemplateItemBean template;

    /**
     * Timing and counter state for the stream log lines; logStreamReset resets it and logUiEvent
     * advances it.
     */
    private long startTime;
    private long lastEventTime;
    private int uiEventCount;

    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);
        resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        // SelectTemplateActivity returning RESULT_OK closes this screen too; any
                        // other result keeps the outline open.
                        if (result.getResultCode() == Activity.RESULT_OK) {
                            finish();
                        }
                    }
                });
    }

    /**
     * Set only by an "id" stream event and cleared by resetStream. While it is null the outline
     * cannot be submitted or reloaded.
     */
    private String outlineId = null;

    /**
     * 提交大纲数据
     */
    private void submitOutline() {
        // No outline id means the stream never reported one, so there is nothing on the server to
        // update.
        if (outlineId == null) {
            showToastResId(R.string.生成失败_请稍后重试);
            return;
        }

        // An unedited outline skips the update request and goes straight on.
        if (outlineAdapter.isOutlineChanged()) {
            showLoading("编辑中...");


            HashMap<String, String> params = new HashMap<>();

            // Builds a synthetic root whose children are outlineItems. That list already starts
            // with rootOutline itself, so the title is written as a level-1 line. This relies on
            // loadOutlineTree having set rootOutline.
            PptOutlineItemBean itemBean = new PptOutlineItemBean();
            itemBean.setTime(String.valueOf(TimeUtil.currentMillis()));
            itemBean.setChildren(outlineItems);
            itemBean.setTitle(rootOutline.getTitle());
            itemBean.setLevel(rootOutline.getLevel());


            params.put("outlineId", outlineId);
            StringBuilder outlineBuilder = new StringBuilder();
            // For example, children [root "Plan" level 1, "Goals" level 2 with child "Q1" level 3]
            // produce "# Plan\n## Goals\n### Q1\n".
            appendOutlineMarkdown(itemBean, outlineBuilder);
            // The same Markdown is sent under both keys.
            params.put("markDownStr", outlineBuilder.toString());
            params.put("outline", outlineBuilder.toString());

            // This is the same condition that typeOutlineItem uses to choose getMarkdownPrefix
            // over getHeadingPrefix.
            if (isInputAll || hasContent || isOriginal) {
                params.put("isTirade", "true");
            } else {
                params.put("isTirade", "false");
            }

            // Writes the request body to the file at CommonConfig.getConfPath() before sending.
            Logger.writeToFile(new File(CommonConfig.getConfPath()), GsonUtils.beanToJson(params));
            ApiClient2.request(this, "1060", GsonUtils.beanToJson(params), 0, new ApiCallback() {
                @Override
                public void onSuccess(String response) {
                    dismissLoading();
                    // Clears the changed flag so that pressing "next" again after returning does
                    // not resend an unchanged outline.
                    outlineAdapter.notifyOutlineChanged(false);
                    navigateNext();
                }

                @Override
                public void onFailed(String msg) {
                    dismissLoading();
                    Logger.log(msg);
                    showTextToast(msg);
                }

                @Override
                public void onFailed(String code, String msg) {
                    dismissLoading();
                    Logger.log(msg);
                    showTextToast(msg);
                }

                @Override
                public void onFailed(String code, List<String> sensitiveWords) {
                    dismissLoading();
                    if (sensitiveWords == null || sensitiveWords.isEmpty()) return;
                    Logger.log(sensitiveWords.get(0));
                    try {
                        showTextToast(String.format("请检查敏感词[%s]", sensitiveWords.get(0)));
                    } catch (Exception e) {
                        showTextToast("请检查敏感词");
                    }
                }
            });
        } else {
            navigateNext();
        }


    }

    /**
     * Depth-first, pre-order walk that writes each child as prefix + title + newline and then its
     * own children; the node passed in is never written itself. A child with an empty title is
     * skipped together with its whole subtree, because continue also bypasses the recursive call.
     */
    private void appendOutlineMarkdown(final PptOutlineItemBean item, final StringBuilder result) {
        if (item == null || item.getChildren() == null || item.getChildren().isEmpty()) {
            return;
        }

        for (int index = 0; index < item.getChildren().size(); index++) {
            PptOutlineItemBean outlineItemBean = item.getChildren().get(index);
            if (!StringUtil.isNotEmpty(outlineItemBean.getTitle())) {
                continue;
            }

            result.append(isInputAll || hasContent || isOriginal ? getMarkdownPrefix(outlineItemBean) : getHeadingPrefix(outlineItemBean));

            result.append(outlineItemBean.getTitle());
            result.append("\n");

            appendOutlineMarkdown(outlineItemBean, result);
        }
    }

    /**
     * Confirming restarts generation from scratch through startGenerate; cancelling leaves the
     * current outline as it is.
     */
    private void showDiscardDialog() {
        DialogUtils.showConfirmDialog(this, getString(R.string.温馨提示),
                getString(R.string.确定要放弃),
                getString(R.string.重新生成),
                getString(R.string.取消), new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onDialogConfirm() {
                        startGenerate();
                    }

                    @Override
                    public void onDialogCancel() {

                    }
                });
    }

    private void bindClicks() {
        // The title-bar back button goes through onBackPressed so that the exit confirmation
        // applies to it as well.
        getBinding().titleBar.backButton.setOnClickListener(v -> onBackClick(v));
        getBinding().discardButton.setOnClickListener(v -> onDiscardClick(v));
        getBinding().generateButton.setOnClickListener(v -> {
            onGenerateClick(v);
        });
    }

    /**
     * Posted from initTitleBar; the finishing check stops focus and keyboard calls after the
     * activity has started to close.
     */
    private void requestInputFocus() {
        if (isFinishing()) {
            return;
        }
        getBinding().getRoot().requestFocus();
        setKeyboardAlwaysHidden(this);
    }

    /**
     * Starts a new timing window so that logUiEvent costs are measured from this generation's
     * start.
     */
    private void logStreamReset() {
        startTime = SystemClock.elapsedRealtime();
        lastEventTime = startTime;
        uiEventCount = 0;
        Logger.log("ppt outline stream reset mainIdea=" + (StringUtil.isEmpty(mainIdea) ? "" : mainIdea)
                + " hasLongText=" + !StringUtil.isEmpty(longText)
                + " hasContent=" + !StringUtil.isEmpty(content)
                + " hasCustomOutline=" + !StringUtil.isEmpty(customOutline));
    }

    /**
     * Only the first non-empty source is used, in this order: mainIdea, content, longText,
     * customOutline, yearEndParams, coursewareParams, promptParams. For example, if both content
     * and longText are set, only content is sent. If none is set, no request goes out and
     * createStreamListener is never called.
     */
    private void startGenerate() {
        // Cancels any running request and clears outlineId before the new request, so events from
        // the old stream cannot supply the id.
        resetStream();
        mainIdea = getIntent().getStringExtra("MainIdea");
        generateFailed = false;
        isOriginalFlag = false;
        ParamsInfos params = new ParamsInfos();
        params.needtree = false;//是否生成大纲tree
        // Publishes the current mode as static fields of PptRenderConfig before any outline data
        // arrives.
        PptRenderConfig.isInputAll = isInputAll;
        PptRenderConfig.isContentMode = hasContent || isOriginal;
        PptRenderConfig.language = language;
        if (StringUtil.isNotEmpty(mainIdea)) {
            params.mainIdea = mainIdea;
            params.language = language;
            params.sheet = sheet;
            params.audience = audience;
            params.scene = scene;
            params.reporter = reporter;
            // The model code comes from SPUtils and defaults to "10001" when none is stored.
            params.modelCode = (String) SPUtils.get("ModelCode", "10001");
            // isInputAll chooses sendChatStreamed; otherwise sendChatSync is used. Both receive
            // the same listener.
            if (isInputAll) {
                ChatApiClient.getInstance().sendChatStreamed(this, params, createStreamListener());
            } else {
                ChatApiClient.getInstance().sendChatSync(this, params, createStreamListener());
            }
            if (!VipManager.getInstance().isVip()) {
                UmengUtil.useEventNonmember("", "主题 生成ppt大纲");
            }
        } else if (StringUtil.isNotEmpty(content)) {
            params.language = language;
            params.content = content;
            // Content-based requests attach the "ChatFile" plugin.
            params.plugins = Arrays.asList("ChatFile");
            params.modelCode = (String) SPUtils.get("ModelCode", "10001");
            if (isInputAll) {
                ChatApiClient.getInstance().sendChatPlain(this, params, createStreamListener());
                if (!VipManager.getInstance().isVip()) {
                    UmengUtil.useEventNonmember("", "文件（总结生成） 生成ppt大纲");
                }
            } else {
                ChatApiClient.getInstance().sendChatWithParams(this, params, createStreamListener());
            }
        } else if (StringUtil.isNotEmpty(longText)) {
            params.modelCode = (String) SPUtils.get("ModelCode", "10001");
            // Long text has three routes. isOriginal takes precedence and sends the text as
            // longText. Otherwise isInputAll sends it as outlineText, and any other case sends it
            // as longText through sendChatWithTemplate.
            if (isOriginal) {
                params.longText = longText;
                ChatApiClient.getInstance().sendChatMessage(this, params, createStreamListener());
                if (!VipManager.getInstance().isVip()) {
                    UmengUtil.useEventNonmember("", "长文本 生成ppt大纲 原文结构");
                }
            } else if (isInputAll) {
                params.outlineText = longText;
                ChatApiClient.getInstance().sendChatQuery(this, params, createStreamListener());
                if (!VipManager.getInstance().isVip()) {
                    UmengUtil.useEventNonmember("", "长文本 生成ppt大纲 总结生成（全文输出）");
                }
            } else {
                params.longText = longText;
                ChatApiClient.getInstance().sendChatWithTemplate(this, params, createStreamListener());
                if (!VipManager.getInstance().isVip()) {
                    UmengUtil.useEventNonmember("", "长文本 生成ppt大纲 总结生成");
                }
            }
        } else if (StringUtil.isNotEmpty(customOutline)) {
            params.outlineText = customOutline;
            params.hasContent = hasContent;
            params.modelCode = (String) SPUtils.get("ModelCode", "10001");
            ChatApiClient.getInstance().sendChatAsync(this, params, createStreamListener());
            if (!VipManager.getInstance().isVip()) {
                UmengUtil.useEventNonmember("", "大纲生成 生成ppt大纲");
            }
        } else if (yearEndParams != null) {
            // The Parcelable from the intent is modified in place and then sent directly.
            yearEndParams.modelCode = (String) SPUtils.get("ModelCode", "10001");
            ChatApiClient.getInstance().sendChatWithContext(this, yearEndParams, createStreamListener());
            if (!VipManager.getInstance().isVip()) {
                UmengUtil.useEventNonmember("", "年终总结 输入需求生成述职PPT");
            }
        } else if (coursewareParams != null) {
            coursewareParams.modelCode = (String) SPUtils.get("ModelCode", "10001");
            ChatApiClient.getInstance().sendChatRequest(this, coursewareParams, createStreamListener());
            if (!VipManager.getInstance().isVip()) {
                UmengUtil.useEventNonmember("", "课件PPT 输入需求生成课件PPT");
            }
        } else if (promptParams != null) {
            promptParams.modelCode = (String) SPUtils.get("ModelCode", "10001");
            ChatApiClient.getInstance().sendChatBatch(this, promptParams, createStreamListener());
            if (!VipManager.getInstance().isVip()) {
                UmengUtil.useEventNonmember("", "职场PPT 输入需求生成职场PPT");
            }
        }
    }

    /**
     * Each call has side effects beyond returning the listener. It marks streaming, resets timing,
     * shows the generating status and clears the text view. Because it is evaluated as an
     * argument, all of this happens before the send method runs.
     */
    private AiResponseListener createStreamListener() {
        streamState = 1;
        logStreamReset();


        getBinding().statusText.setText(getString(R.string.大纲生成中_));

        // With streamState now 1 and no loading dialog showing, this shows the generating layout
        // and hides the footer.
        dismissLoading();

        getBinding().inputText.clearStream();
        // Marks the view as sending; finishStream checks isSend to decide whether it must wait for
        // the typing to end.
        getBinding().inputText.setSend(true);
        getBinding().inputText.setText("");

        if (streamListener == null) {
            streamListener = new AiResponseListener() {

                // Used when the transport reports failure: it stops the sending mark but does not
                // change streamState.
                private void onStreamStopped() {
                    dismissLoading();
                    if (isFinishing()) {
                        return;
                    }
                    getBinding().inputText.setSend(false);
                }

                @Override
                @SuppressLint("NotifyDataSetChanged")
                public void onResult(RequestCall canceler, String took, String chunk, String raw) {
                    // Every event resets the state to streaming, so a failure set by an earlier
                    // event is overwritten unless the current event sets 3 again.
                    streamState = 1;
                    if (PPTOutlineStreamActivity.this.isFinishing()) {
                        return;
                    }


                    try {
                        Logger.log("result123321:" + raw);
                        // json.getString("code") throws when the key is missing, which sends the
                        // event to the catch block below.
                        JSONObject json = new JSONObject(raw);
                        String code = json.getString("code");
                        String type = json.has("type") ? json.getString("type") : null;
                        String message = json.has("message") ? json.getString("message") : null;
                        // The illegal-content details may come from the message text or from the
                        // data object; the word lists from both places are merged.
                        IllegalBean illegalBean = extractIllegalBean(json, message);
                        List<String> illegalMessages = mergeIllegalTexts(extractIllegalTexts(json), illegalBean);
                        String displayMessage = pickResultMessage(message, illegalBean);
                        logUiEvent("handle", code, type, message, raw);
                        Logger.log("currentThread2:" + Thread.currentThread().getName());
                        Logger.log("type:" + type);

                        // Code 406 ends the stream silently, with no message or toast.
                        if ("406".equals(code)) {
                            streamState = 3;
                            dismissLoading();
                            canceler.cancel();
                            return;
                        }

                        boolean hasIllegal = hasIllegalContent(code, illegalMessages, illegalBean);
                        // Codes 400 and 420, or any detected illegal content, end the stream. The
                        // user sees one of three things: a trial-limit prompt, the illegal-word
                        // message, or the typed server message.
                        if (isBlockedCode(code) || hasIllegal) {
                            streamState = 3;
                            canceler.cancel();
                            if (StringUtil.isEmpty(displayMessage)) {
                                displayMessage = "服务器错误，请修改后重试!";
                            }
                            if (isTrialLimitMessage(displayMessage)) {
                                showTrialExhausted(displayMessage);
                            } else if (illegalMessages != null && !illegalMessages.isEmpty()) {
                                showIllegalResult(displayMessage, illegalMessages);
                            } else {
                                String typingMessage = displayMessage;
                                postDelayed(() -> typeMessage(typingMessage), 20L);
                            }
                            canceler.cancel();
                            // Illegal content stops here. A blocked code without illegal content
                            // falls through to the stream parsing below, but its payload code is
                            // not 200, so no outline line is typed.
                            if (hasIllegal) {
                                return;
                            }
                        } else if ("用户id不存在".equals(message) || "用户信息不存在".equals(message)) {
                            streamState = 3;
                            dismissLoading();
                            canceler.cancel();
                            Utils.goLogin(PPTOutlineStreamActivity.this);
                            PPTOutlineStreamActivity.this.finish();
                        } else if (!"200".equals(code)) {
                            streamState = 3;
                            showTextToast(message);
                        }

                        if ("stream".equals(type) || isBlockedCode(code)) {
                            Type outlineType = new TypeToken<StreamPPTOutlineInfo<PptOutlineItemBean>>() {
                            }.getType();
                            StreamPPTOutlineInfo<PptOutlineItemBean> pptData = GsonUtils.buildGson().fromJson(raw, outlineType);
                            if (pptData == null) {
                                return;
                            }
                            // Only a payload with code 200 and non-null data is typed. Typing is
                            // posted 20 ms later rather than run inline.
                            if (pptData.code == 200) {
                                if (pptData.data == null) {
                                    Logger.log("ppt outline stream payload missing data type=" + type + " result=" + raw);
                                    return;
                                }
                                String typingType = type;
                                Logger.log("ppt outline enqueueTyping type=" + type
                                        + " level=" + pptData.data.getLevel()
                                        + " title=" + pptData.data.getTitle());
                                postDelayed(() -> applyTypingInfo(pptData, typingType), 20L);
                            }
                        } else if ("id".equals(type)) {
                            outlineId = json.getString("data");
                            Logger.log("ppt outline stream id outlineId=" + outlineId + " uiEvents=" + uiEventCount);
                        } else if ("terminate".equals(type)) {
                            Logger.log("ppt outline stream terminate outlineId=" + outlineId + " uiEvents=" + uiEventCount);
                            postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (!StringUtil.isEmpty(outlineId)) {
                                        loadOutlineTree(outlineId);
                                    }
                                }
                            }, 1500L);
                        }
                    } catch (Exception e) {
                        // Events that fail JSON handling are tried once more as StreamChatErrInfo.
                        // With code 200, the first result is typed; if reading that result throws,
                        // the message is typed instead.
                        Logger.log("ppt outline handleException resultLen=" + (raw == null ? 0 : raw.length()) + " msg=" + e.getMessage());
                        Logger.log(e.getMessage());
                        canceler.cancel();
                        StreamChatErrInfo errInfo = GsonUtils.jsonToBean(raw, StreamChatErrInfo.class);
                        if (errInfo != null && errInfo.getCode() == 200) {
                            try {
                                getBinding().inputText.startTyping(errInfo.getData().getResults().get(0), animateTyping);
                            } catch (Exception ex) {
                                getBinding().inputText.startTyping(errInfo.getMessage(), animateTyping);
                            }
                        }
                    }


                }

                @Override
                public void onClose() {
                    Logger.log("onClose");
                    Logger.log("ppt outline stream onClose uiEvents=" + uiEventCount + " totalCost=" + (SystemClock.elapsedRealtime() - startTime) + "ms");
                    postDelayed(() -> finishStream(), 2000L);
                }

                @Override
                public void onFailed() {
                    Logger.log("ppt outline stream onFailed uiEvents=" + uiEventCount + " totalCost=" + (SystemClock.elapsedRealtime() - startTime) + "ms");
                    post(() -> onStreamStopped());
                }

                @Override
                public void onIllegalText(String code, List<String> illegalTexts, String message) {
                    // Illegal-text callbacks are moved to the UI thread before any views are
                    // changed.
                    post(() -> handleIllegalText(code, message, illegalTexts));
                }

                private void handleIllegalText(String code, String message, List<String> illegalTexts) {
                    // Marks the stream failed and records the code and message in errorCode and
                    // errorType.
                    streamState = 3;
                    errorCode = code;
                    errorType = message;
                    showIllegalResult(message, illegalTexts);
                }

                // A failed stream keeps its failure display. Otherwise the stream is marked done
                // (state 2) and the non-VIP ad is shown, either now or, when the view is still
                // typing or sending, from the StreamEditText end listener once typing finishes.
                private void finishStream() {
                    if (isFinishing()) {
                        return;
                    }
                    if (streamState == 3) {
                        return;
                    }
                    dismissLoading();
                    getBinding().inputText.setSend(false);
                    Logger.log(getBinding().inputText.isTyping());
                    if (getBinding().inputText.isTyping() || getBinding().inputText.isSend()) {
                        getBinding().inputText.setOnStreamListener(new StreamEditText.OnStreamEndListener() {
                            @Override
                            public void onClose() {
                                Logger.log("onClose");
                                streamState = 2;
                                dismissLoading();
                                if (!VipManager.getInstance().isVip()) {
                                    AdManager.getInstance(BaseApplication.getInstance()).showAd("", null);
                                }
                            }
                        });
                    } else {
                        Logger.log("打印结束");
                        streamState = 2;
                        dismissLoading();
                        if (!VipManager.getInstance().isVip()) {
                            AdManager.getInstance(BaseApplication.getInstance()).showAd("", null);
                        }
                    }
                }

                private void typeMessage(String message) {
                    getBinding().inputText.startTyping(message, animateTyping);
                }

                // Logs the payload and the view state, then types the item with its level prefix.
                private void applyTypingInfo(StreamPPTOutlineInfo<PptOutlineItemBean> pptData, String type) {
                    Logger.log("pptdata:" + JsonUtil.GSON.toJson(pptData));
                    Logger.log("ppt outline applyTyping type=" + type
                            + " isTyping=" + getBinding().inputText.isTyping()
                            + " isSend=" + getBinding().inputText.isSend());

                    typeOutlineItem(pptData.data);
                }
            };
        }
        return streamListener;
    }

    /**
     * Looks first in the message: if it contains "illegalTexts", it is parsed as JSON into
     * IllegalBean. Otherwise the data object is parsed, but only when it has one of the fields
     * that hasIllegalFields checks. Parse errors are logged and give null.
     */
    private IllegalBean extractIllegalBean(JSONObject json, String message) {
        if (StringUtil.isNotEmpty(message) && message.contains("illegalTexts")) {
            try {
                IllegalBean illegalBean = GsonUtils.jsonToBean(message, IllegalBean.class);
                if (illegalBean != null) {
                    return illegalBean;
                }
            } catch (Exception e) {
                Logger.log("extractIllegalBean from message failed: " + e.getMessage());
            }
        }

        if (json == null) {
            return null;
        }

        try {
            JSONObject data = json.optJSONObject("data");
            if (data == null) {
                return null;
            }
            if (!hasIllegalFields(data)) {
                return null;
            }
            return GsonUtils.jsonToBean(data.toString(), IllegalBean.class);
        } catch (Exception e) {
            Logger.log("extractIllegalBean from data failed: " + e.getMessage());
            return null;
        }
    }

    private boolean hasIllegalFields(JSONObject data) {
        if (data == null) {
            return false;
        }
        return data.has("illegalTexts")
                || data.has("pass")
                || data.has("result")
                || data.has("vendor");
    }

    /**
     * Never returns null. Empty strings are dropped, and any parse error leaves whatever was
     * collected up to that point.
     */
    private List<String> extractIllegalTexts(JSONObject json) {
        List<String> illegalTexts = new ArrayList<>();
        if (json == null) {
            return illegalTexts;
        }
        try {
            JSONObject data = json.optJSONObject("data");
            if (data == null) {
                return illegalTexts;
            }
            JSONArray array = data.optJSONArray("illegalTexts");
            if (array == null) {
                return illegalTexts;
            }
            for (int i = 0; i < array.length(); i++) {
                String text = array.optString(i);
                if (StringUtil.isNotEmpty(text)) {
                    illegalTexts.add(text);
                }
            }
        } catch (Exception e) {
            Logger.log("extractIllegalTexts failed: " + e.getMessage());
        }
        return illegalTexts;
    }

    /**
     * Keeps the order of the first list and appends only new, non-empty bean texts. For example,
     * ["a","b"] with bean ["b","c",""] gives ["a","b","c"].
     */
    private List<String> mergeIllegalTexts(List<String> illegalMessages, IllegalBean illegalBean) {
        List<String> merged = illegalMessages == null ? new ArrayList<String>() : new ArrayList<>(illegalMessages);
        if (illegalBean == null || illegalBean.getIllegalTexts() == null || illegalBean.getIllegalTexts().isEmpty()) {
            return merged;
        }
        for (String text : illegalBean.getIllegalTexts()) {
            if (StringUtil.isEmpty(text) || merged.contains(text)) {
                continue;
            }
            merged.add(text);
        }
        return merged;
    }

    /**
     * A non-empty result from the bean takes precedence over the top-level message.
     */
    private String pickResultMessage(String fallback, IllegalBean illegalBean) {
        if (illegalBean != null && StringUtil.isNotEmpty(illegalBean.getResult())) {
            return illegalBean.getResult();
        }
        return fallback;
    }

    /**
     * Any collected word means illegal content. Without words, only code "200" with a bean whose
     * isPass is false counts; for example, code "400" with a failing bean and no words returns
     * false.
     */
    private boolean hasIllegalContent(String code, List<String> illegalMessages, IllegalBean illegalBean) {
        if (illegalMessages != null && !illegalMessages.isEmpty()) {
            return true;
        }
        return "200".equals(code) && illegalBean != null && !illegalBean.isPass();
    }

    private boolean isBlockedCode(String code) {
        return "400".equals(code) || "420".equals(code);
    }

    /**
     * A message containing "次数" is treated as a trial limit, but only for non-VIP users; VIP users
     * get the normal error display.
     */
    private boolean isTrialLimitMessage(String message) {
        return StringUtil.isNotEmpty(message)
                && message.contains("次数")
                && !VipManager.getInstance().isVip();
    }

    /**
     * Marks the generation failed so that back exits without confirmation, types a fixed notice,
     * and offers the VIP dialog once.
     */
    private void showTrialExhausted(String message) {
        dismissLoading();
        if (isFinishing()) {
            return;
        }
        generateFailed = true;
        showGenerateFailed();
        getBinding().inputText.setSend(false);
        postDelayed(() -> typeText("试用次数已用尽"), 20);
        if (isOriginalFlag) {
            return;
        }
        isOriginalFlag = true;
        DialogUtils.showActionTipDialog(this, "提示",
                "试用次数已用尽，开通会员后可继续生成完整作品",
                "取消",
                "开通会员",
                new ItemsClickListener() {
                    @Override
                    public void onItemsClick(int position) {
                        // Position 1 is the second button, "开通会员", which opens the VIP centre.
                        if (position == 1) {
                            startActivity(new Intent(PPTOutlineStreamActivity.this, VipCenterActivity.class));
                        }
                    }
                });
    }

    /**
     * Replaces the streamed text with the failure message. When words are present, the end
     * listener passes them and the final text to Utils.illegalMessageCode once typing finishes;
     * when there are none, any earlier end listener is removed.
     */
    private void showIllegalResult(String message, List<String> illegalMessages) {
        dismissLoading();
        if (isFinishing()) {
            return;
        }
        getBinding().inputText.setSend(false);
        getBinding().inputText.clearStream();
        String content = buildIllegalMessage(message, illegalMessages);
        postDelayed(() -> appendText(content), 20);
        if (illegalMessages == null || illegalMessages.isEmpty()) {
            getBinding().inputText.setOnStreamListener(null);
            return;
        }
        List<String> texts = illegalMessages;
        getBinding().inputText.setOnStreamListener(new StreamEditText.OnStreamEndListener() {
            @Override
            public void onClose() {
                Logger.log("onClose");
                Utils.illegalMessageCode(texts, getBinding().inputText, getBinding().inputText.getText().toString());
            }
        });
    }

    private void appendText(String message) {
        if (isFinishing()) {
            return;
        }
        getBinding().inputText.startTyping(message, animateTyping);
    }

    private void typeText(String message) {
        if (isFinishing()) {
            return;
        }
        getBinding().inputText.startTyping(message, animateTyping);
    }

    /**
     * Without words, this returns the message or a fixed fallback. With words, it appends them
     * after a space, for example "Blocked" + ["x","y"] gives "Blocked x、y".
     */
    private String buildIllegalMessage(String message, List<String> illegalMessages) {
        StringBuilder builder = new StringBuilder();
        if (illegalMessages == null || illegalMessages.isEmpty()) {
            if (StringUtil.isNotEmpty(message)) {
                builder.append(message);
            } else {
                builder.append("生成失败，请修改后重试");
            }
            return builder.toString();
        }
        if (StringUtil.isNotEmpty(message)) {
            builder.append(message);
        } else {
            builder.append("内容包含敏感词，文本检测不通过！");
        }
        builder.append(" ").append(joinIllegalWords(illegalMessages));
        return builder.toString();
    }

    /**
     * Joins the non-empty items with "、"; for example, ["a","","b"] gives "a、b".
     */
    private String joinIllegalWords(List<String> illegalMessages) {
        StringBuilder result = new StringBuilder();
        for (String item : illegalMessages) {
            if (StringUtil.isEmpty(item)) {
                continue;
            }
            if (result.length() > 0) {
                result.append("、");
            }
            result.append(item);
        }
        return result.toString();
    }

    /**
     * Clears the id, the loading state and the text view's stream, then cancels the shared
     * ChatApiClient request. It is used both before a new generation and in onDestroy.
     */
    private void resetStream() {
        outlineId = null;
        dismissLoading();
        getBinding().scrollContainer.removeCallbacks(null);
        PptOutlineBinding binding = getBinding();
        if (binding != null) {
            binding.inputText.setOnStreamListener(null);
            binding.inputText.clearStream();
        }
        ChatApiClient.getInstance().cancelRequest();
    }

    /**
     * The idle layout that dismissLoading shows 1 second after a successful finish.
     */
    private void showIdleState() {
        getBinding().completedLayout.setVisibility(View.VISIBLE);
        getBinding().generatingLayout.setVisibility(View.GONE);
        getBinding().statusText.setVisibility(View.GONE);
    }

    private void showGenerateFailed() {
        // Also sets generateFailed, so onBackPressed then closes without the exit dialog.
        generateFailed = true;
        getBinding().generatingLayout.setVisibility(View.VISIBLE);
        getBinding().completedLayout.setVisibility(View.GONE);
        if (getBinding().statusText != null) {
            getBinding().statusText.setVisibility(View.VISIBLE);
            getBinding().statusText.setText(getString(R.string.生成失败));
        }
    }

    /**
     * Launch flags from initTitleBar. They select the request route, the isTirade value and the
     * Markdown prefix style.
     */
    boolean isInputAll, hasContent;

    /**
     * Request "1052" returns an envelope whose data.outLineTree is itself a JSON string, so it is
     * parsed a second time. The list is rebuilt as [new level-1 root with the tree title, then the
     * tree's children]. For example, a tree "Plan" with children A and B gives [Plan, A, B].
     */
    private void loadOutlineTree(String outlineId) {
        ParamsInfos params = new ParamsInfos();
        params.outlineId = outlineId;
        ApiClient2.request(this, "1052", GsonUtils.beanToJson(params), 0, new ApiCallback() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onSuccess(String response) {
                Type type = new TypeToken<StreamPPTOutlineInfo<PPTOutlineTreeInfo>>() {
                }.getType();
                StreamPPTOutlineInfo<PPTOutlineTreeInfo> outlineTree = GsonUtils.buildGson().fromJson(response, type);
                String outLineTree = outlineTree.data.outLineTree;
                PptOutlineItemBean itemBean = GsonUtils.buildGson().fromJson(outLineTree, PptOutlineItemBean.class);
                outlineItems.clear();
                rootOutline = new PptOutlineItemBean();
                rootOutline.setTitle(itemBean.getTitle());
                rootOutline.setLevel(1);
                // Sources other than mainIdea take their main idea from the tree title so that it
                // can be passed to the next screens.
                if (StringUtil.isEmpty(mainIdea)) {
                    mainIdea = rootOutline.getTitle();
                }
                outlineItems.add(rootOutline);
                outlineItems.addAll(itemBean.getChildren());
                outlineAdapter.notifyDataSetChanged();
            }
        });
    }

    private String errorCode;
    private String errorType;
    private PptOutlineItemBean rootOutline;
    /**
     * Built once and reused; later calls only show it again.
     */
    private BottomDialog.Builder<BottomDialog.Builder<?>> outlineEditDialog;

    @SuppressLint("NotifyDataSetChanged")
    private void showEditDialog(int position) {
        if (outlineEditDialog != null) {
            outlineEditDialog.show();
        } else {
            outlineEditDialog = new BottomDialog.Builder<>(this);
            outlineEditDialog.setLayout(R.layout.dialog_outline_edit)
                    .setGravity(Gravity.BOTTOM)
                    .setAnimStyle(R.style.BottomAnimStyle)
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false);
        }

        // Listeners are registered on every call so that each one acts on the position of the row
        // that was just clicked.
        outlineEditDialog.addClickListener(R.id.tv_add, (dialog, view) -> {
            // 添加同级标题
            addSiblingItem(position, dialog, view);
        });
        outlineEditDialog.addClickListener(R.id.tv_add_item, (dialog, view) -> {
            // 添加下级内容
            addChildItem(position, dialog, view);
        });
        outlineEditDialog.addClickListener(R.id.tv_delete, (dialog, view) -> {
            // 删除节点
            removeItem(position, dialog, view);
        });
        outlineEditDialog.addClickListener(R.id.iv_close, (dialog, view) -> {
            // 关闭弹窗
            if (dialog != null) {
                dialog.dismiss();
            }
        });
        outlineEditDialog.show();

    }

    /**
     * The adapter data holds the root plus the chapters, so size − 1 counts chapters. With 5
     * chapters (size 6), 5 ≥ 5 refuses. The new level-2 item has no title and goes right after the
     * clicked row, and the rows after it are re-bound.
     */
    private void addSiblingItem(int position, BottomDialog dialog, View anchor) {
        Logger.log("position1===  " + position);
        if (outlineAdapter.getData().size() - 1 >= 5) {
            Toaster.show("最多添加 5 个章节");
            return;
        }

        PptOutlineItemBean addItemBean = new PptOutlineItemBean();
        addItemBean.setChildren(null);
        addItemBean.setLevel(2);
        addItemBean.setTime(String.valueOf(TimeUtil.currentMillis()));

        outlineAdapter.addData(position + 1, addItemBean);
        outlineAdapter.notifyItemRangeChanged(position + 1, outlineAdapter.getData().size() - (position + 1));
        outlineAdapter.notifyOutlineChanged(true);
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Inserts an untitled level-3 child at the front of the clicked item's children, creating the
     * list if needed. It refreshes the item's time and rewrites the row through setData.
     */
    private void addChildItem(int position, BottomDialog dialog, View anchor) {
        Logger.log("position2===  " + position);
        PptOutlineItemBean item = outlineAdapter.getItem(position);

        PptOutlineItemBean addItemBean = new PptOutlineItemBean();
        addItemBean.setChildren(null);
        addItemBean.setLevel(3);
        addItemBean.setTime(String.valueOf(TimeUtil.currentMillis()));

        item.setTime(String.valueOf(TimeUtil.currentMillis()));
        if (item.getChildren() == null) {
            item.setChildren(new ArrayList<>());
        }
        item.getChildren().add(0, addItemBean);
        outlineAdapter.setData(position, item);
        outlineAdapter.notifyOutlineChanged(true);
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Refuses to delete an item that has any titled child, since empty-titled children are
     * ignored. It also refuses when the data holds 4 or fewer rows (root + 3 chapters); for
     * example, size 5 may drop to 4 but no lower.
     */
    private void removeItem(int position, BottomDialog dialog, View anchor) {
        Logger.log("position3===  " + position);
        List<PptOutlineItemBean> children = outlineAdapter.getItem(position).getChildren();
        int size = 0;
        if (children != null) {
            for (PptOutlineItemBean child : outlineAdapter.getItem(position).getChildren()) {
                if (StringUtil.isNotEmpty(child.getTitle())) {
                    size++;
                }
            }
        }
        if (size > 0) {
            Toaster.show("当前内容存在下属节点，无法删除");
            return;
        }

        if (outlineAdapter.getData().size() <= 4) {
            Toaster.show("至少保留 3 个章节");
            return;
        }
        outlineAdapter.removeAt(position);
        outlineAdapter.notifyOutlineChanged(true);
        if (dialog != null) {
            dialog.dismiss();
        }

    }

    /**
     * Reads the launch extras, builds the adapter and the listeners, and starts generation.
     * animateTyping and the adapter must be set before startGenerate, because the stream callbacks
     * use them.
     */
    @Override
    @SuppressLint("SetTextI18n")
    protected void initTitleBar() {
        applyStatusBarImmersionBase(getBinding().titleBar.statusBarView, true, false);
        getWindow().setSoftInputMode(51);
        getBinding().getRoot().setFocusableInTouchMode(true);
        getBinding().getRoot().requestFocus();
        // The text view only displays streamed output: keys, focus, cursor, selection and the soft
        // keyboard are all turned off.
        disableInputEditing();
        setKeyboardAlwaysHidden(this);
        getBinding().getRoot().post(() -> requestInputFocus());
        setTitleView(getString(R.string.PPT大纲));

        // The template object is kept only so that navigateNext can pass it to Utils.saveUsedTemp.
        template = (ListPptTemplateItemBean) getIntent().getSerializableExtra("key");
        mainIdea = getIntent().getStringExtra("MainIdea");
        language = getIntent().getStringExtra("Language");
        sheet = getIntent().getStringExtra("Sheet");
        audience = getIntent().getStringExtra("Audience");
        scene = getIntent().getStringExtra("Scene");
        reporter = getIntent().getStringExtra("REPORTER");


        longText = getIntent().getStringExtra("LongText");
        customOutline = getIntent().getStringExtra("CustomOutline");
        templateId = getIntent().getStringExtra("TemplateId");
        templateCover = getIntent().getStringExtra("TemplateCover");
        templateName = getIntent().getStringExtra("TemplateName");
        content = getIntent().getStringExtra("CONTENT");
        isInputAll = getIntent().getBooleanExtra("isInputAll",false);
        isOriginal = getIntent().getBooleanExtra("IsOriginal",false);
        hasContent = getIntent().getBooleanExtra("HasContent",false);

        yearEndParams = getIntent().getParcelableExtra("YearEndSpecial");
        coursewareParams = getIntent().getParcelableExtra("CoursewareToPpt");
        promptParams = getIntent().getParcelableExtra("PromptToPpt");
        // An existing templateId means the next step goes directly to the preview, so the button
        // label changes to match.
        if (StringUtil.isNotEmpty(templateId)) {
            getBinding().generateButton.setText(getString(R.string.下一步_生成PPT));
        } else {
            getBinding().generateButton.setText(getString(R.string.下一步_选择模板));
        }

        outlineAdapter = new OutlineAdapter();
        outlineAdapter.setOnItemClickListener((adapter1, view, position) -> {
            onOutlineItemClick(adapter1, view, position);
        });
        outlineAdapter.setList(outlineItems);
        getBinding().outlineRecycler.setAdapter(outlineAdapter);
        getBinding().outlineRecycler.setLayoutManager(new LinearLayoutManager(this));


        loadingTexts.clear();
        loadingTexts.addAll(Arrays.asList(getResources().getStringArray(R.array.generate_ppt_loading)));

        // Every change to the streamed text may trigger an auto-scroll through onInputChanged.
        getBinding().inputText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                onInputChanged();
            }


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        getBinding().scrollContainer.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> onScrollChanged(v, scrollX, scrollY, oldScrollX, oldScrollY));

        // Read before startGenerate so that the first typed line already uses the configured
        // animation setting.
        animateTyping = ConfigManager.getInstance().isTypingEnabled();


        startGenerate();


        bindClicks();

    }

    private void onOutlineItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        Logger.log("position===  " + position);
        showEditDialog(position);
    }

    private void onScrollChanged(NestedScrollView scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Remaining distance = content height − viewport height − scrollY. For example, 2000 − 800
        // − 1150 = 50, which is ≤ 100, so the view counts as near the bottom.
        isNearBottom = scrollView.getChildAt(0).getHeight() - scrollView.getHeight() - scrollY <= 100;
    }

    public void onInputChanged() {
        if (isNearBottom) {
            scrollToEnd();
        }
    }


    /**
     * Posts the scroll so that it runs after layout has taken in the new text, and moves the
     * selection to the end of the text.
     */
    private void scrollToEnd() {
        PptOutlineBinding binding = getBinding();
        if (binding == null) {
            return;
        }
        FrameLayout sc = binding.scrollContainer;
        if (sc != null) {
            sc.post(() -> scrollToBottomIfAttached(binding));
            int textLength = getBinding().inputText.getText().toString().length();
            getBinding().inputText.setSelection(textLength);
        }

    }

    private void scrollToBottomIfAttached(PptOutlineBinding binding) {
        if (isFinishing()) {
            return;
        }
        // A root with no window token is detached, so the posted scroll is skipped.
        if (binding.getRoot().getWindowToken() == null) {
            return;
        }
        binding.scrollContainer.fullScroll(130);
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus is given back to the root whenever the window regains focus, because the text view
        // itself cannot take focus.
        if (hasFocus && !isFinishing() && getBinding() != null) {
            getBinding().getRoot().requestFocus();
            setKeyboardAlwaysHidden(this);
        }
    }

    private void disableInputEditing() {
        getBinding().inputText.setKeyListener(null);
        getBinding().inputText.setFocusable(false);
        getBinding().inputText.setFocusableInTouchMode(false);
        getBinding().inputText.setCursorVisible(false);
        getBinding().inputText.setLongClickable(false);
        getBinding().inputText.setTextIsSelectable(false);
        getBinding().inputText.setShowSoftInputOnFocus(false);
    }


    boolean animateTyping = true;

    /**
     * The full-text, content and original modes use getMarkdownPrefix; other modes use
     * getHeadingPrefix. For example, a level-4 item "Risk" is typed as "#### Risk" in the first
     * group and "- Risk" otherwise. Each item ends with a newline.
     */
    private void typeOutlineItem(PptOutlineItemBean data) {
        if (data == null) {
            Logger.log("ppt outline setTypingText skipped because data is null");
            return;
        }
        String text = isInputAll || hasContent || isOriginal ? getMarkdownPrefix(data) + data.getText() : getHeadingPrefix(data) + data.getText();
        Logger.log("ppt outline setTypingText level=" + data.getLevel()
                + " title=" + data.getTitle()
                + " textLen=" + (text == null ? 0 : text.length()));
        getBinding().inputText.startTyping(text + "\n", animateTyping);
    }

    /**
     * When true, back closes at once; it is set on trial exhaustion and in showGenerateFailed, and
     * cleared by startGenerate.
     */
    boolean generateFailed = false;

    @Override
    public void dismissLoading() {
        if (getBinding() == null || isFinishing()) {
            return;
        }
        // If a loading dialog is showing, it is only dismissed and the status views are left
        // unchanged. Otherwise streamState chooses what to show: generating (1), "生成完毕" followed
        // by the idle layout after 1 s (2), or the failed layout (3). The footer is hidden in
        // every case of that branch.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    loadingDialog.dismiss();
                }
            });
        } else {
            if (streamState == 1) {
                getBinding().generatingLayout.setVisibility(View.VISIBLE);
                getBinding().completedLayout.setVisibility(View.GONE);
                getBinding().statusText.setVisibility(View.VISIBLE);
                getBinding().statusText.setText(getString(R.string.大纲生成中_));
            } else if (streamState == 2) {
                getBinding().statusText.setText(getString(R.string.生成完毕_));
                getBinding().statusText.setVisibility(View.VISIBLE);
                postDelayed(() -> showIdleState(), 1000);
                UmengUtil.useEvent("", "大纲生成成功");
            } else if (streamState == 3) {
                showGenerateFailed();
                UmengUtil.useEvent("", "大纲生成失败");
            }

            getBinding().footerLayout.setVisibility(View.GONE);
        }


    }


    @Override
    protected void bindBackButton() {
    }

    @Override
    @SuppressLint("MissingSuperCall")
    public void onBackPressed() {
        // After a failure, back closes at once. Otherwise the user must confirm, since leaving
        // loses the generation and the used count.
        if (generateFailed) {
            finish();
        } else {
            DialogUtils.showExitConfirm(this,"退出后会导致PPT生成失败，已扣除次数不予返还。",(dialog, view) -> closeOnConfirm(dialog, view));
        }
    }

    private void closeOnConfirm(BottomDialog dialog, View view) {
        finish();
    }

    private void onGenerateClick(View view) {
        submitOutline();
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }


    private void onDiscardClick(View view) {
        showDiscardDialog();
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }


    private void onBackClick(View view) {
        onBackPressed();
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 点击“下一步”，选模板 / 直接生成 PPT
     */
    private void navigateNext() {
        if (StringUtil.isEmpty(templateId)) {
            Intent intent = new Intent(PPTOutlineStreamActivity.this, SelectTemplateActivity.class);
            intent.putExtra("OutlineId", outlineId);
            intent.putExtra("MainIdea", mainIdea);
            intent.putExtra("REPORTER", reporter);
            intent.putExtra("Language", language);
            intent.putExtra("Sheet", sheet);
            intent.putExtra("Audience", audience);
            intent.putExtra("Scene", scene);
            if (yearEndParams != null) {

                // Tells the template screen that this outline came from the year-end flow.
                intent.putExtra("key", true);
            }
            // launch throws IllegalStateException when the launcher is not usable; in that case a
            // toast is shown instead of crashing.
            try {
                resultLauncher.launch(intent);
            } catch (IllegalStateException e) {
                Logger.error("Launch failed: " + e.getMessage());
                Toaster.show("操作失败，请返回重试");
            }
        } else {
            Intent intent = new Intent(PPTOutlineStreamActivity.this, PPTPreviewActivity.class);
            intent.putExtra("OutlineId", outlineId);
            intent.putExtra("MainIdea", mainIdea);
            intent.putExtra("TemplateId", templateId);
            intent.putExtra("TemplateCover", templateCover);
            intent.putExtra("RemarkStage", "0");
            startActivity(intent);

            Utils.saveUsedTemp(template);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the running request and detaches the stream listener from the view before the
        // activity is torn down.
        resetStream();
        if (resultLauncher != null) {
            resultLauncher.unregister();
            resultLauncher = null;
        }
        super.onDestroy();
    }

    @NonNull
    private String getMarkdownPrefix(PptOutlineItemBean data) {
        if (data.getLevel() == 1) {
            return "# ";
        } else if (data.getLevel() == 2) {
            return "## ";
        } else if (data.getLevel() == 3) {
            return "### ";
        } else if (data.getLevel() == 4) {
            return "#### ";
        } else if (data.getLevel() == 5) {
            return "- ";
        } else {
            return "";
        }
    }

    @NonNull
    private String getHeadingPrefix(PptOutlineItemBean data) {
        if (data.getLevel() == 1) {
            return "# ";
        } else if (data.getLevel() == 2) {
            return "## ";
        } else if (data.getLevel() == 3) {
            return "### ";
        } else if (data.getLevel() == 4) {
            return "- ";
        } else {
            return "";
        }

    }

    public Context getContext() {
        return this;
    }

    /**
     * Logs each handled event with its index, the time since logStreamReset and the time since the
     * previous event, then updates lastEventTime and uiEventCount.
     */
    private void logUiEvent(String stage, String code, String type, String message, String raw) {
        long now = SystemClock.elapsedRealtime();
        long fromStart = now - startTime;
        long sinceLast = now - lastEventTime;
        lastEventTime = now;
        uiEventCount++;
        Logger.log("ppt outline uiEvent stage=" + stage
                + " index=" + uiEventCount
                + " cost=" + fromStart + "ms"
                + " sinceLast=" + sinceLast + "ms"
                + " code=" + nullToText(code)
                + " type=" + nullToText(type)
                + " message=" + nullToText(message)
                + " resultLen=" + (raw == null ? 0 : raw.length())
                + " isTyping=" + (getBinding() != null && getBinding().inputText != null && getBinding().inputText.isTyping())
                + " isSend=" + (getBinding() != null && getBinding().inputText != null && getBinding().inputText.isSend()));
    }

    /**
     * Shows null values as the literal text "null" in log lines.
     */
    private String nullToText(String value) {
        return value == null ? "null" : value;
    }
}
