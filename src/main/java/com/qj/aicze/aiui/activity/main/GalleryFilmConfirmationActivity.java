/*
 * Shows AI-generated copy as it streams into an editable field, and lets the user regenerate, copy
 * or confirm it. initTitleBar reads the action code, request params and page type from the intent,
 * configures the length limit, counter and buttons, then calls dispatchRequest. dispatchRequest
 * clears the field and sends the request through one of four ChatApiClient methods. All of them
 * report to a single listener that is created once and reused. That listener feeds parsed chunks
 * into the StreamEditText's typing animation and re-enables the buttons when the stream ends. The
 * field's sending and typing flags gate copy, confirm and regenerate, and the atBottom flag
 * decides whether new text pulls the view down.
 */
package com.qj.aicze.aiui.activity.main;

import network.http.RequestCall;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;

import androidx.core.widget.NestedScrollView;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.airbnb.lottie.LottieAnimationView;
import com.hjq.toast.Toaster;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.qj.aicze.BaseApplication;
import com.qj.aicze.binding.ActivityGalleryFilmConfirmationBinding;
import com.qj.aicze.R;
import com.qj.aicze.aiui.activity.BaseVBActivity;
import com.qj.aicze.api.ChatApiClient;
import com.qj.aicze.callback.AiResponseListener;
import com.qj.aicze.event.RefreshEvent2;
import com.qj.aicze.manager.AdManager;
import com.qj.aicze.manager.ClipboardHelper;
import com.qj.aicze.manager.ConfigManager;
import com.qj.aicze.manager.TaskManager;
import com.qj.aicze.manager.VipManager;
import com.qj.aicze.network.bean.ParamsInfos;
import com.qj.aicze.network.bean.StreamChatErrInfo;
import com.qj.aicze.network.bean.StreamChatStrInfo;
import com.qj.aicze.utils.GsonUtils;
import com.qj.aicze.utils.StringUtil;
import com.qj.aicze.utils.Utils;
import com.qj.aicze.utils.widget.StreamEditText;
import com.qj.baseutils.util.ToastUtils;

import java.io.Serializable;
import java.util.List;

import logging.core.util.Logger;

import org.json.JSONObject;

/**
 * 确认文案页面
 * 负责处理AI写作结果的展示、编辑和确认
 */
public class GalleryFilmConfirmationActivity extends BaseVBActivity<ActivityGalleryFilmConfirmationBinding> {
    /**
     * The type constants are compared with the "key_type" extra. They decide the confirm button
     * label, whether the copy button is shown, and what submitCopy does with the final text.
     */
    public static final String TYPE_MARKETING_COPY = "营销推文-AI写文案";
    public static final String TYPE_AI_COPYWRITING = "AI写文案-AI写文案";
    public static final String TYPE_IMAGE_TO_VIDEO = "图文成片-AI写文案";
    public static final String TYPE_NOVEL_COMIC = "小说漫画-AI写文案";
    public static final String TYPE_VIDEO_SCRIPT = "视频脚本";
    public static final String TYPE_NEW_YEAR = "新年专题";
    private String type;

    /**
     * After initTitleBar this is never null, and the same instance is passed unchanged to every
     * request, including regenerations.
     */
    private ParamsInfos params;

    /**
     * This field both displays the streamed result and accepts manual edits. isSending stays true
     * from prepareCallback until an end callback clears it, and isTyping covers the typing
     * animation that may still be running afterwards.
     */
    private StreamEditText inputEditText;
    /**
     * The listener is built lazily in prepareCallback and reused by every later request, so
     * regenerations report to the same instance.
     */
    private AiResponseListener callback;
    private String actionCode;
    private String pendingText;
    private StringBuilder streamBuffer = new StringBuilder();

    /**
     * onScrollChanged keeps this up to date. While it is true, text changes during streaming move
     * the cursor and scroll to the end; while it is false, the user's reading position is left
     * alone.
     */
    private boolean atBottom = true;       // 是否贴底
    private boolean scrollLocked = false;

    NestedScrollView scrollView;
    LottieAnimationView loadingView;

