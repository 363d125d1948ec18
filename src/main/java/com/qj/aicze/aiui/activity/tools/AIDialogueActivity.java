/*
 * Runs a streaming AI chat screen. The user's question is appended to an in-memory message list, a
 * trimmed JSON context of recent messages is sent through StreamChatManager, and streamed chunks
 * are folded into one assistant entry through the adapter. streamCallback is the single entry
 * point for chunks, completion, failure, regeneration and clearing; it is also handed to the
 * adapter and attached again in onResume while a stream is still running. The list is stored as
 * JSON in SPUtils under HISTORY_KEY, both immediately and through a 300 ms debounced save. While
 * streaming, a main-thread poll re-reads that JSON every 300 ms and replaces the list whenever it
 * changes.
 */
package com.qj.aicze.aiui.activity.tools;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.gyf.immersionbar.ImmersionBar;
import com.qj.aicze.BaseApplication;
import com.qj.aicze.databinding.ActivityAiDialogueBinding;
import com.qj.aicze.R;
import com.qj.aicze.aiui.activity.BaseVBActivity;
import com.qj.aicze.aiui.adapter.chat.ChatAdapter;
import com.qj.aicze.aiui.dialog.ChatModelDialog;
import com.qj.aicze.aiui.dialog.DialogUtils;
import com.qj.aicze.callback.ItemsClickListener;
import com.qj.aicze.common.listener.StreamChatCallback;
import com.qj.aicze.manager.UserManager;
import com.qj.aicze.manager.VipManager;
import com.qj.aicze.manager.chat.ChatModelManager;
import com.qj.aicze.manager.chat.StreamChatManager;
import com.qj.aicze.network.bean.ChatModelBean;
import com.qj.aicze.network.bean.SimpleStreamInfo;
import com.qj.aicze.network.bean.StreamChatInfo2;
import com.qj.aicze.network.bean.StreamInfo2;
import com.qj.aicze.utils.GsonUtils;
import com.qj.aicze.utils.SPUtils;
import com.qj.aicze.utils.StringUtil;
import com.qj.aicze.utils.Utils;
import com.qj.baseutils.image.ImageLoader;

import network.http.RequestCall;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;

public class AIDialogueActivity extends BaseVBActivity<ActivityAiDialogueBinding> {
    /**
     * Rebuilt from the current UserManager.userId in initChat and onResume before history is
     * read. The same key is passed to StreamChatManager.init and used for every read,
     * write and removal of history.
     */
    private static String HISTORY_KEY = "HOME_CHAT_HISTORY" + UserManager.userId;
    /**
     * Key under which the selected ChatModelBean is stored; refreshModel reads it and
     * ChatModelDialog receives it.
     */
    private final static String CHAT_MODEL_KEY = "HOME_CHAT_MODEL";


    /**
     * Sent unchanged by the preset button and also formatted into that button's label in initChat.
     */
    private static final String presetQuestion = "减肥餐如何搭配?";
    /**
     * Backing list for the chat view. The placeholder loadingInfo may sit at its end while a reply
     * is awaited; saveHistory filters it out before writing.
     */
    private List<StreamInfo2> messages = new ArrayList<>();//当前对话列表
    private List<StreamInfo2> archivedMessages = new ArrayList<>();
    /**
     * Upper bound on how many messages saveHistory writes; anything older than the newest 500 is
     * dropped from storage.
     */
    private final int MAX_MESSAGES = 500; // 最大消息数量
    /**
     * Size of the window of newest adapter entries that buildContext scans before filtering.
     */
    private final int CONTEXT_SIZE = 20; // 上下文消息数量
    private ChatAdapter chatAdapter;
    /**
     * Handle returned by startStream and refreshed by each onMessage; clearConversation cancels
     * it, and onComplete and onFailure null it.
     */
    private RequestCall currentRequest; // 记录当前请求
    private ImageView sendButton;
    private TextView tipsView;
    private EditText inputEdit;
    private TextView deepThinkButton;
    private TextView onlineSearchButton;
    private TextView refreshButton;
    /**
     * Single placeholder with role loading, created lazily and reused for every request, so
     * removeLoadingPlaceholder and saveHistory can find it by equality.
     */
    private StreamInfo2 loadingInfo;
    /**
     * True from sending until onComplete, onFailure, a clear, or the poll seeing the stream stop.
     * It blocks new sends and regeneration and is mirrored to the adapter.
     */
    private boolean isRequesting = false;
    /**
     * Keeps startPolling from scheduling a second loop; cleared by stopPolling or when the poll
     * exits.
     */
    private boolean isPolling;
    private boolean deepThinking = false;
    private boolean onlineSearch = false;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * JSON last written by saveHistory or read by loadHistory and syncHistoryFromStorage. The poll
     * compares storage against it, so this screen's own writes do not trigger a reload.
     */
    private String lastSavedHistory = "";
    private ImageView modelIcon;
    private TextView modelDescView;
    private TextView presetQuestionButton;
    private TextView modelNameView;
    private TextView modelSelector;
    private ChatModelBean currentModel;
    public ChatModelDialog modelDialog;
    /**
     * Set just before cancelling a request, so callbacks arriving afterwards neither show an error
     * nor flag the question. Reset on completion, failure and each dispatch.
     */
    private boolean isCancelled = false;
    /**
     * Root bottom padding as laid out, captured before any insets are applied. applyBottomInset
     * therefore always adds to the original value instead of stacking on earlier results.
     */
    private int baseBottomPadding;


    private static final long REFRESH_DELAY_MS = 300;
    /**
     * Debounce target for scheduleSave. saveHistory itself removes any pending copy, so an
     * immediate save cancels the delayed one.
     */
    private final Runnable saveRunnable = this::saveHistory;
    /**
     * One polling step: reload from storage, then post itself again after 300 ms while
     * StreamChatManager reports streaming. Once streaming has stopped, it ends the loop and
     * releases the requesting state without waiting for a callback.
     */
    private final Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            // 确保Activity仍然存在
            if (isActivityDestroyed()) {
                isPolling = false;
                return;
            }
            // 从SP中读取最新的聊天记录
            syncHistoryFromStorage();
            if (StreamChatManager.getInstance().isStreaming()) {
                handler.postDelayed(this, 300);
            } else {
                // 如果服务已经停止，停止轮询
                isPolling = false;
                isRequesting = false;
                if (chatAdapter != null) {
                    chatAdapter.setRequesting(false);
                }
            }
        }
    };

    /**
     * Shared by the deep-think, online-search and new-conversation buttons. The two toggles only
     * change local flags and button styling; dispatchRequest reads the flags when it builds the
     * parameters.
     */
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            int id = view.getId();
            if (id == R.id.btn_deep_think) {
                deepThinking = !deepThinking;
                if (deepThinking) {
                    setDeepThinkActive();
                } else {
                    setDeepThinkInactive();
                }
            } else if (id == R.id.btn_online_search) {
                onlineSearch = !onlineSearch;
                if (onlineSearch) {
                    setOnlineSearchActive();
                } else {
                    setOnlineSearchInactive();
                }
            } else if (id == R.id.btn_deep_think_refresh) {
                // Clearing goes through a confirmation dialog first, not straight to
                // clearConversation.
                confirmClearHistory();
            }
            GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
        }
    };


    /**
     * Receives stream events from StreamChatManager and from the adapter, which gets this same
     * instance in setupRecycler. All handlers work directly on messages and the adapter.
     */
    private final StreamChatCallback streamCallback = new StreamChatCallback() {
        @Override
        public void onRegenerate(StreamInfo2 info) {
            // Regeneration requested from the list is handed to regenerateFrom, which refuses
            // while a request is running.
            regenerateFrom(info);
        }

        @Override
        public void onComplete() {
            // Clears the request handle and the cancel flag so the next dispatch starts fresh.
            // Saving before stopPolling writes the final list; stopPolling then also drops any
            // pending debounced save.
            currentRequest = null;
            isCancelled = false;
            removeLoadingPlaceholder(); // 移除等待占位
            saveHistory(); // 保存最终结果
            stopPolling();
            isRequesting = false;
            chatAdapter.setRequesting(isRequesting);
            scrollToBottom();
        }

        @Override
        public void onMessageAction(StreamInfo2 info, boolean isTruncated) {
            // Reports a failure only for a missing message or missing content; otherwise nothing
            // is done here.
            if (info == null || info.getContent() == null) {
                showToast("操作失败");
            }
        }

        @Override
        public void onFailure() {
            currentRequest = null;
            removeLoadingPlaceholder(); // 移除等待占位
            // A failure caused by clearConversation cancelling the request stays silent. Any other
            // failure flags the newest question, which keeps it out of later contexts,
            // and shows an error entry.
            if (!isCancelled) {
                markLastUserSensitive();
                chatAdapter.showErrorMessage("请求失败，请稍后重试");
            }
            isCancelled = false;
            isRequesting = false;
            chatAdapter.setRequesting(isRequesting);
            saveHistory();
            stopPolling();
            scrollToBottom();
        }

        // Wipes the list and the stored history under HISTORY_KEY. Unlike clearConversation, it
        // cancels no request and refreshes the whole list at once.
        @SuppressLint("NotifyDataSetChanged")
        @Override
        public void onClear() {
            // 清空所有消息
            messages.clear();
            archivedMessages.clear();
            // 重置状态
            isRequesting = false;
            if (chatAdapter != null) {
                chatAdapter.setRequesting(false);
                chatAdapter.resetStreamState();
            }
            // 清除保存的聊天记录
            SPUtils.remove(HISTORY_KEY);
            // 刷新列表
            if (chatAdapter != null) {
                chatAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onMessage(RequestCall request, String messageId, String content) {
            // Chunks arriving after a cancellation are dropped. Otherwise the request handle is
            // refreshed so a later clear can cancel it.
            if (isCancelled) {
                return; // 如果已取消，不处理后续回调
            }
            currentRequest = request;
            // 处理流式数据
            handleStreamResponse(request, messageId, content);

        }
    };


    /**
     * Window-insets listener for the root. It returns the insets unchanged, so child views still
     * receive them.
     */
    public WindowInsetsCompat onApplyInsets(View view, WindowInsetsCompat insets) {
        applyBottomInset(view, insets);
        return insets;
    }

    /**
     * Setup entry for the screen. It caches views and captures the base bottom padding before
     * setupInsets can change it, then builds the model dialog, the adapter, the chat state and the
     * clicks. setupRecycler must come before initChat, because loadHistory notifies the adapter
     * only when it exists.
     */
    @Override
    protected void initTitleBar() {
        setTitleView("AI对话");
        // 先通知基类最新的控件引用
        applyStatusBarImmersionBase(getBinding().layoutTitle.titleBar, true, true);
        // 设置状态栏
        setupStatusBar();
        getBinding().layoutTitle.tvTitle.setText("AI对话");
        modelDescView = getBinding().tvModelDesc;
        presetQuestionButton = getBinding().tvPresetQuestion;
        modelSelector = getBinding().tvModelSelect;
        modelNameView = getBinding().tvModelName;
        sendButton = getBinding().ivSend;
        inputEdit = getBinding().etInput;
        tipsView = getBinding().tvTips;
        deepThinkButton = getBinding().btnDeepThink;
        onlineSearchButton = getBinding().btnOnlineSearch;
        refreshButton = getBinding().btnDeepThinkRefresh;
        modelIcon = getBinding().ivModelIcon;
        baseBottomPadding = getBinding().clRoot.getPaddingBottom();
        setupInsets();
        setupModelDialog();
        setupRecycler();
        initChat();
        bindListeners();
    }


    /**
     * Dismisses the dialog so it does not outlive the window, and writes a non-empty list once
     * more. stopPolling then removes both the poll and any pending debounced save.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // 清理对话框（防止内存泄漏）
        if (modelDialog != null && modelDialog.isShowing()) {
            try {
                modelDialog.dismiss();
            } catch (Exception ignored) {
            }
            modelDialog = null;
        }
        // 确保退出时保存最后状态
        if (messages != null && !messages.isEmpty()) {
            persistHistory(); // 确保最后状态持久化

        }
        // 释放资源
        stopPolling();
    }

    /**
     * Writes the list when leaving the screen. An empty list is not written, so storage is emptied
     * only by the explicit removals in clearConversation and onClear.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (messages != null && !messages.isEmpty()) {
            persistHistory();
        }
    }


    /**
     * Reapplies status-bar and keyboard handling, re-initialises StreamChatManager with this
     * screen's key and reloads stored history. If a stream is still running, streamCallback is
     * attached again so chunks reach this instance, and startPolling keeps the list in step with
     * storage.
     */
    @Override
    protected void onResume() {
        super.onResume();
        setupStatusBar();
        setupKeyboardListener(); // 重新注册键盘监听器
        // 恢复活动时检查并刷新UI
        HISTORY_KEY = "HOME_CHAT_HISTORY" + UserManager.userId;
        StreamChatManager.getInstance().init(HISTORY_KEY);

        loadHistory();
        if (StreamChatManager.getInstance().isStreaming()) {
            //在当前活动 使用回调监听 流式数据
            StreamChatManager.getInstance().setCallback(streamCallback);

            // 刷新消息列表
            if (chatAdapter != null) {
                chatAdapter.notifyDataSetChanged();
                chatAdapter.onHistoryLoaded();
            }

            // 滚动到底部
            scrollToBottom();
        }
        // 启动轮询
        startPolling();
    }


    /**
     * Called from initTitleBar and again on each onResume, so the ImmersionBar settings for the
     * title bar are reapplied after returning.
     */
    private void setupStatusBar() {
        ImmersionBar.with(this).titleBar(getBinding().layoutTitle.titleBar).statusBarDarkFont(true).autoStatusBarDarkModeEnable(true).navigationBarDarkIcon(true).keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE).init();

    }


    // 键盘高度超出系统栏的部分追加到底部内边距
    private WindowInsetsCompat applyBottomInset(View rootView, WindowInsetsCompat insets) {
        // Example: with keyboard at 900 and system at 120, extra is 780, and the bottom padding
        // becomes baseBottomPadding plus 780. When keyboard does not exceed system, max clamps
        // extra to 0 and the original padding returns.
        int keyboard = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom;
        int system = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom;
        int extra = Math.max(keyboard - system, 0);
        rootView.setPadding(rootView.getPaddingLeft(), rootView.getPaddingTop(), rootView.getPaddingRight(), baseBottomPadding + extra);
        return insets;
    }

    private void setupInsets() {
        ConstraintLayout root = getBinding().clRoot;
        // The listener alone would wait for the next dispatch; requestApplyInsets asks for one
        // now, so the first padding is set without waiting for a keyboard change.
        ViewCompat.setOnApplyWindowInsetsListener(root, this::onApplyInsets);
        ViewCompat.requestApplyInsets(root);
    }

    /**
     * 注册键盘监听器
     */
    private void setupKeyboardListener() {
        // Called from initChat and again from every onResume. Registration is posted to the root
        // so it runs after the current layout pass.
        if (getBinding() == null) return; // 绑定变量检查
        // 请求重新分发 WindowInsets
        ViewCompat.requestApplyInsets(getBinding().clRoot);
        // 确保在布局完成后注册监听器
        getBinding().clRoot.post(this::registerKeyboardListener);
    }

    /**
     * 注册键盘监听器
     */
    private void registerKeyboardListener() {
        KeyboardVisibilityEvent.setEventListener(this, this::onKeyboardVisibilityChanged);
    }

    private void onKeyboardVisibilityChanged(boolean isOpen) {
        // Ignores events for a finishing or destroyed screen, since tipsView and the binding
        // belong to it.
        if (isFinishing() || isDestroyed()) return;
        if (isOpen) {
            // 键盘弹起时隐藏提示并滚动到底部
            tipsView.setVisibility(View.GONE);
            scrollToBottom();
            // 确保输入框获得焦点
            getBinding().rvChat.post(this::focusInputField);
        } else {
            // 键盘收起时显示提示
            tipsView.setVisibility(View.VISIBLE);
        }
    }

    private void focusInputField() {
        inputEdit.requestFocus();
    }

    /**
     * The send and preset paths both hide the keyboard first. sendInput validates the typed text,
     * while the preset path goes straight to sendMessage, which runs its own checks.
     */
    private void bindListeners() {
        deepThinkButton.setOnClickListener(clickListener);
        onlineSearchButton.setOnClickListener(clickListener);
        refreshButton.setOnClickListener(clickListener);
        // 设置点击事件
        modelSelector.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showModelDialog();
                GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
            }
        });

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard(AIDialogueActivity.this);
                sendInput();
                GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
            }
        });
        presetQuestionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard(AIDialogueActivity.this);
                sendMessage(presetQuestion);
                GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
            }
        });
    }

    /**
     * 显示加载中状态
     */
    private void showLoading() {
        // Used only by regenerateFrom; sendMessage adds the placeholder itself. The placeholder
        // goes to the end of messages, and the adapter is told of that single insertion.
        isRequesting = true;
        chatAdapter.setRequesting(isRequesting);
        // 添加等待占位
        if (loadingInfo == null) {
            loadingInfo = new StreamInfo2();
            loadingInfo.setRole("loading");
        }
        messages.add(loadingInfo);
        chatAdapter.notifyItemInserted(messages.size() - 1);

    }

    // 移除等待占位
    private void removeLoadingPlaceholder() {
        // Removes only the first matching entry and does nothing when no placeholder is present,
        // so calling it again changes nothing.
        if (messages.contains(loadingInfo)) {
            int index = messages.indexOf(loadingInfo);
            messages.remove(index);
            chatAdapter.notifyItemRemoved(index);
        }
    }

    /**
     * 重新生成
     */
    private void regenerateFrom(StreamInfo2 item) {
        // Example with [user0, assistant1, user2, assistant3]. Regenerating assistant3 removes it
        // and resends user2. Regenerating user2 removes assistant3 and resends user2. Regenerating
        // assistant1 removes user2, assistant3 and then assistant1, and resends user0.
        if (isRequesting) {
            showToast("请等待当前对话完成");
            return;
        }
        // 找到当前项的位置，删除之后的所有回复
        int position = messages.indexOf(item);

        // An item that is not in messages gives -1, and nothing happens.
        if (position >= 0) {
            // 删除当前项之后的内容
            for (int i = messages.size() - 1; i > position; i--) {
                messages.remove(i);
                chatAdapter.notifyItemRemoved(i);
            }
            //如果当前是AI回复则删除
            if ("assistant".equals(item.getRole())) {
                messages.remove(position);
                chatAdapter.notifyItemRemoved(position);
                position--;
            }
            // 获取之前的用户问题
            if (position >= 0 && position < messages.size()) {
                StreamInfo2 lastUserMessage = messages.get(position);
                if ("user".equals(lastUserMessage.getRole())) {
                    // 显示加载状态
                    showLoading();
                    dispatchRequest(lastUserMessage);
                    scrollToBottom();
                }
            }
        }
    }

    /**
     * Also cancels a pending debounced save, so callers that need the latest list on disk call
     * saveHistory before this.
     */
    private void stopPolling() {
        isPolling = false;
        handler.removeCallbacks(pollRunnable);
        handler.removeCallbacks(saveRunnable);
    }

    /**
     * Each call restarts the 300 ms timer. During a fast stream the list is therefore written
     * about 300 ms after the last chunk, not once per chunk.
     */
    private void scheduleSave() {
        handler.removeCallbacks(saveRunnable);
        handler.postDelayed(saveRunnable, REFRESH_DELAY_MS); // 300ms防抖
    }

    /**
     * Walks backwards to the newest user message, flags it unless already flagged, then stops.
     * buildContext leaves flagged messages out of every later request.
     */
    private void markLastUserSensitive() {
        // 遍历消息列表，找到最后一个用户消息
        for (int i = messages.size() - 1; i >= 0; i--) {
            StreamInfo2 msg = messages.get(i);
            if ("user".equals(msg.getRole())) {
                if (!msg.isSensitiveWords()) {
                    msg.setSensitiveWords(true);
                    if (chatAdapter != null) {
                        chatAdapter.notifyItemChanged(i);
                    }
                }
                break;
            }
        }
    }

    private void persistHistory() {
        saveHistory();
    }

    /**
     * Replaces messages only when storage holds a non-empty list; an empty key or an empty parsed
     * list leaves the current list as it is. Parse errors are caught and logged. The scroll is
     * posted so it runs after the list lays out.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void loadHistory() {
        try {
            // 读取聊天记录
            String historyJson = SPUtils.get(HISTORY_KEY, "");
            if (historyJson == null || historyJson.isEmpty()) {
                return;
            }
            // Recorded as soon as stored JSON is found, so the next poll treats it as already
            // applied.
            lastSavedHistory = historyJson;
            List<StreamInfo2> historyList = GsonUtils.jsonToList(historyJson, StreamInfo2.class);

            if (!historyList.isEmpty()) {
                // 更新到当前消息列表
                messages.clear();
                messages.addAll(historyList);


                if (chatAdapter != null) {
                    chatAdapter.notifyDataSetChanged();
                    getBinding().rvChat.post(this::scrollToBottom);               // 延迟滚动到底部，确保布局完成

                    chatAdapter.onHistoryLoaded();
                }
            }
        } catch (Exception e) {
            logging.core.util.Logger.e("加载聊天历史记录失败:: " + e.getMessage());
        }
    }


    private void sendInput() {
        // Trimming comes before the emptiness check, so whitespace-only input is rejected.
        String query = inputEdit.getText().toString().trim();
        if (StringUtil.isEmpty(query)) {
            showToast("请输入您的问题");
            return;
        }
        sendMessage(query);
    }

    /**
     * Checks run in this order: login, VIP status, network, empty text, length over 2000
     * characters, more than 500 adapter entries, then a 1000 ms double-click guard or a running
     * request. Only after all of them pass are the question and the placeholder appended, the
     * request dispatched and the list saved.
     */
    private void sendMessage(String query) {
        if (!UserManager.getInstance().isLogin()) {
            Utils.goLogin(this);
            return;
        }
        if (!VipManager.getInstance().isVip()) {
            Utils.goVipCenter(this, 0);
            return;
        }
        if (!Utils.isHasNet(BaseApplication.getInstance())){
            com.hjq.toast.Toaster.show("请检查网络");
            return;
        }
        if (StringUtil.isEmpty(query)) {
            showToast("请输入您的问题");
            return;
        }
        if (query.length() > 2000) {
            showToast("请精简提问内容后重试");
            return;
        }
        // At this size the send is refused, and the user is offered clearConversation instead.
        if (chatAdapter.getData() !=null&&chatAdapter.getData().size() > 500) {
            DialogUtils.createMessageDialog(this, "提示", "聊天记录过多，建议清空重置？", "取消", "确定", new ItemsClickListener() {
                @Override
                public void onItemsClick(int position) {
                    if (position == 1) {
                        clearConversation();
                    }
                }
            });
            return;
        }

        // 防重复提交
        if (Utils.isFastDoubleClick(1000) || isRequesting) {
            showToast("思考中，请稍后尝试");
            return;
        }
        // 添加用户消息
        StreamInfo2 userMsg = new StreamInfo2("user");
        userMsg.setContent(query);
        // 添加消息ID确保唯一性
        String messageId = "msg_" + System.currentTimeMillis() + "_" + (int) (Math.random() * 1000);
        userMsg.setMessageId(messageId);
        messages.add(userMsg);
        chatAdapter.notifyItemInserted(messages.size() - 1);
        // 添加等待占位
        if (loadingInfo == null) {
            loadingInfo = new StreamInfo2("loading");
        }
        messages.add(loadingInfo);
        chatAdapter.notifyItemInserted(messages.size() - 1);
        isRequesting = true;
        chatAdapter.setRequesting(isRequesting);
        inputEdit.setText("");
        dispatchRequest(userMsg);
        scrollToBottom();
        // Saved right away so the question survives leaving the screen; saveHistory skips the
        // placeholder.
        persistHistory();
    }

    /**
     * Builds the context from the adapter's newest entries plus the given user message, turns it
     * into trimmed JSON and starts the stream. The deep-think and online-search flags are sent
     * only for the two plate codes that refreshModel also uses to show those buttons. This needs
     * currentModel, which refreshModel sets.
     */
    private void dispatchRequest(StreamInfo2 userMessage) {
        List<StreamInfo2> context = buildContext(userMessage);
        String requestContent = buildRequestJson(context);
        chatAdapter.resetStreamState();

        // Cleared here so a cancellation from an earlier request does not silence this request's
        // callbacks.
        isCancelled = false;
        // 发送请求
        HashMap<String, Object> params = new HashMap<>();
        params.put("content", requestContent);
        params.put("isnewformat", true);
        params.put("platform", currentModel.getPlateCode());
        if (currentModel.getPlateCode().equals("deepseek") || currentModel.getPlateCode().equals("baidu")) {
            params.put("deepThinking", deepThinking);
            params.put("onlineSearch", onlineSearch);
        }
        currentRequest = StreamChatManager.getInstance().startStream(params, streamCallback);
    }

    /**
     * isCancelled is set before cancel, so any onMessage or onFailure arriving afterwards is
     * ignored or stays silent. The adapter's stream, playback, expansion and typing state are
     * reset, the list is emptied, the stored key is removed and lastSavedHistory is reset.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void clearConversation() {
        // 取消当前请求
        if (currentRequest != null) {
            isCancelled = true;
            currentRequest.cancel();
            currentRequest = null;
        }
        if (chatAdapter != null) {
            chatAdapter.resetStreamState();
            if (chatAdapter.isPlaying()) {
                chatAdapter.stopPlaying();
            }
        }
        // 清空消息列表
        messages.clear();
        archivedMessages.clear();
        chatAdapter.notifyDataSetChanged();
        // 重置请求状态
        chatAdapter.clearExpandedStates();
        chatAdapter.clearTypingStates();
        isRequesting = false;
        chatAdapter.setRequesting(isRequesting);
        chatAdapter.resetStreamState();
        // 清空保存的聊天记录
        SPUtils.remove(HISTORY_KEY);
        lastSavedHistory = "";
    }

    /**
     * The handler acts only on position 1, the second of the two button labels passed.
     */
    private void confirmClearHistory() {
        DialogUtils.createMessageDialog(this, "提示", "开启新对话后，当前的对话记录将被清空。是否确认？", "取消", "确定", new ItemsClickListener() {
            @Override
            public void onItemsClick(int position) {
                if (position == 1) {
                    clearConversation();
                }
            }
        });
    }


    /**
     * Loads the model first so currentModel is ready for any dispatch, and initialises
     * StreamChatManager with HISTORY_KEY before history is read. The toggle buttons are then
     * styled from the current flags, which start false on a new instance.
     */
    private void initChat() {
        presetQuestionButton.setText(String.format(getString(R.string.create_conversation_tips), presetQuestion));
        refreshModel();
        HISTORY_KEY = "HOME_CHAT_HISTORY" + UserManager.userId;
        StreamChatManager.getInstance().init(HISTORY_KEY);
        loadHistory();
        setupKeyboardListener();
        // 初始化按钮状态
        if (deepThinking) {
            setDeepThinkActive();
        } else {
            setDeepThinkInactive();
        }
        if (onlineSearch) {
            setOnlineSearchActive();
        } else {
            setOnlineSearchInactive();
        }

    }

    /**
     * Choosing a non-null model clears the conversation before the model is applied, so the list
     * is emptied whenever the model changes. hasHistory reads messages at the moment it is called.
     */
    private void setupModelDialog() {
        modelDialog = new ChatModelDialog(this, CHAT_MODEL_KEY);
        modelDialog.setOnModelSelectListener(new ChatModelDialog.OnModelSelectListener() {
            @Override
            public void onModelSelected(ChatModelBean chatModelBean) {
                if (chatModelBean != null && getBinding() != null) {
                    clearConversation();
                    refreshModel();
                }
            }

            @Override
            public boolean hasHistory() {
                return messages != null && !messages.isEmpty();
            }
        });
        modelDialog.setHasHistory(messages != null && !messages.isEmpty()); // 初始化按钮状态
    }

    private void showModelDialog() {
        if (modelDialog == null) {
            modelDialog = new ChatModelDialog(this, CHAT_MODEL_KEY);
        } else if (!modelDialog.isShowing()) {
            modelDialog.show();
        }
    }

    /**
     * The adapter is given messages as its data and streamCallback for regeneration and message
     * actions.
     */
    private void setupRecycler() {
        chatAdapter = new ChatAdapter(this);
        chatAdapter.setData(messages);
        chatAdapter.setCallback(streamCallback);
        getBinding().rvChat.setLayoutManager(new LinearLayoutManager(this));
        getBinding().rvChat.setAdapter(chatAdapter);
    }


    /**
     * Scans the newest CONTEXT_SIZE adapter entries; with 25 entries it reads indices 5 to 24.
     * Entries are skipped when they are invalid for context, equal to the placeholder, flagged
     * sensitive or of role error.
     */
    private List<StreamInfo2> buildContext(StreamInfo2 extra) {
        List<StreamInfo2> context = new ArrayList<>();
        // 1. 获取对话历史上下文
        if (chatAdapter.getData() != null && !chatAdapter.getData().isEmpty()) {
            int size = chatAdapter.getData().size();
            int start = Math.max(0, size - CONTEXT_SIZE);
            for (int i = start; i < size; i++) {
                StreamInfo2 msg = chatAdapter.getItem(i);
                // 添加有效消息（有内容、非等待状态、非错误）
                if (msg != null && msg.isValidForContext() && !msg.equals(loadingInfo) && !msg.isSensitiveWords() && !"error".equals(msg.getRole())) {
                    context.add(msg);
                }
            }
        }
        // 2. 添加额外消息（当前用户问题）
        if (extra != null) {
            // 再次验证额外消息的有效性
            if (extra.isValidForContext() && !extra.isSensitiveWords() && !"error".equals(extra.getRole())) {
                // sendMessage adds the question to messages before dispatching. When the adapter's
                // data reflects messages, the question can therefore appear both in the window and
                // here as extra; the same-role merging in buildRequestJson leaves one.
                context.add(extra);
            }
        }
        return context;
    }

    /**
     * Reduces messages to content and role, collapses runs of one role, then removes from the
     * oldest end until the JSON is under 2000 characters and the count is odd. Example: [user,
     * assistant, user, assistant, user, user] merges to five entries. If that JSON is 2100
     * characters, one removal leaves four, and the even count removes one more, leaving three.
     */
    private String buildRequestJson(List<StreamInfo2> context) {

        // 将消息列表转换为JSON格式
        // 1. 转换消息对象
        List<SimpleStreamInfo> simpleList = new ArrayList<>();
        for (StreamInfo2 msg : context) {
            simpleList.add(new SimpleStreamInfo(msg.getContent(), msg.getRole()));
        }
        // 2. 连续相同role的消息只保留最后一条
        List<SimpleStreamInfo> mergedList = new ArrayList<>(simpleList);
        for (int i = 0; i < mergedList.size(); i++) {
            // When an entry repeats the previous role, j is advanced to the end of the run, and
            // subList(i - 1, j - 1) removes all but the run's last entry. Example: [user, user,
            // assistant] at i = 1 gives j = 2, which removes index 0 and leaves [user, assistant].
            if (i > 0 && mergedList.get(i).getRole().equals(mergedList.get(i - 1).getRole())) {
                int j = i + 1;
                while (j < mergedList.size() && mergedList.get(j).getRole().equals(mergedList.get(i).getRole())) {
                    j++;
                }
                mergedList.subList(i - 1, j - 1).clear();
                if (j < mergedList.size()) {
                    // 循环末尾的 i++ 之后从 j 继续
                    i = j - 1;
                }
            }
        }
        String json = GsonUtils.beanToJson(mergedList);
        if (!mergedList.isEmpty() && json.length() >= 2000) {
            mergedList.remove(0);
            return trimHistoryJson(mergedList);
        }
        // An odd count is kept; with an alternating history that ends on the new question, this
        // makes the payload start with a user message.
        if (mergedList.size() % 2 == 0 && mergedList.size() > 0) {
            mergedList.remove(0);
            return trimHistoryJson(mergedList);
        }
        return json;
    }

    /**
     * Repeats the same two checks after each single removal. Every call either removes one entry
     * or returns, so the recursion ends at the latest with an empty list.
     */
    private String trimHistoryJson(List<SimpleStreamInfo> mergedList) {
        String json = GsonUtils.beanToJson(mergedList);
        if (!mergedList.isEmpty() && json.length() >= 2000) {
            mergedList.remove(0);
            return trimHistoryJson(mergedList);
        }
        if (mergedList.size() % 2 == 0 && mergedList.size() > 0) {
            mergedList.remove(0);
            return trimHistoryJson(mergedList);
        }
        return json;
    }


    /**
     * Each chunk is parsed as StreamChatInfo2. An unsuccessful chunk picks error text by code and
     * msg, shows it, drops the placeholder, flags the question and saves. A successful chunk with
     * data extends the trailing assistant entry through the adapter and saves with debouncing, or
     * immediately once isEnd is set. Any exception, including a null msg on an error chunk, shows
     * a parse error and flags the question.
     */
    private void handleStreamResponse(RequestCall request, String messageId, String response) {
        try {
            StreamChatInfo2 chatInfo = GsonUtils.jsonToBean(response, StreamChatInfo2.class);
            // 处理错误响应
            if (chatInfo != null && !chatInfo.isSuccess()) {
                String errorMessage = "";
                // Code 200303 takes its text from Utils.getToolLimitToast. Other codes first check
                // msg for a fixed phrase, then code AW-200100, which names the first entry of
                // getIllegalTexts when one exists and otherwise falls back to msg.
                if ("200303".equals(chatInfo.code)) {
                    errorMessage = Utils.getToolLimitToast(AIDialogueActivity.this, null);

                    if (chatAdapter != null) {
                        chatAdapter.showErrorMessage(errorMessage);
                    }
                } else {
                    if (chatAdapter != null) {
                        if (chatInfo.msg.contains("政治敏感")) {
                            errorMessage = "对不起，我是人工智能大数据，我还没有学会回答您的问题，我还正在努力学习中，请排除提问中政治敏感的问题，否则有被封号的风险！";
                            chatAdapter.showErrorMessage(errorMessage);
                        } else if ("AW-200100".equals(chatInfo.code)) {
                            if (chatInfo.data.getIllegalTexts() != null && !chatInfo.data.getIllegalTexts().isEmpty()) {
                                String word = chatInfo.data.getIllegalTexts().get(0);
                                errorMessage = String.format("检测到敏感词[%s]，请修改后重试", word);
                                chatAdapter.showErrorMessage(errorMessage);
                            }else{
                                errorMessage = chatInfo.msg;
                                chatAdapter.showErrorMessage(errorMessage);
                            }
                        } else {
                            errorMessage = chatInfo.msg;
                            chatAdapter.showErrorMessage(errorMessage);
                        }
                    }
                }
                removeLoadingPlaceholder();
                markLastUserSensitive();
                persistHistory();
                return;
            }
            // 处理有效数据
            if (chatInfo != null && chatInfo.data != null) {
                String content = chatInfo.data.getResult();
                String think = chatInfo.data.getReasoningResult();
                boolean isEnd = chatInfo.data.isIsEnd();

                // 移除等待占位
                removeLoadingPlaceholder();
                // 1. 查找已存在的AI消息
                StreamInfo2 assistantMsg = getLastAssistant();
                // 2. 创建或获取AI消息
                int assistantPosition;
                // With the placeholder gone, the first chunk finds the user question at the end
                // and creates a new assistant entry. Later chunks find that entry at the end and
                // reuse it, so assistantPosition is always the last index.
                if (assistantMsg == null) {
                    // 创建新的AI消息
                    assistantMsg = new StreamInfo2();
                    assistantMsg.setRole("assistant");
                    // Falls back to a time-based id when the stream supplies none.
                    assistantMsg.setMessageId(messageId != null ? messageId : "msg_" + System.currentTimeMillis());
                    messages.add(assistantMsg);
                    assistantPosition = messages.size() - 1;
                    // 插入新项
                    chatAdapter.notifyItemInserted(assistantPosition);
                } else {
                    // 现有AI消息即列表最后一项
                    assistantPosition = messages.size() - 1;
                }

                if (think != null && !think.isEmpty()) {
                    chatAdapter.appendReasoning(think, assistantPosition);
                    // Debounced because chunks arrive often; the final chunk saves immediately
                    // below.
                    scheduleSave();
                }
                // 3. 累加内容
                if (content != null && !content.isEmpty()) {
                    chatAdapter.appendContent(content, assistantPosition);
                    scheduleSave();
                }
                // 标记流式结束
                if (isEnd) {
                    chatAdapter.completeMessage(assistantPosition);
                    saveHistory(); // 保存会话
                }
                scrollToBottom();
            }
        } catch (Exception e) {
            logging.core.util.Logger.e("解析响应失败:: " + e.getMessage());
            removeLoadingPlaceholder();
            String errorMessage = "解析响应失败";
            chatAdapter.showErrorMessage(errorMessage);
            markLastUserSensitive();
            // 保存历史记录
            saveHistory();
        }
    }

    /**
     * Cancels any pending debounced save, drops the placeholder and keeps the newest MAX_MESSAGES
     * entries. With 520 entries, startIndex is 20 and indices 20 to 519 are written.
     * lastSavedHistory is updated before the write, so the poll treats this JSON as already
     * applied.
     */
    private void saveHistory() {
        handler.removeCallbacks(saveRunnable);
        // 过滤掉 loadingInfo，避免保存到持久化
        List<StreamInfo2> filteredList = new ArrayList<>();
        for (StreamInfo2 msg : messages) {
            if (!msg.equals(loadingInfo)) {
                filteredList.add(msg);
            }
        }
        // 限制历史记录数量
        int validSize = Math.min(filteredList.size(), MAX_MESSAGES);
        int startIndex = Math.max(0, filteredList.size() - validSize);
        // 创建要保存的列表
        List<StreamInfo2> historyToSave = new ArrayList<>();
        for (int i = startIndex; i < filteredList.size(); i++) {
            historyToSave.add(filteredList.get(i));
        }
        lastSavedHistory = GsonUtils.beanToJson(historyToSave);
        // 保存到SP
        SPUtils.put(HISTORY_KEY, lastSavedHistory);

    }

    /**
     * Skips when storage is empty or equals lastSavedHistory, so only JSON this screen has not
     * already written or read causes a reload. An empty or unparseable list is ignored, and errors
     * are logged.
     */
    private void syncHistoryFromStorage() {
        try {
            // 从SP中读取最新的聊天记录
            String latestHistory = SPUtils.get(HISTORY_KEY, "");
            if (StringUtil.isEmpty(latestHistory) || latestHistory.equals(lastSavedHistory)) {
                return;
            }
            // 解析聊天记录
            List<StreamInfo2> freshList = GsonUtils.jsonToList(latestHistory, StreamInfo2.class);
            if (freshList == null || freshList.isEmpty()) {
                return;
            }
            // Recorded only after a successful parse, so a stored value that fails to parse is
            // tried again on the next poll.
            lastSavedHistory = latestHistory;
            // 更新到当前消息列表
            messages.clear();
            messages.addAll(freshList);
            if (chatAdapter != null) {
                chatAdapter.notifyDataSetChanged();
                chatAdapter.onHistoryLoaded();
            }
            // 滚动到底部
            scrollToBottom();
        } catch (Exception e) {
            logging.core.util.Logger.e("同步聊天历史记录失败:: " + e.getMessage());
        }
    }

    /**
     * Looks only at the final entry; an assistant message earlier in the list is never returned.
     */
    private StreamInfo2 getLastAssistant() {
        if (!messages.isEmpty()) {
            StreamInfo2 lastMsg = messages.get(messages.size() - 1);
            if ("assistant".equals(lastMsg.getRole())) {
                return lastMsg;
            }
        }
        return null;
    }


    /**
     * Reads the saved model, defaulting to the first loaded model, then shows its name,
     * description and icon. The deep-think and online-search buttons are shown only for the two
     * plate codes that dispatchRequest also checks, and hidden otherwise.
     */
    @SuppressLint("SetTextI18n")
    private void refreshModel() {
        ChatModelManager.getInstance().loadModels();

        currentModel = SPUtils.get(CHAT_MODEL_KEY, ChatModelManager.getInstance().getModels().get(0));
        if (currentModel != null) {
            modelNameView.setText(currentModel.getPlateName());
            String description = String.format(getString(R.string.model_description), currentModel.getPlateName());
            modelDescView.setText(description);
            ImageLoader.with(BaseApplication.getInstance()).shape("circle").load(currentModel.getIconUrl()).into(modelIcon);

            if (currentModel.getPlateCode().equals("deepseek") || currentModel.getPlateCode().equals("baidu")) {
                deepThinkButton.setVisibility(View.VISIBLE);
                onlineSearchButton.setVisibility(View.VISIBLE);
            } else {
                deepThinkButton.setVisibility(View.GONE);
                onlineSearchButton.setVisibility(View.GONE);
            }
        }
    }


    /**
     * setCompoundDrawables draws with the drawable's own bounds, so they are set to the intrinsic
     * size first; a null drawable leaves the current icon in place.
     */
    private void setDeepThinkActive() {
        deepThinkButton.setBackgroundResource(R.drawable.rect_4b85ff_r999);
        deepThinkButton.setTextColor(getColor(R.color.white));
        Drawable drawable = AppCompatResources.getDrawable(this, R.mipmap.ic_deep_think_white);
        if (drawable != null) {
            drawable.setBounds(new Rect(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()));
            deepThinkButton.setCompoundDrawables(drawable, null, null, null);
        }
    }

    private void setDeepThinkInactive() {
        deepThinkButton.setBackgroundResource(R.drawable.rect_white_r999);
        deepThinkButton.setTextColor(getColor(R.color.title_color));
        Drawable drawable = AppCompatResources.getDrawable(this, R.mipmap.ic_deep_think_black);
        if (drawable != null) {
            drawable.setBounds(new Rect(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()));
            deepThinkButton.setCompoundDrawables(drawable, null, null, null);
        }
    }

    private void setOnlineSearchActive() {
        onlineSearchButton.setBackgroundResource(R.drawable.rect_4b85ff_r999);
        onlineSearchButton.setTextColor(getColor(R.color.white));
        Drawable drawable = AppCompatResources.getDrawable(this, R.mipmap.ic_online_search_white);
        if (drawable != null) {
            drawable.setBounds(new Rect(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()));
            onlineSearchButton.setCompoundDrawables(drawable, null, null, null);
        }
    }

    private void setOnlineSearchInactive() {
        onlineSearchButton.setBackgroundResource(R.drawable.rect_white_r999);
        onlineSearchButton.setTextColor(getColor(R.color.title_color));
        Drawable drawable = AppCompatResources.getDrawable(this, R.mipmap.ic_online_search_black);
        if (drawable != null) {
            drawable.setBounds(new Rect(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()));
            onlineSearchButton.setCompoundDrawables(drawable, null, null, null);
        }
    }

    /**
     * Posted by scrollToBottom on every scroll, so each streamed chunk also moves focus back to
     * the input field.
     */
    private void focusInput() {
        getBinding().scrollView.fullScroll(View.FOCUS_DOWN);
        getBinding().etInput.requestFocus(); // 确保输入框获得焦点
    }

    /**
     * Both actions are posted so they run after pending layout. Returns early once the activity is
     * destroyed or the binding is gone.
     */
    private void scrollToBottom() {
        // 检查Activity状态
        if (isActivityDestroyed()) return;
        // 检查绑定是否有效和控件是否可用
        if (getBinding() == null) return;

        // 分别投递列表滚动与输入框聚焦
        getBinding().rvChat.post(this::doScrollToBottom);
        getBinding().scrollView.post(this::focusInput);
    }

    /**
     * Re-checks the binding because it runs later on the main thread; an empty list is not
     * scrolled.
     */
    private void doScrollToBottom() {
        int itemCount = chatAdapter.getItemCount();
        if (itemCount > 0 && getBinding() != null && getBinding().rvChat != null) { // 再次检查控件有效性
            getBinding().rvChat.smoothScrollToPosition(itemCount - 1);
        }
    }

    /**
     * Starts only while StreamChatManager is streaming and no loop is active. It marks the screen
     * as requesting so sending is blocked, and removes any queued poll before posting, so at most
     * one loop runs.
     */
    private void startPolling() {
        if (StreamChatManager.getInstance().isStreaming() && !isPolling) {
            isRequesting = true;
            if (chatAdapter != null) {
                chatAdapter.setRequesting(isRequesting);
            }
            isPolling = true;
            handler.removeCallbacks(pollRunnable);
            handler.post(pollRunnable);
        }
    }


}