    @Override
    @SuppressLint({"SetTextI18n", "ClickableViewAccessibility"})
    protected void initTitleBar() {
        applyStatusBarImmersion(getBinding().inputLayout.inputView);
        setTitleText("确认文案");
        RxBus.get().register(this);

        // 获取传递的参数
        Intent intent = getIntent();
        // actionCode picks the endpoint in dispatchRequest. A value outside the four handled cases
        // sends no request at all.
        actionCode = intent.getStringExtra("key");
        // The params are read as a Parcelable first, then as a Serializable under the same key,
        // and any exception from that fallback is swallowed. If both attempts fail, an empty
        // ParamsInfos is used, so the request methods always receive an object.
        params = intent.getParcelableExtra("key_index");
        if (params == null) {
            try {
                Serializable serializable = intent.getSerializableExtra("key_index");
                if (serializable instanceof ParamsInfos) {
                    params = (ParamsInfos) serializable;
                }
            } catch (Exception ignored) {
            }
        }

        if (params == null) {
            params = new ParamsInfos();
        }
        type = intent.getStringExtra("key_type");

        // 初始化界面控件
        loadingView = getBinding().loadingAnimation;
        scrollView = getBinding().scrollLayout;
        inputEditText = getBinding().editText;

        // The limit is 1000 for the "好物混剪" type and the configured word count for everything else.
        // The same value drives both the length filter and the "n/max" counter.
        int maxLength;
        if ("好物混剪".equals(type)) {
            maxLength = 1000;
        } else {
            if ("好物混剪".equals(type)) {
                maxLength = 1000;
            } else {
                maxLength = ConfigManager.getInstance().getMaxWordCount();
            }
        }
        inputEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // This fires for manual edits and for streamed insertions alike. Both go through the
            // destroyed/finishing guard first, because queued stream text can arrive after the
            // page has begun closing.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 检查页面状态，避免在已销毁的Activity中操作UI
                if (isActivityDestroyed() || isFinishing()) {
                    return;
                }

                // 确保输入控件存在且不为null
                if (inputEditText == null || getBinding() == null) {
                    return;
                }

                // 更新字符计数
                int length = inputEditText.getText().toString().length();
                // The counter shows the current length against the cap. For example, 250
                // characters with a limit of 1000 displays "250/1000".
                getBinding().counterText.setText(length + "/" + maxLength);
                // 滚动到底部
                if (inputEditText.isSending() || inputEditText.isTyping()) {
                    // Scrolling is only triggered while a response is arriving or animating, so
                    // manual typing never makes the view jump.
                    refreshScroll();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The counter is set once here because the watcher only reacts to later changes.
        getBinding().counterText.setText(getBinding().editText.getText().length() + "/" + maxLength);

        // 设置按钮点击事件
        getBinding().copyButton.setOnClickListener(this::onCopyClick);
        getBinding().confirmButton.setOnClickListener(this::onSubmitClick);
        getBinding().regenerateButton.setOnClickListener(this::onInputClick);

        // The cast selects the NestedScrollView listener overload, so the method reference matches
        // onScrollChanged's signature.
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) this::onScrollChanged);

        // For the image-to-video, marketing, "好物混剪" and AI copywriting types only the confirm
        // label changes. The video script type instead shows the copy button.
        if (TYPE_IMAGE_TO_VIDEO.equals(type) || TYPE_MARKETING_COPY.equals(type) || "好物混剪".equals(type)) {
            getBinding().confirmButton.setText("使用文案");
        } else {
            if (TYPE_AI_COPYWRITING.equals(type)) {
                getBinding().confirmButton.setText("使用文案");
            } else if (TYPE_VIDEO_SCRIPT.equals(type)) {
                getBinding().copyButton.setVisibility(View.VISIBLE);
            }
        }

        // Generation starts as soon as the page is set up, with no user action needed.
        dispatchRequest();
    }

    // 滚动到底部
    private void scrollToBottom() {
        if (scrollView != null) {
            scrollView.fullScroll(View.FOCUS_DOWN);
        }
    }

    /**
     * 刷新滚动
     */
    public void refreshScroll() {
        // At the bottom, the cursor is pinned to the end, which also scrolls down. Otherwise focus
        // is dropped, leaving the view where the user scrolled it.
        if (atBottom) {
            moveCursorToEnd();
        } else {
            if (inputEditText != null && scrollView != null) {
                inputEditText.clearFocus();
            }
        }
    }

    /**
     * 显示加载，post到UI线程
     */
    private void postShowLoading() {
        post(this::showLoading);
    }

    /**
     * 隐藏加载，post到UI线程
     */
    private void postHideLoading() {
        post(this::hideLoading);
    }

    /**
     * 更新按钮状态，post到UI线程
     */
    private void postButtonState(boolean canSend) {
        // The button update is queued like the loading helpers, so callers on any thread may use
        // it.
        post(() -> updateButtonState(canSend));
    }


    // 页面销毁时解除注册
    @Override
    protected void onDestroy() {
        // Cancelling every ChatApiClient request on destroy stops further stream callbacks from
        // reaching this page after it is gone.
        super.onDestroy();
        RxBus.get().unregister(this);
        clearCallbacks();
        ChatApiClient.getInstance().cancelRequest();
    }

    @Subscribe(tags = @Tag("refresh"), thread = EventThread.MAIN_THREAD)
    public void onRefresh(RefreshEvent2 event) {
        String msg = event.message;
    }

    /**
     * 发送AI请求，根据类型选择不同的API接口
     */
    private void dispatchRequest() {
        // The old text is cleared and the buttons are disabled first, so a regenerated result
        // never appends to the previous one and cannot be submitted half-finished.
        inputEditText.setText("");
        postButtonState(false);
        // Each branch calls prepareCallback, which shows the loading animation and marks the field
        // as sending before the request is issued.
        switch (actionCode) {
            case "1019":
                ChatApiClient.getInstance().sendPseudoMaxOriginal(this, params, prepareCallback());
                break;
            case "1020":
                ChatApiClient.getInstance().sendPseudoOriginal(this, params, prepareCallback());
                break;
            case "1012":
                ChatApiClient.getInstance().sendBdStream(this, params, prepareCallback());
                break;
            case "1038":
                ChatApiClient.getInstance().sendMagicChatStream(this, params, prepareCallback());
                break;
        }
    }

    /**
     * 准备流式响应处理回调
     * @return AI响应监听器实例
     */
    private AiResponseListener prepareCallback() {
        // 显示加载动画（确保在UI线程）
        postShowLoading();
        // Typing state is reset before sending is set. From then on isBusy returns true, which
        // blocks regenerate and submit until an end callback clears the sending flag.
        inputEditText.resetTyping();

        // 设置编辑框为发送状态，禁用编辑
        inputEditText.setSend(true);
        // 禁用确认按钮
        if (getBinding() != null && !isFinishing()) {
            getBinding().confirmButton.setEnabled(false);
        }

        // Only the first call builds the listener; every later call returns the same instance.
        if (callback == null) {
            callback = new AiResponseListener() {
                @Override
                public void onMessage(RequestCall call, String messageType, String messageId, String messageText) {
                    // 流式消息处理
                    post(new Runnable() {
                        @Override
                        public void run() {
                            // Every chunk asks to hide the loading view. After the first one,
                            // hideLoading only sets GONE again.
                            postHideLoading();

                            // 确保所有控件都存在且有效
                            if (inputEditText == null || isFinishing()) {
                                return;
                            }

                            try {
                                // 尝试解析JSON
                                JSONObject jsonObject = new JSONObject(messageText);
                                String code = jsonObject.optString("code");
                                String msg = jsonObject.optString("msg");
                                // A code of "406" cancels the stream and drops the chunk without
                                // showing anything.
                                if ("406".equals(code)) {
                                    call.cancel();
                                    return;
                                }
                                // 处理成功响应
                                final StreamChatStrInfo chatStrInfo = GsonUtils.jsonToBean(messageText, StreamChatStrInfo.class);
                                // If the parsed bean has no message, the top-level "msg" field is
                                // used instead, so the error branches below have text to show.
                                if (chatStrInfo != null && StringUtil.isEmpty(chatStrInfo.message)) {
                                    chatStrInfo.message = msg;
                                }
                                // Codes 200 and 0 count as content. For example, a chunk with code
                                // 0 has its chat text appended straight away.
                                if (chatStrInfo != null && (chatStrInfo.code == 200 || chatStrInfo.code == 0)) {
                                    // AI返回的内容
                                    setChatInfoText(chatStrInfo);
                                } else {
                                    // A code of 400 ends the stream and writes the message into
                                    // the field, using a default text when it is empty. For the
                                    // exact message "次数已用完", non-VIP users also get a toast and
                                    // are sent to the VIP centre.
                                    if (chatStrInfo.code == 400) {
                                        call.cancel();
                                        if (StringUtil.isEmpty(chatStrInfo.message)) {
                                            chatStrInfo.message = "服务器错误，请修改后重试!";
                                        }
                                        postDelayed(() -> setMessageText(chatStrInfo), 50);
                                        if ("次数已用完".equals(chatStrInfo.message)) {
                                            if (!VipManager.getInstance().isVip()) {
                                                ToastUtils.show(GalleryFilmConfirmationActivity.this, R.string.trial_procedure);
                                                Utils.goVipCenter(GalleryFilmConfirmationActivity.this,0);
                                            }
                                        }
                                    } else if ("用户id不存在".equals(chatStrInfo.message)) {
                                        call.cancel();
                                        Utils.goLogin(GalleryFilmConfirmationActivity.this);
                                    } else {
                                        showToast(chatStrInfo.message);
                                    }

                                }
                            } catch (Exception e) {
                                // A chunk that is not valid JSON cancels the call, then is
                                // reparsed as StreamChatErrInfo. When that reports code 200, the
                                // first entry of the results list is typed; if the list is missing
                                // or empty, the inner catch types the message instead.
                                Logger.d(e.getMessage());
                                call.cancel();

                                final StreamChatErrInfo chatErrInfo = GsonUtils.jsonToBean(messageText, StreamChatErrInfo.class);
                                if (chatErrInfo != null && chatErrInfo.getCode() == 200) {
                                        try {
                                            //取第一个
                                            String text = chatErrInfo.getData().getResults().get(0);
                                            inputEditText.setTypingText(text);
                                        } catch (Exception e1) {
                                            inputEditText.setTypingText(chatErrInfo.getMessage());
                                        }
                                }
                            }
                        }

                        private void setMessageText(StreamChatStrInfo chatStrInfo) {
                            inputEditText.setTypingText(chatStrInfo.message);
                        }

                        private void setChatInfoText(StreamChatStrInfo chatStrInfo) {
                            inputEditText.setTypingText(chatStrInfo.getChatInfo());
                        }
                    });
                }

                @Override
                public void onComplete() {
                    // AI内容完成逻辑
                    postHideLoading();
                    // This only acts while the field is still sending, and setSend(false) clears
                    // that flag. If the typing animation is still running, onStreamFinished waits
                    // for onStreamEnd; otherwise it runs immediately.
                    post(() -> {
                        if (inputEditText != null && !isFinishing() && inputEditText.isSending()) {
                            inputEditText.setSend(false);
                            if (inputEditText.isTyping()) {
                                inputEditText.setOnStreamListener(new StreamEditText.OnStreamEndListener() {
                                    @Override
                                    public void onStreamEnd() {
                                        GalleryFilmConfirmationActivity.this.onStreamFinished();
                                    }
                                });
                            } else {
                                onStreamFinished();
                            }
                        }
                    });
                }

                @Override
                public void onWarning(String message, List<String> messages, String typeHint) {
                    postHideLoading();
                    if (inputEditText != null && !isFinishing()) {
                        inputEditText.setSend(false);
                        inputEditText.setTypingText(typeHint);
                        if (messages != null) {
                            for (String req : messages) {
                                //填充文字
                                inputEditText.setTypingText(req);
                            }
                        }
                        inputEditText.setOnStreamListener(new StreamEditText.OnStreamEndListener() {
                            @Override
                            public void onStreamEnd() {
                                Utils.illegalMessageCode(messages, inputEditText, inputEditText.getText().toString());
                                postButtonState(StringUtil.isNotEmpty(inputEditText.getText().toString()));
                            }
                        });
                    }
                }

                @Override
                public void onFailure() {
                    postHideLoading();
                    if (inputEditText != null && !isFinishing()) {
                        inputEditText.setSend(false);
                        postButtonState(StringUtil.isNotEmpty(inputEditText.getText().toString()));
                    }
                }
            };
        }
        return callback;
    }

    /**
     * 更新按钮状态
     * @param enabled 是否启用按钮
     */
    private void updateButtonState(boolean enabled) {
        // 检查Binding和控件是否存在
        if (getBinding() != null && !isFinishing()) {
            // The copy button is only marked selected here, never disabled. Its clicks always
            // reach onCopyClick, which does its own typing check.
            getBinding().confirmButton.setSelected(enabled);
            getBinding().confirmButton.setEnabled(enabled);
            getBinding().copyButton.setSelected(enabled);
        }
    }

    /**
     * 显示加载动画
     * 在AI请求开始时显示
     */
    private void showLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
            // The animation restarts from progress 0 only when it is not already playing, so
            // repeated show calls do not rewind a running animation.
            if (!loadingView.isAnimating()) {
                loadingView.setProgress(0f);
                loadingView.playAnimation();
            }
        }
    }

    /**
     * 隐藏加载动画
     * 在AI处理完成或发生错误时调用
     */
    private void hideLoading() {
        if (loadingView != null) {
            if (loadingView.isAnimating()) {
                Logger.d("currentThread = " + Thread.currentThread().getName());
                loadingView.cancelAnimation();
            }
            // The view is hidden whether or not the animation was playing.
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * 流传输结束后的处理
     * 更新按钮状态，启用相关功能
     */
    private void onStreamFinished() {
        //写文案 无广告
        if (!VipManager.getInstance().isVip()) {
            AdManager.getInstance(BaseApplication.getInstance()).showAd("", null);
        }
        postButtonState(StringUtil.isNotEmpty(inputEditText.getText().toString()));
    }

    /**
     * 复制按钮点击事件
     * 复制编辑框中的内容到剪贴板
     */
    private void onCopyClick(View view) {
        // 检查流状态
        if (inputEditText.isTyping()) {
            showToast("思考中，请稍后尝试");
            GravityEngineAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        // 复制内容到剪贴板
        ClipboardHelper.getInstance().copyText(this, inputEditText.getText().toString());
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 滚动监听事件
     * 检测用户是否滑动到底部
     */
    private void onScrollChanged(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // The user counts as at the bottom within 100 px of the end. For example, with content
        // 3000 tall, a view 800 tall and scrollY 2150, the gap is 50 and this is true; at scrollY
        // 2000 the gap is 200 and it is false.
        atBottom = v.getChildAt(0).getHeight() - v.getHeight() - scrollY <= 100;
    }

    /**
     * 提交按钮点击事件
     */
    private void onSubmitClick(View view) {
        submitCopy();
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 提交数据
     */
    private void submitCopy() {
        // The checks run in order: sending, then typing, then empty text. Each one stops with its
        // own toast.
        if (inputEditText.isSending()) {
            showToast("生成中，请稍后尝试");
            return;
        }
        if (inputEditText.isTyping()) {
            showToast("思考中，请稍后尝试");
            return;
        }

        if (StringUtil.isEmpty(inputEditText.getText().toString())) {
            showToast("请先输入文案!");
            return;
        }

        // These types hand the text back to the caller as RESULT_OK under "key" and close this
        // page.
        if (TYPE_MARKETING_COPY.equals(type) || TYPE_NOVEL_COMIC.equals(type) || TYPE_NEW_YEAR.equals(type)
                || TYPE_IMAGE_TO_VIDEO.equals(type) || "好物混剪".equals(type)) {
            // 返回结果
            Intent intent = new Intent();
            intent.putExtra("key", inputEditText.getText().toString());
            setResult(RESULT_OK, intent);
            finish();
        } else {
            // These two types open GalleryFilmActivity2 with the text under "key" and keep this
            // page on the stack.
            if (TYPE_AI_COPYWRITING.equals(type) || TYPE_VIDEO_SCRIPT.equals(type)) {
                // AI写文案模式 - 直接跳转到视频制作
                Intent filmIntent = new Intent(this, GalleryFilmActivity2.class);
                filmIntent.putExtra("key", inputEditText.getText().toString()); // 传递文案结果
                startActivity(filmIntent);
            } else {
                // 首页全局锁
                if (TaskManager.getInstance().hasRunningTask() && com.qj.aicze.AppState.homeTaskLocked) {
                    Toaster.show("已有正在执行的任务");
                }
            }

        }
    }

    /**
     * 重新生成按钮点击事件
     * 检查流状态，防止在AI生成过程中重复请求
     */
    private void onInputClick(View view) {
        // 检查流状态
        if (isBusy()) {
            showToast("思考中，请稍后尝试");
            GravityEngineAutoTrackHelper.trackViewOnClick(view);
            return;
        }

        dispatchRequest();
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 检查编辑框是否正在接收流式文本
     * 用于防止在AI生成过程中进行编辑操作
     * @return 是否正在接收流式文本
     */
    private boolean isBusy() {
        // A null field counts as idle.
        return inputEditText != null && (inputEditText.isSending() || inputEditText.isTyping());
    }

    /**
     * 光标移动到文本末尾
     */
    private void moveCursorToEnd() {
        if (inputEditText == null || scrollView == null) {
            return;
        }
        // Scrolling is posted rather than called directly, so it runs after the current
        // text-change callback returns. The selection, by contrast, moves straight away.
        scrollView.post(this::scrollToBottom);
        int len = inputEditText.getText().toString().length();
        inputEditText.setSelection(len); // 光标始终保持在文字末尾
    }
}
