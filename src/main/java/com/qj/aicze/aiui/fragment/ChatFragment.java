/*
 * Runs a chat screen that sends typed, suggested or example questions to AigcService and streams
 * the reply into the last row of a message list. sendUserMessage applies the gates and appends the
 * user row plus a shared loading row. sendMessage then builds a trimmed context from
 * requestHistory and routes stream callbacks back into the adapter on the main thread. chatHistory
 * is what the list shows and what is saved to SPUtils under chatKey, while requestHistory is only
 * the context sent to the model. A request counter makes callbacks from stopped or replaced
 * requests return early, and the streaming, replyFinished and adapter typing flags together form
 * isBusy, which blocks new actions. Keyboard, inset and lifecycle handlers keep the input bar
 * usable, hide the activity's bottom bar while typing, cancel streams and save history.
 */
package com.qj.aicze.aiui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.gyf.immersionbar.ImmersionBar;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.qj.aicze.BaseApplication;
import com.qj.aicze.R;
import com.qj.aicze.aiui.activity.FavoriteRecordsActivity;
import com.qj.aicze.aiui.activity.MainActivity;
import com.qj.aicze.aiui.activity.mine.VipCenterActivity;
import com.qj.aicze.aiui.adapter.rv.ChatMessageAdapter;
import com.qj.aicze.aiui.adapter.rv.ExamplePromptAdapter;
import com.qj.aicze.aiui.adapter.rv.BaseRecyclerAdapter;
import com.qj.aicze.aiui.adapter.rv.ChatSelectionHelper;
import com.qj.aicze.aiui.dialog.DialogHelper;
import com.qj.aicze.api.AigcService;
import com.qj.aicze.api.requests.ConsumeRequest;
import com.qj.aicze.callback.AiResponseListener;
import com.qj.aicze.callback.ItemsClickListener;
import com.qj.aicze.db.AppDatabase;
import com.qj.aicze.ui.dialog.ActionDialogBuilder;
import com.qj.aicze.ui.dialog.ChatActionDialog;
import com.qj.aicze.manager.BanManager;
import com.qj.aicze.manager.ClipboardHelper;
import com.qj.aicze.manager.UsageLimitManager;
import com.qj.aicze.manager.UserManager;
import com.qj.aicze.manager.VipManager;
import com.qj.aicze.network.bean.FavoriteRecords;
import com.qj.aicze.network.bean.MessageResultBean;
import com.qj.aicze.network.bean.SendBottomBean;
import com.qj.aicze.network.bean.StreamChatErrInfo;
import com.qj.aicze.network.bean.StreamChatStrInfo;
import com.qj.aicze.network.bean.StreamInfo;
import com.qj.aicze.network.bean.TextBean;
import com.qj.aicze.network.bean.ToolsBean;
import com.qj.aicze.event.RefreshEvent2;
import com.qj.aicze.callback.ActivityCallback;
import com.qj.aicze.callback.LoadingCallback;
import com.qj.aicze.utils.FileUtil;
import com.qj.aicze.utils.GsonUtils;
import com.qj.aicze.utils.SPUtils;
import com.qj.aicze.utils.StringUtil;
import com.qj.aicze.utils.Utils;
import com.qj.aicze.widget.SlideRecyclerView;
import com.qj.baseutils.widget.GridViewForScrollView;

import logging.core.util.Logger;

import okhttp3.sse.EventSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Arguments must come from newInstanceFull or its wrappers. onCreate reads them once; without
 * arguments both mode flags stay false and chatKey stays null until loadChatHistory defaults it.
 */
public class ChatFragment extends BaseFragment implements ActivityCallback, LoadingCallback {
    private static final String ARG_EMBEDDED_MODE = "arg_embedded_mode";
    /**
     * Upper bound on rows copied into requestHistory when it is rebuilt from the visible list;
     * with 35 rows, only the last 20 are considered.
     */
    private final int maxHistoryItems = 20;
    /**
     * Once the visible list holds more than this many rows, sendMessage refuses to send and offers
     * to clear the chat instead.
     */
    private final int maxChatLength = 500;
    private static final String ARG_AGENT_MODE = "arg_agent_mode";
    /**
     * Rows the adapter shows. sendUserMessage appends here and notifies the adapter using this
     * list's size, so the two are expected to stay in step. saveChatHistory rewrites it with only
     * valid messages.
     */
    List<StreamInfo> chatHistory = new ArrayList<>();
    /**
     * Context sent to the model, kept apart from the shown rows so sensitive or failed rounds can
     * be dropped from it while still being displayed.
     */
    List<StreamInfo> requestHistory = new ArrayList<>();
    @BindView(R.id.nested_scrollview)
    NestedScrollView mNestedScrollView;
    /**
     * True from sending until the first stream chunk, error or end. It is read in the network
     * callback before work is posted to the main thread.
     */
    volatile boolean streaming = false;
    /**
     * Storage key for the persisted history. It comes from the TITLE argument and falls back to
     * "chat".
     */
    private String chatKey;
    /**
     * Question sent automatically after history loads; it is cleared after sending so it goes out
     * only once.
     */
    private String pendingQuestion;
    private boolean agentMode;
    private boolean embeddedMode;
    private ToolsBean toolsBean;
    /**
     * False while a reply is requested or still being typed out. It is set back to true by the
     * typing listener, by error callbacks and by resets.
     */
    boolean replyFinished = true;
    private static final String ARG_PENDING_QUESTION = "arg_pending_question";
    /**
     * Guards RxBus registration so a recreated view does not register this fragment twice.
     */
    private boolean listenerRegistered = false;
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;
    /**
     * Visibility last applied by setVisibleState; canUpdateUi requires it to be true.
     */
    private boolean visibleState;
    /**
     * Maintained by onScrollChanged: true while the scroll view is within 100 px of its end.
     */
    private boolean nearBottom = true;
    /**
     * Layout padding captured before any insets are applied, so applyBottomInsets adds to the
     * original value instead of stacking on its own earlier result.
     */
    private int bottomPaddingBase;
    private ChatSelectionHelper selectionHelper;
    private final List<String> sampleQuestions = new ArrayList<>();
    private View rootView;
    /**
     * Generation number for requests. Every send takes the next value, and resets raise it too, so
     * callbacks carrying an older value are ignored.
     */
    private volatile int requestCounter = 0;
    /**
     * Visibility requested from outside through setVisibleFlag; it only takes effect while the
     * fragment is resumed.
     */
    private boolean visibleFlag = true;
    /**
     * Held as a field so this exact Runnable can be removed from the input's queue in
     * hideInputAndKeyboard.
     */
    private final Runnable scrollToInputTask = this::focusInputAndShowCursor;
    /**
     * Held as a field so pending runs can be removed when input is hidden.
     */
    private final Runnable scrollToBottomTask = this::updateKeyboardHeight;
    private AigcService chatRequest;
    /**
     * One shared "load" row reused by every send. The list removals use this same object to find
     * it.
     */
    StreamInfo loadingPlaceholder;
    /**
     * Set in initView to 120 dp in pixels. Smaller gaps between the screen and the visible frame
     * are treated as system bars, not as a keyboard.
     */
    private int keyboardHeightThreshold;
    @BindView(R.id.bottom_actions_container)
    LinearLayout mBottomActionsContainer;
    @BindView(R.id.m_input_et)
    EditText mInputEt;
    @BindView(R.id.m_send_iv)
    ImageView mSendIv;
    ChatMessageAdapter chatAdapter;
    @BindView(R.id.welcome_prompt_container)
    View mWelcomePromptContainer;
    @BindView(R.id.prompt_one_tv)
    TextView mPromptOneTv;
    @BindView(R.id.prompt_two_tv)
    TextView mPromptTwoTv;
    @BindView(R.id.prompt_three_tv)
    TextView mPromptThreeTv;
    @BindView(R.id.free_times_tv)
    TextView mFreeTimesTv;
    @BindView(R.id.refresh_prompt_container)
    View mRefreshPromptContainer;
    @BindView(R.id.chat_title_bar)
    View mChatTitleBar;
    @BindView(R.id.chat_exp_ll)
    LinearLayout mChatExpLl;
    @BindView(R.id.m_root_ll)
    View mRootLl;
    @BindView(R.id.recycler_view)
    SlideRecyclerView mRecyclerView;

    @BindView(R.id.chat_exp_rv)
    GridViewForScrollView mExampleGv;
    ExamplePromptAdapter examplePromptAdapter;

    @BindView(R.id.tv_stop_answer)
    TextView mStopAnswer;
    @BindView(R.id.send_bottom_recycler)
    RecyclerView sendBottomRecycler;

    // 底部功能项：0 图片识别，1 收藏记录
    OnItemClickListener sendBottomItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
            // Positions follow the order built in buildSendBottomItems.
            if (position == 0) {
                openPhotoPicker();
            } else if (position == 1) {
                openFavorites();
            }
        }
    };

    /**
     * Walks backwards from the tail, removing null rows, "load" rows and assistant rows with empty
     * content, and stops at the first real message, so older rows are never touched. For example,
     * [user, assistant "hi", user, load, assistant ""] loses its last two rows. It works on
     * chatHistory when the adapter has not been created yet.
     */
    private void removePlaceholderMessages() {
        List<StreamInfo> infos = null;
        if (chatAdapter != null) {
            infos = chatAdapter.getItems();
        } else {
            infos = chatHistory;
        }
        if (infos == null || infos.isEmpty()) {
            return;
        }

        for (int i = infos.size() - 1; i >= 0; i--) {
            StreamInfo info = infos.get(i);
            if (info == null) {
                infos.remove(i);
                continue;
            }

            if ("load".equals(info.getRole())) {
                infos.remove(i);
                continue;
            }

            if ("assistant".equals(info.getRole())
                    && TextUtils.isEmpty(info.getContent())) {
                infos.remove(i);
                continue;
            }

            // The first row that is neither a placeholder nor an empty reply ends the trim.
            break;
        }
    }




    /**
     * Sends the trimmed text of a welcome prompt view. A null view or blank text does nothing,
     * which covers prompt slots filled with "" by refreshPrompts.
     */
    private void sendPromptText(TextView textView) {
        if (textView == null) {
            return;
        }
        String question = textView.getText().toString().trim();
        if (TextUtils.isEmpty(question)) {
            return;
        }
        sendUserMessage(question);
    }

    private void setupBottomActionsInsets() {
        if (mBottomActionsContainer == null) {
            return;
        }
        // Captured once here so that every inset pass computes from the same base.
        bottomPaddingBase = mBottomActionsContainer.getPaddingBottom();
        ViewCompat.setOnApplyWindowInsetsListener(mBottomActionsContainer, this::applyBottomInsets);
        ViewCompat.requestApplyInsets(mBottomActionsContainer);
    }

    /**
     * Apply WindowInsets to adjust padding/offset when keyboard appears.
     */
    private WindowInsetsCompat applyBottomInsets(View view, WindowInsetsCompat insets) {
        int rawBottom = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom;
        int navBottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom;

        // For example, rawBottom 900 and navBottom 120 give 780. When rawBottom does not exceed
        // navBottom, the result clamps to 0.
        int translationY = Math.max(rawBottom - navBottom, 0);
        // navBottom is added to the padding only while translationY is positive; otherwise the
        // padding returns to the base value.
        int keyboardPadding = translationY > 0 ? navBottom : 0;
        int targetPadding = bottomPaddingBase + keyboardPadding;

        // Padding is only set when it differs, so repeated inset passes with the same values do
        // not request a layout.
        if (view.getPaddingBottom() != targetPadding) {
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop(),
                    view.getPaddingRight(), targetPadding);
        }

        if (translationY > 0) {
            setBottomOffset(translationY);
        }

        return insets;
    }

    /**
     * Gaining focus moves the caret to the end of the existing text.
     */
    private void onInputFocusChanged(View view, boolean hasFocus) {
        if (hasFocus) {
            focusInputAndShowCursor();
        }
    }

    private void increaseRequestCounter() {
        requestCounter = requestCounter + 1;
    }

    /**
     * A callback for requestId is dropped when isStaleOrReplyPending reports so, or when a newer
     * request has taken the counter. For example, a send takes id 5, then Stop runs resetChatState
     * and raises the counter to 6, so every later callback for id 5 returns early.
     */
    boolean isStaleRequest(int requestId) {
        return isStaleOrReplyPending() || requestId != requestCounter;
    }

    /**
     * The checks run in this order: busy, logged in, VIP. Only when all pass is the image source
     * dialog shown.
     */
    private void openPhotoPicker() {
        if (isBusy()) {
            showToast("思考中，请稍后尝试");
            return;
        }
        if (!UserManager.getInstance().isLoggedIn()) {
            Utils.goLogin(requireActivity());
            return;
        }
        if (!VipManager.getInstance().isVip()) {
            showToast("当前功能需要开通会员使用");
            Utils.goVipCenter(requireActivity(),0);
            return;
        }
        DialogHelper.showImageSourceDialog(requireActivity());
    }

    /**
     * Index-safe lookup that returns "" for a null list or an out-of-range index, so three views
     * can be filled from a shorter list.
     */
    private String getListItemOrEmpty(List<String> source, int index) {
        if (source == null || index < 0 || index >= source.size()) {
            return "";
        }
        return source.get(index);
    }

    /**
     * Shuffles the ten fixed prompts and returns four of them through pickRandomTexts.
     */
    private List<TextBean> buildDefaultPrompts() {
        List<TextBean> prompts = new ArrayList<>();
        prompts.add(new TextBean("测一测自己的MBTI"));
        prompts.add(new TextBean("恋爱了就停不下的是熬夜"));
        prompts.add(new TextBean("春季30天有效减脂食谱应该怎么做"));
        prompts.add(new TextBean("20件职场中你需要知道的细节"));
        prompts.add(new TextBean("想哄对象开心，应该怎么表达"));
        prompts.add(new TextBean("写一份2026年第一季度工作汇报"));
        prompts.add(new TextBean("帮我做一周高效学习计划"));
        prompts.add(new TextBean("如何准备一场3分钟演讲"));
        prompts.add(new TextBean("用简单话解释什么是复利"));
        prompts.add(new TextBean("给我一套高情商回复模板"));
        return pickRandomTexts(prompts, 4);
    }


    /**
     * Fills the three welcome prompt views from buildPromptList. Missing entries become "", and
     * entries past the third are not shown.
     */
    private void refreshPrompts() {
        List<String> prompts = buildPromptList();
        mPromptOneTv.setText(getListItemOrEmpty(prompts, 0));
        mPromptTwoTv.setText(getListItemOrEmpty(prompts, 1));
        mPromptThreeTv.setText(getListItemOrEmpty(prompts, 2));
    }

    /**
     * Moves the example grid relative to the message list, and only when both share a parent. In
     * agent mode the grid goes directly above the list; otherwise it goes directly below. Example
     * outside agent mode, with the grid at 0 and the list at 1: removing the grid shifts the list
     * to 0, so inserting at index 1 places the grid after it.
     */
    private void reorderExampleContainer() {
        if (mChatExpLl == null || mRecyclerView == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) mChatExpLl.getParent();
        if (parent == null || parent != mRecyclerView.getParent()) {
            return;
        }
        int expIndex = parent.indexOfChild(mChatExpLl);
        int listIndex = parent.indexOfChild(mRecyclerView);
        if (expIndex < 0 || listIndex < 0) {
            return;
        }
        if (agentMode && expIndex > listIndex) {
            parent.removeView(mChatExpLl);
            parent.addView(mChatExpLl, listIndex);
        } else if (!agentMode && expIndex < listIndex) {
            parent.removeView(mChatExpLl);
            parent.addView(mChatExpLl, listIndex);
        }
    }

    /**
     * Appends all but the first character to the last row, because handleSensitiveResponse has
     * already set that character as the row's content. For example, for "abc" the row holds "a"
     * and "bc" is appended. Stale requests are skipped.
     */
    private void streamAppendText(String text) {
        if (isStaleOrReplyPending()) {
            return;
        }
        chatAdapter.notifyItemChanged(chatAdapter.getItemCount() - 1);
        chatAdapter.appendText(text.substring(1), chatAdapter.getItemCount() - 1);
    }

    /**
     * Not embedded; everything else is passed through unchanged.
     */
    public static ChatFragment newInstance(String title, String key, ToolsBean toolsBean, String pendingQuestion, boolean autoOpenImportant) {
        return newInstanceFull(title, key, toolsBean, pendingQuestion, autoOpenImportant, false);
    }

    /**
     * Creates a fragment with no pending question, outside agent and embedded mode.
     */
    public static ChatFragment newInstanceDefault(String title, String key, ToolsBean toolsBean) {
        return newInstance(title, key, toolsBean, null, false);
    }

    /**
     * Empties the shown rows and the request context, then saves the empty list under chatKey.
     */
    private void clearChat() {
        chatAdapter.getItems().clear();
        requestHistory.clear();
        chatAdapter.notifyDataSetChanged();
        saveChatHistory();
    }

    /**
     * Removes the shared placeholder before adding the reply, so the list never shows both. Does
     * nothing while the adapter is missing.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void replaceLoadingPlaceholder(StreamInfo replyInfo) {
        if (chatAdapter != null) {
            if (loadingPlaceholder != null) {
                chatAdapter.removeItem(loadingPlaceholder);
            }
            chatAdapter.addItem(replyInfo);
            chatAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Posting defers caret placement until the touch has been handled. Returning false leaves the
     * touch to the EditText's own handling.
     */
    private boolean onInputTouch(View v, MotionEvent event) {
        v.post(scrollToInputTask);
        return false;
    }

    /**
     * Fills the fallback prompt pool only once; later calls keep the existing list.
     */
    private void initSampleQuestions() {
        if (!sampleQuestions.isEmpty()) {
            return;
        }
        Collections.addAll(sampleQuestions,
                "夸夸我",
                "给我讲个笑话",
                "怎么平衡工作和生活",
                "帮我写一份周工作总结",
                "给我一套高情商回复模板",
                "帮我规划三天高效学习安排",
                "怎么做一份更像样的简历",
                "帮我想几个短视频标题"
        );
    }

    /**
     * autoOpenImportant is stored as the agent-mode flag. onCreate uses the title as the history
     * key, and uses key as the pending question when pendingQuestion is empty.
     */
    public static ChatFragment newInstanceFull(String title, String key, ToolsBean toolsBean, String pendingQuestion, boolean autoOpenImportant, boolean embeddedMode) {
        Bundle bundle = new Bundle();
        ChatFragment fragment = new ChatFragment();
        bundle.putString("TITLE", title);
        bundle.putString("KEY", key);
        bundle.putParcelable("TEXT", toolsBean);
        bundle.putString(ARG_PENDING_QUESTION, pendingQuestion);
        bundle.putBoolean(ARG_AGENT_MODE, autoOpenImportant);
        bundle.putBoolean(ARG_EMBEDDED_MODE, embeddedMode);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The activity's bottom bar is hidden while the keyboard is open. On opening, three steps are
     * staggered: a list scroll, caret placement after 80 ms and a keyboard-height pass after 120
     * ms. On closing, the offset is reset.
     */
    private void onKeyboardVisibilityChanged(boolean visible) {
        if (!canUpdateUi()) {
            return;
        }
        boolean tabBarVisible = !visible;
        notifyActivityVisibility(tabBarVisible);
        if (visible) {
            scrollToBottomDelayed();
            mInputEt.postDelayed(scrollToInputTask, 80L);
            postDelayed(scrollToBottomTask, 120L);
        } else {
            setBottomOffset(0);
        }
    }

    /**
     * Invalidates the running request first, so callbacks already queued see a newer counter and
     * return without touching the list. Then it clears both busy flags, stops the adapter's
     * typing, cancels the network request and takes the placeholder out of both lists.
     */
    private void resetChatState() {
        // 失效并取消回调
        increaseRequestCounter();

        if (mStopAnswer != null) {
            mStopAnswer.setVisibility(View.GONE);
        }
        replyFinished = true;
        streaming = false;

        removeLoadingPlaceholder();

        if (chatAdapter != null) {
            chatAdapter.cancelStreaming();
            chatAdapter.setTyping(false);
        }

        // Goes through the service instance directly, so it also works before sendMessage has
        // stored chatRequest.
        AigcService.getInstance().cancelRequest();

        removeLoadingPlaceholder();
        if (chatAdapter != null) {
            chatAdapter.notifyDataSetChanged();
        }
    }


    private void setStatusBar() {
        if (!isAdded()) {
            return;
        }
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .autoStatusBarDarkModeEnable(true)
                .navigationBarDarkIcon(true)
                .keyboardMode(16)
                .init();
    }

    /**
     * Runs only once canUpdateUi passes, that is, after setVisibleState has made visibleState
     * true. It registers the layout listener, queues one keyboard-height pass and routes keyboard
     * open and close events to onKeyboardVisibilityChanged.
     */
    private void setupKeyboardListener() {
        if (!canUpdateUi() || mBottomActionsContainer == null) {
            return;
        }
        ViewCompat.requestApplyInsets(mBottomActionsContainer);
        registerLayoutListener();
        mBottomActionsContainer.post(scrollToBottomTask);
        KeyboardVisibilityEvent.setEventListener(requireActivity(), isOpen -> onKeyboardVisibilityChanged(isOpen));
    }

    private void onInputClick(View v) {
        focusInputAndShowCursor();
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Treats the gap between the root view's height and the bottom of the visible frame as
     * keyboard height. Example: a root of 2400 px with the frame ending at 1500 gives 900, which
     * is above a 360 px threshold (120 dp at density 3) and counts as a keyboard; a 130 px system
     * bar gap gives 0.
     */
    private void updateKeyboardHeight() {
        if (!canUpdateUi() || getActivity() == null || mBottomActionsContainer == null) {
            return;
        }
        View decorView = getActivity().getWindow().getDecorView();
        Rect visibleFrame = new Rect();
        decorView.getWindowVisibleDisplayFrame(visibleFrame);
        int screenHeight = decorView.getRootView().getHeight();
        int keyboardHeight = Math.max(0, screenHeight - visibleFrame.bottom);

        int offset = keyboardHeight > keyboardHeightThreshold ? keyboardHeight : 0;
        setBottomOffset(offset);
    }

    /**
     * Shown only in agent mode, as two stretching columns with 10 dp gaps filled from
     * buildExamplePrompts. Outside agent mode the container is hidden and no adapter is created.
     */
    private void setupExamplesGrid() {
        if (!agentMode) {
            mChatExpLl.setVisibility(View.GONE);
            return;
        }
        mChatExpLl.setVisibility(View.VISIBLE);
        examplePromptAdapter = new ExamplePromptAdapter(requireContext(), agentMode);
        mExampleGv.setNumColumns(2);
        mExampleGv.setHorizontalSpacing(Utils.dip2px(requireContext(), 10.0f));
        mExampleGv.setVerticalSpacing(Utils.dip2px(requireContext(), 10.0f));
        mExampleGv.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        examplePromptAdapter.setData(buildExamplePrompts());
        mExampleGv.setAdapter(examplePromptAdapter);
    }

    @SuppressLint("NotifyDataSetChanged")
    private void loadChatHistory() {
        refreshPrompts();
        if (StringUtil.isEmpty(chatKey)) {
            chatKey = "chat";
        }
        if (chatAdapter != null) {
            chatAdapter.cancelStreaming();
            chatAdapter.setTyping(false);
        }
        streaming = false;
        replyFinished = true;
        increaseRequestCounter();
        removeLoadingPlaceholder();
        chatHistory.clear();
        requestHistory.clear();
        // History is skipped only for an embedded fragment outside agent mode, which starts empty
        // every time.
        if (shouldLoadHistory()) {
            String cachedData = (String) SPUtils.get("chat_data", chatKey, "[]");
            if (!"[]".equals(cachedData)) {
                if (cachedData.contains("\"role\":\"user\"")) {
                    List<StreamInfo> list = GsonUtils.jsonToList(cachedData, StreamInfo.class);
                    if (list != null) {
                        for (StreamInfo info : list) {
                            if (isValidMessage(info)) {
                                chatHistory.add(info);
                            }
                        }
                        requestHistory.addAll(chatHistory);
                    }
                    chatAdapter.notifyDataSetChanged();
                    // Delayed so the scroll runs after the restored rows have been laid out.
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            scrollToBottomDelayed();
                        }
                    }, 200L);
                } else {
                    SPUtils.put("chat_data", chatKey, "[]");
                    return;
                }
            }
        } else {
            chatAdapter.notifyDataSetChanged();
        }
        // Sent after the history has loaded, then cleared so it is not sent again on a later
        // reload.
        if (!StringUtil.isEmpty(pendingQuestion)) {
            sendUserMessage(pendingQuestion);
            pendingQuestion = null;
        }
    }

    /**
     * Builds the filtered copy before clearing chatHistory, because the source is chatHistory
     * itself when no adapter exists. Null rows, rows without a role and "load" rows are dropped,
     * and the result replaces chatHistory and is stored as JSON. Without a key nothing is saved.
     */
    private void saveChatHistory() {
        if (StringUtil.isEmpty(chatKey)) {
            return;
        }
        List<StreamInfo> list = new ArrayList<>();
        List<StreamInfo> infos = chatAdapter != null ? chatAdapter.getItems() : chatHistory;
        if (infos != null) {
            for (StreamInfo info : infos) {
                if (isValidMessage(info)) {
                    list.add(info);
                }
            }
        }
        chatHistory.clear();
        chatHistory.addAll(list);
        SPUtils.put("chat_data", chatKey, GsonUtils.beanToJson(list));
    }

    /**
     * In agent mode the tool's questions come first, with duplicates removed. When fewer than
     * three remain, shuffled sample questions fill the list up to three, again skipping
     * duplicates. For example, one tool question plus two samples gives three. Outside agent mode
     * the result is shuffled, so each refresh shows a new order.
     */
    private List<String> buildPromptList() {
        List<String> prompts = new ArrayList<>();
        if (agentMode && toolsBean != null && toolsBean.getQuestionList() != null) {
            for (TextBean questionBean : toolsBean.getQuestionList()) {
                String text = getBeanText(questionBean);
                if (!TextUtils.isEmpty(text) && !prompts.contains(text)) {
                    prompts.add(text);
                }
            }
        }
        if (prompts.size() < 3) {
            List<String> shuffled = new ArrayList<>(sampleQuestions);
            Collections.shuffle(shuffled);
            for (String sample : shuffled) {
                if (!prompts.contains(sample)) {
                    prompts.add(sample);
                }
                if (prompts.size() >= 3) {
                    break;
                }
            }
        }
        if (!agentMode) {
            Collections.shuffle(prompts);
        }
        return prompts;
    }

    /**
     * Builds the request context, sends it, and feeds streamed chunks into the last row. Every
     * callback captures requestId, so output from a superseded request is dropped, and the network
     * call is cancelled where one is passed in.
     */
    private void sendMessage(final StreamInfo reqInfo) {
        // sendUserMessage has already appended the user row and placeholder, so either choice in
        // the tip removes the placeholder; choosing position 1 also resets the chat.
        if (chatAdapter.getItems() != null && chatAdapter.getItems().size() > maxChatLength) {
            Utils.showTip(requireActivity(), "聊天记录过多，建议清空重置？", "取消", "确定", new ItemsClickListener() {
                @Override
                public void onItemsClick(int position) {
                    if (position == 1) {
                        resetChat();
                    }
                    chatAdapter.getItems().remove(loadingPlaceholder);
                    chatAdapter.notifyDataSetChanged();
                }
            });
            return;
        }
        // Rebuilt from the shown rows only when the context is empty, for example after a reset.
        // It copies the last min(20, total) rows, oldest first, and skips rows flagged sensitive.
        // With 35 rows, rows 15 to 34 are examined.
        if (chatAdapter.getItems() != null && requestHistory.isEmpty()) {
            int total = chatAdapter.getItems().size();
            for (int i = Math.min(maxHistoryItems, total); i > 0; i--) {
                StreamInfo temp = chatAdapter.getItem(total - i);
                if (!temp.isSensitiveWords()) {
                    requestHistory.add(temp);
                }
            }
        }
        // The placeholder is never sent. reqInfo is added unless it is already last, which happens
        // when the seeding above copied the row sendUserMessage just appended.
        requestHistory.remove(loadingPlaceholder);
        if (!requestHistory.isEmpty() && !reqInfo.equals(requestHistory.get(requestHistory.size() - 1))) {
            requestHistory.add(reqInfo);
        } else if (requestHistory.isEmpty()) {
            requestHistory.add(reqInfo);
        }

        // 自动清理错误轮次
        String requestBody = trimHistoryAndSerialize();

        chatAdapter.commitStreaming();
        mInputEt.setText("");
        hideKeyboardFor(mInputEt);
        streaming = true;
        // From here on this id is current, and callbacks from earlier sends become stale.
        final int requestId = ++requestCounter;
        // The row this response fills. On error paths it is flagged sensitive and kept out of the
        // context.
        final StreamInfo assistantRef = new StreamInfo("assistant");
        chatRequest = AigcService.getInstance();
        String system = (toolsBean != null) ? toolsBean.getSystem() : null;
        chatRequest.sendChat(requireActivity(), requestBody, system, new AiResponseListener() {
            @Override
            public void onStreamData(EventSource call, final String response, final String bodyData, final String originalData) {
                // Checked on the callback's own thread before anything is posted.
                if (isStaleRequest(requestId)) {
                    call.cancel();
                    return;
                }
                // streaming ends at the first chunk; after this, replyFinished and the adapter's
                // typing state keep isBusy true.
                streaming = false;
                post(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again because a stop or reload can run between posting and
                        // running.
                        if (isStaleRequest(requestId)) {
                            call.cancel();
                            return;
                        }
                        try {
                            JSONObject originalJson = new JSONObject(originalData);
                            String code = originalJson.getString("code");
                            // Code "406": the question and the reply are flagged and removed from
                            // the context so they are not resent. A ban dialog is shown and the
                            // server message is shown in the reply row.
                            if ("406".equals(code)) {
                                assistantRef.setSensitiveWords(true);
                                reqInfo.setSensitiveWords(true);
                                requestHistory.remove(reqInfo);
                                requestHistory.remove(assistantRef);
                                call.cancel();
                                BanManager.getInstance().showBanDialog(requireActivity(),UserManager.getInstance().userId);
                                handleSensitiveResponse(originalJson, assistantRef);
                                return;
                            }
                            StreamChatStrInfo strInfo = GsonUtils.jsonToBean(originalData, StreamChatStrInfo.class);
                            if (strInfo == null) {
                                return;
                            }
                            // Code 0 is a normal chunk. On the first chunk, assistantRef has no
                            // content yet: its first character is set, it replaces the last row
                            // (normally the placeholder) and it joins the context. The rest is
                            // appended 50 ms later, so "Hello" shows "H" and then "ello". Later
                            // chunks are appended whole.
                            if (strInfo.code == 0) {
                                if (assistantRef.getContent() == null) {
                                    if (strInfo.getChatInfo().isEmpty()) {
                                        return;
                                    }
                                    ConsumeRequest consumeRequest = new ConsumeRequest(requireActivity());
                                    consumeRequest.deductCoins(1);
                                    assistantRef.setContent(strInfo.getChatInfo().substring(0, 1));
                                    chatAdapter.getItems().set(chatAdapter.getItemCount() - 1, assistantRef);
                                    requestHistory.add(assistantRef);
                                    postDelayed(() -> appendChatInfo(requestId, strInfo), 50);
                                } else {
                                    postDelayed(() -> appendChatInfoAsIs(requestId, strInfo), 50);
                                }
                            } else if (strInfo.code == 400) {
                                assistantRef.setSensitiveWords(true);
                                reqInfo.setSensitiveWords(true);
                                requestHistory.remove(reqInfo);
                                requestHistory.remove(assistantRef);
                                call.cancel();
                                if (StringUtil.isEmpty(strInfo.message)) {
                                    strInfo.message = "服务器错误，请修改后重试!";
                                }
                                MessageResultBean messageResultBean = GsonUtils.jsonToBean(strInfo.message, MessageResultBean.class);
                                if (messageResultBean != null && !StringUtil.isEmpty(messageResultBean.getResult())) {
                                    strInfo.message = messageResultBean.getResult();
                                }
                                assistantRef.setContent(strInfo.message.substring(0, 1));
                                chatAdapter.getItems().set(chatAdapter.getItemCount() - 1, assistantRef);
                                postDelayed(() -> appendMessage(requestId, strInfo), 50);
                            } else if ("用户id不存在".equals(strInfo.message)) {
                                call.cancel();
                                Utils.goLogin(requireActivity());
                            } else {
                                showToast(strInfo.message);
                                chatAdapter.getItems().remove(loadingPlaceholder);
                                chatAdapter.notifyDataSetChanged();
                            }
                        } catch (Exception streamError) {
                            replyFinished = true;
                            Logger.log(streamError.getMessage());
                            call.cancel();
                            StreamChatErrInfo errInfo = GsonUtils.jsonToBean(originalData, StreamChatErrInfo.class);
                            if (errInfo == null || errInfo.getCode() != 200) {
                                return;
                            }
                            try {
                                if (errInfo.getData() != null && errInfo.getData().getResults() != null && errInfo.getData().getResults().size() > 0) {
                                    mStopAnswer.setVisibility(View.GONE);
                                    Logger.log("GONEGONEGONE");
                                    streaming = false;
                                }
                                assistantRef.setContent(errInfo.getData().getResults().get(0));
                            } catch (Exception ignored) {
                                assistantRef.setContent(errInfo.getMessage());
                            }
                            assistantRef.setSensitiveWords(true);
                            reqInfo.setSensitiveWords(true);
                            requestHistory.remove(reqInfo);
                            requestHistory.remove(assistantRef);
                            chatAdapter.getItems().remove(loadingPlaceholder);
                            chatAdapter.getItems().add(assistantRef);
                            chatAdapter.notifyDataSetChanged();
                        }
                    }

                    // Appends the rest of the code-400 message after the first character already
                    // placed in the row.
                    private void appendMessage(int requestId, StreamChatStrInfo strInfo) {
                        if (isStaleRequest(requestId)) {
                            return;
                        }
                        if (chatAdapter.getItemCount() > 0) {
                            chatAdapter.notifyItemChanged(chatAdapter.getItemCount() - 1);
                            chatAdapter.appendText(strInfo.message.substring(1), chatAdapter.getItemCount() - 1);
                        }
                    }

                    // Appends the rest of the first chunk after its first character.
                    private void appendChatInfo(int requestId, StreamChatStrInfo strInfo) {
                        if (isStaleRequest(requestId)) {
                            return;
                        }
                        if (chatAdapter.getItemCount() > 0) {
                            chatAdapter.notifyItemChanged(chatAdapter.getItemCount() - 1);
                            chatAdapter.appendText(strInfo.getChatInfo().substring(1), chatAdapter.getItemCount() - 1);
                        }
                    }

                    // Later chunks are appended whole, because the first-character split applies
                    // only to the first chunk.
                    private void appendChatInfoAsIs(int requestId, StreamChatStrInfo strInfo) {
                        if (isStaleRequest(requestId)) {
                            return;
                        }
                        if (chatAdapter.getItemCount() > 0) {
                            chatAdapter.appendText(strInfo.getChatInfo(), chatAdapter.getItemCount() - 1);
                        }
                    }
                });
            }

            @Override
            public void onSensitive(final String message, final List<String> data, final String originalMessage) {
                // Sensitive-word results are handled on the main thread.
                post(() -> handleSensitiveWords(requestId, data, originalMessage));
            }

            // Shows the offending words when any are given, then clears both busy flags and the
            // placeholder so input is accepted again.
            private void handleSensitiveWords(int requestId, List<String> data, String originalMessage) {
                if (isStaleRequest(requestId)) {
                    return;
                }
                if (data != null && !data.isEmpty()) {
                    showToast(originalMessage + "敏感词：" + data);
                } else {
                    showToast(originalMessage);
                }
                streaming = false;
                chatAdapter.setTyping(false);
                chatAdapter.getItems().remove(loadingPlaceholder);
                chatAdapter.notifyDataSetChanged();
                replyFinished = true;
            }

            @Override
            public void onStreamError() {
                // Stream failures are cleaned up on the main thread.
                post(() -> abortStream(requestId));
            }

            // Same cleanup as the sensitive-word path, without a toast.
            private void abortStream(int requestId) {
                if (isStaleRequest(requestId)) {
                    return;
                }
                streaming = false;
                chatAdapter.setTyping(false);
                chatAdapter.getItems().remove(loadingPlaceholder);
                chatAdapter.notifyDataSetChanged();
                replyFinished = true;
            }

            // The adapter's streamed text is committed here only when typing has already finished;
            // otherwise the typing state handles the end.
            @Override
            public void onStreamEnd() {
                if (isStaleRequest(requestId)) {
                    return;
                }
                streaming = false;
                chatAdapter.setTyping(false);
                if (replyFinished) {
                    chatAdapter.commitStreaming();
                }
            }
        });
    }

    /**
     * Collapses each run of same-role messages to its last message, so the roles alternate.
     * Example: [user A, user B, user C, assistant D] has a run from 1 to 3, and clearing
     * subList(0, 2) leaves [C, D]. If the JSON reaches 2000 characters, the oldest message is
     * dropped and the pass repeats. An even count also drops the oldest message and repeats, so
     * the returned context has an odd number of messages, such as user/assistant/user.
     */
    private String trimHistoryAndSerialize() {
        // 清理连续重复角色的错误轮次
        for (int i = 0; i < requestHistory.size(); ) {
            if (i > 0 && requestHistory.get(i).getRole().equals(requestHistory.get(i - 1).getRole())) {
                int j = i + 1;
                // 找到这一轮连续的结束索引
                while (j < requestHistory.size() &&
                        requestHistory.get(j).getRole().equals(requestHistory.get(i).getRole())) {
                    j++;
                }
                // 移除这一轮连续同角色的消息，只保留其中最后一条
                requestHistory.subList(i - 1, j - 1).clear();
                if (j < requestHistory.size()) {
                    i = j;
                    continue;
                }
            }
            i++;
        }

        String chatInfos = GsonUtils.beanToJson(requestHistory);
        // 字符数限制：超出时丢弃最早的消息
        if (!requestHistory.isEmpty() && chatInfos.length() >= 2000) {
            requestHistory.remove(0);
            chatInfos = trimHistoryAndSerialize();
        }
        if (requestHistory.size() % 2 == 0) {
            requestHistory.remove(0);
            chatInfos = trimHistoryAndSerialize();
        }
        Logger.log("mChatInfosRequest.size() = " + requestHistory.size());
        return chatInfos;
    }

    /**
     * A message is kept when it is non-null, has a role and is not the "load" placeholder.
     */
    private boolean isValidMessage(StreamInfo info) {
        return info != null
                && !TextUtils.isEmpty(info.getRole())
                && !"load".equals(info.getRole());
    }

    /**
     * Shows the stop control and marks the reply as unfinished, which makes isBusy true.
     */
    private void showStopButton() {
        mStopAnswer.setVisibility(View.VISIBLE);
        replyFinished = false;
    }

    /**
     * Sends the example's text, or its title when the text is empty; blocked while a reply is
     * running.
     */
    private void onExampleSelected(TextBean bean) {
        if (isBusy()) {
            showToast("思考中，请稍后尝试");
            return;
        }
        sendUserMessage(getBeanText(bean));
    }

    /**
     * Order matters: the adapter and its listeners must exist before loadChatHistory notifies it
     * and possibly sends the pending question.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        setStatusBar();
        if (mChatTitleBar != null) {
            mChatTitleBar.setVisibility(View.GONE);
        }
        initSampleQuestions();
        // Used by updateKeyboardHeight to tell a keyboard from system bars.
        keyboardHeightThreshold = Utils.dip2px(requireContext(), 120.0f);
        if (sendBottomRecycler != null) {
            sendBottomRecycler.setVisibility(View.GONE);
        }
        chatAdapter = new ChatMessageAdapter(requireContext());

        // Saves history when the adapter's typing output completes. It is skipped while a request
        // is still streaming, so partial rows are not saved too early.
        chatAdapter.setAiResponseListener(new AiResponseListener() {
            @Override
            public void onStreamEnd() {
                if (streaming) {
                    return;
                }
                saveChatHistory();
                if (chatAdapter.getItemCount() > 0) {
                    chatAdapter.notifyItemChanged(chatAdapter.getItemCount() - 1);
                }
            }
        });


        // The adapter shows chatHistory, which the list code above relies on.
        chatAdapter.setData(chatHistory);

        chatAdapter.setOnChildClickListener(R.id.del_tv, new BaseRecyclerAdapter.OnChildClickListener() {
            @Override
            public void onChildClick(RecyclerView recyclerView, View view, int position) {
                if (streaming || chatAdapter.isTyping()) {
                    showToast("思考中，请稍后尝试");
                    return;
                }
                // The row is looked up before removal so the same object can also be taken out of
                // the context.
                requestHistory.remove(chatHistory.get(position));
                chatAdapter.getItems().remove(position);
                chatAdapter.notifyDataSetChanged();
                saveChatHistory();
            }
        });
        chatAdapter.setOnChildClickListener(R.id.chat_reanswer_tv, new BaseRecyclerAdapter.OnChildClickListener() {
            @Override
            public void onChildClick(RecyclerView recyclerView, View view, int position) {
                Logger.log("aaa isSend = " + chatAdapter.isSending() + ";isTyping = " + chatAdapter.isTyping());
                if (chatAdapter.isSending() || chatAdapter.isTyping()) {
                    showToast("思考中，请稍后尝试");
                    return;
                }
                StreamInfo item = chatAdapter.getItem(position);
                //忽略所有的AI回复message
                while (item.isAssistant() && position > 0) {
                    item = chatAdapter.getItem(--position);
                }
                sendUserMessage(item.getContent());
            }
        });
        chatAdapter.setOnChildClickListener(R.id.chat_export_tv, new BaseRecyclerAdapter.OnChildClickListener() {
            @Override
            public void onChildClick(RecyclerView recyclerView, View view, int position) {
                Logger.log("bbb isSend = " + chatAdapter.isSending() + ";isTyping = " + chatAdapter.isTyping());
                if (chatAdapter.isSending() || chatAdapter.isTyping()) {
                    showToast("思考中，请稍后尝试");
                    return;
                }
                // Export requires login, plus a 500 ms double-tap guard.
                if (!UserManager.getInstance().isLoggedIn()) {
                    showToast("请先登录");
                    Utils.goLogin(requireActivity());
                    return;
                }
                if (Utils.isFastDoubleClick(500)) {
                    showToast("点击太快！");
                    return;
                }
                String txt = chatAdapter.getItem(position).getContent();
                FileUtil.exportTxt(txt, requireActivity());
            }
        });

        chatAdapter.setOnChildLongClickListener(R.id.chat_bubble_container, new BaseRecyclerAdapter.OnChildLongClickListener() {
            @Override
            public boolean onChildLongClick(RecyclerView recyclerView, View itemView, int position) {
                // 从 RecyclerView 获取 itemView
                View targetView = recyclerView.getLayoutManager() == null ?
                        itemView : recyclerView.getLayoutManager().findViewByPosition(position);

                if (targetView == null) {
                    targetView = itemView;
                }

                // 直接使用 RecyclerView 中的 View
                View itemViewFinal = targetView;

                new ActionDialogBuilder.Builder(requireContext())
                        .setStyle(R.style.IOSAnimStyle)
                        .setOnClickListener(R.id.del_tv, (dialog, dialogView) -> {
                            onDeleteClick(position, dialog, dialogView);
                        })
                        .setOnClickListener(R.id.copy_tv, (dialog, dialogView) -> {
                            onCopyClick(position, dialog, dialogView);
                        })
                        .setOnClickListener(R.id.del_all_tv, (dialog, dialogView) -> {
                            onClearAllClick(dialog, dialogView);
                        })
                        .setOnClickListener(R.id.collect_tv, (dialog, dialogView) -> {
                            onCollectClick(itemView, dialog, dialogView);
                        })
                        .setWidthPercent(80)
                        .showAt(itemViewFinal.findViewById(R.id.head_iv) != null ?
                                itemViewFinal.findViewById(R.id.head_iv) : itemView);
                return true;
            }

            // Reads the text shown in the row's content view rather than the model. The duplicate
            // check and the insert run on a worker thread, so Future.get blocks only that thread.
            // A failed count leaves count at 0, so the insert still happens. Toasts return to the
            // UI thread through runOnUiThread.
            private void onCollectClick(View itemView, ChatActionDialog dialog, View dialogView) {
                if (!replyFinished) {
                    showToast("思考中，请稍后尝试");
                    return;
                }

                // 从 itemView 中获取内容
                TextView contentTv=itemView.findViewById(R.id.content_tv);
                String contentTxt = contentTv.getText().toString().trim();
                if (TextUtils.isEmpty(contentTxt)) {
                    dialog.dismiss();
                    showToast("收藏失败");
                    return;
                }

                new Thread(() -> {
                    // 查询是否已存在
                    int count = 0;
                    try {
                        // 通过 Future 获取线程回调结果
                        Future<Integer> countFuture = AppDatabase.getFavoriteDao().countByRecord(contentTxt);
                        // 等待获取结果 (null 安全处理)
                        Integer result = countFuture.get();
                        count = result != null ? result : 0;
                    } catch (ExecutionException | InterruptedException e) {
                        if (e instanceof InterruptedException) {
                            Thread.currentThread().interrupt();
                        }
                    }

                    if (count > 0) {
                        requireActivity().runOnUiThread(() -> {
                            dialog.dismiss();
                            showToast("请勿重复收藏");
                        });
                        return;
                    }

                    // 插入数据库
                    FavoriteRecords record = new FavoriteRecords();
                    record.record = contentTxt;
                    AppDatabase.getFavoriteDao().insert(record);

                    requireActivity().runOnUiThread(() -> {
                        dialog.dismiss();
                        showToast("收藏成功");
                    });
                }).start();
            }

            // Refused while a reply is unfinished; otherwise clears the list, the context and the
            // stored history.
            private void onClearAllClick(ChatActionDialog dialog, View dialogView) {
                if (!replyFinished) {
                    showToast("思考中，请稍后尝试");
                    return;
                }

                clearChat();
                dialog.dismiss();
                showToast("清空成功");
            }

            // Refused while a reply is unfinished. The row is looked up before removal so the same
            // object also leaves the context.
            private void onDeleteClick(int position, ChatActionDialog dialog, View dialogView) {
                if (!replyFinished) {
                    showToast("思考中，请稍后尝试");
                    return;
                }
                requestHistory.remove(chatHistory.get(position));
                chatAdapter.getItems().remove(position);
                chatAdapter.notifyDataSetChanged();
                saveChatHistory();
                dialog.dismiss();
                showToast("删除成功");
            }

            // Copies the model content of the row, not the text shown in its view.
            private void onCopyClick(int position, ChatActionDialog dialog, View dialogView) {
                if (!replyFinished) {
                    showToast("思考中，请稍后尝试");
                    return;
                }
                StreamInfo info = chatAdapter.getItem(position);
                ClipboardHelper.getInstance().copyText(requireContext(), info.getContent());
                dialog.dismiss();
            }
        });
        chatAdapter.setOnTypingStateListener(new ChatMessageAdapter.OnTypingStateListener() {
            @Override
            public void onStart() {
                // Typing start shows the stop control and marks the reply as unfinished.
                mStopAnswer.setVisibility(View.VISIBLE);
                replyFinished = false;
            }

            @Override
            public void onStop() {
                // The control is hidden only when the adapter reports no typing; replyFinished is
                // set either way.
                if (!chatAdapter.isTyping()) {
                    mStopAnswer.setVisibility(View.GONE);
                }
                replyFinished = true;
            }

        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        // Anchors the content to the bottom, so a short chat sits next to the input bar.
        layoutManager.setStackFromEnd(true);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(chatAdapter);

        mNestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) this::onScrollChanged);
        mSendIv.setImageResource(R.mipmap.icon_send1);
        mInputEt.setOnClickListener(this::onInputClick);
        mInputEt.setOnFocusChangeListener(this::onInputFocusChanged);
        mInputEt.setOnTouchListener(this::onInputTouch);
        // Insets are set up before visibility and history, so the bottom padding base is recorded
        // first.
        setupBottomActionsInsets();
        updateWelcomeVisibility();
        loadChatHistory();
        updateKeyboardState();
    }

    /**
     * Stops the adapter's streaming, puts the first character of the server message into the last
     * row, and appends the rest 50 ms later through streamAppendText. A JSONException is thrown
     * when there is no message field.
     */
    final void handleSensitiveResponse(JSONObject originalJson, StreamInfo assistantRef) throws JSONException {
        chatAdapter.cancelStreaming();
        String errorMessage = originalJson.getString("message");
        assistantRef.setContent(errorMessage.substring(0, 1));
        chatAdapter.getItems().set(chatAdapter.getItemCount() - 1, assistantRef);
        postDelayed(() -> streamAppendText(errorMessage), 50);
    }


    /**
     * Returns the text, or the title when the text is empty; a null bean gives "".
     */
    private String getBeanText(TextBean bean) {
        String text = bean == null ? "" : bean.getText();
        return TextUtils.isEmpty(text) && bean != null ? bean.title : text;
    }

    /**
     * Distance to the end is content height minus viewport height minus scrollY. Example: 3000 -
     * 1800 - 1150 = 50, which counts as near the bottom.
     */
    private void onScrollChanged(NestedScrollView v, int scrollX, int scrollY, int oldX, int oldY) {
        int bottom = v.getChildAt(0).getHeight() - v.getHeight() - scrollY;
        nearBottom = bottom <= 100;
    }

    /**
     * Acts only on a change, except that a repeated false still hides the input and keyboard
     * again. Becoming visible registers the keyboard handling and, while a reply is running,
     * scrolls to the bottom.
     */
    private void setVisibleState(boolean visible) {
        if (visibleState == visible) {
            if (!visible) {
                hideInputAndKeyboard();
            }
            return;
        }
        visibleState = visible;
        if (visible) {
            setupKeyboardListener();
            if (isBusy()) {
                scrollToBottomDelayed();
            }
        } else {
            hideInputAndKeyboard();
        }
    }

    /**
     * The offset value is not used for positioning; every call only clears any translation on
     * rootView, and lifting comes from applyBottomInsets' padding.
     */
    private void setBottomOffset(int offset) {
        if (rootView == null) {
            return;
        }
        // 保持内容不随键盘移动，仅靠底部 padding 抬高
        if (rootView.getTranslationY() != 0f) {
            rootView.setTranslationY(0f);
        }
    }

    /**
     * Makes the input focusable, shows the cursor, takes focus when missing and places the caret
     * after the last character.
     */
    private void focusInputAndShowCursor() {
        if (canUpdateUi() && mInputEt != null) {
            mInputEt.setFocusable(true);
            mInputEt.setFocusableInTouchMode(true);
            mInputEt.setCursorVisible(true);
            if (!mInputEt.hasFocus()) {
                mInputEt.requestFocus();
            }
            Editable editable = mInputEt.getText();
            if (editable != null) {
                mInputEt.setSelection(editable.length());
            }
        }
    }

    /**
     * Removes the layout listener and every pending keyboard Runnable, so none of them runs after
     * hiding. Then it clears focus, hides the keyboard and shows the activity's bottom bar again.
     */
    private void hideInputAndKeyboard() {
        unregisterLayoutListener();
        removeCallbacksAndNotify(scrollToBottomTask);
        setBottomOffset(0);
        if (mBottomActionsContainer != null) {
            mBottomActionsContainer.removeCallbacks(scrollToBottomTask);
        }
        if (mInputEt != null) {
            mInputEt.removeCallbacks(scrollToInputTask);
            mInputEt.setCursorVisible(false);
            mInputEt.clearFocus();
        }
        if (isAdded()) {
            if (getActivity() != null) {
                hideKeyboard(getActivity());
            } else if (mInputEt != null) {
                hideKeyboardFor(mInputEt);
            }
            notifyActivityVisibility(true);
        }
    }

    private void updateKeyboardState() {
        // The screen counts as visible only while the outside flag is set and the fragment is
        // resumed.
        setVisibleState(visibleFlag && isResumed());
    }

    /**
     * Uses the tool's questions in agent mode; otherwise, or when none have text, it uses four
     * fixed prompts.
     */
    private List<TextBean> buildExamplePrompts() {
        List<TextBean> prompts = new ArrayList<>();
        if (agentMode && toolsBean != null && toolsBean.getQuestionList() != null) {
            for (TextBean questionBean : toolsBean.getQuestionList()) {
                String text = getBeanText(questionBean);
                if (!TextUtils.isEmpty(text)) {
                    prompts.add(new TextBean(text));
                }
            }
        }
        if (!prompts.isEmpty()) {
            return prompts;
        }
        prompts.add(new TextBean("做一个2026年第一季度工作汇报"));
        prompts.add(new TextBean("春季30天有效减脂食谱应该怎么做"));
        prompts.add(new TextBean("20件职场中你需要知道的细节"));
        prompts.add(new TextBean("想哄对象开心，应该怎么说不伤人"));
        return prompts;
    }

    /**
     * Any of these blocks new sends: a pending request, the adapter's typing, or an unfinished
     * reply.
     */
    private boolean isBusy() {
        return streaming || (chatAdapter != null && chatAdapter.isTyping()) || !replyFinished;
    }

    private void notifyActivityVisibility(boolean visible) {
        // Only MainActivity exposes a bottom bar; any other host is left alone.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setBottomBarVisible(visible);
        }
    }

    /**
     * Removes any earlier listener first so only one is ever registered. Each layout pass then
     * recomputes the keyboard height, and one pass is queued right away.
     */
    private void registerLayoutListener() {
        if (getActivity() == null) {
            return;
        }
        if (!canUpdateUi()) {
            return;
        }
        View decorView = getActivity().getWindow().getDecorView();
        unregisterLayoutListener();
        globalLayoutListener = this::updateKeyboardHeight;
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
        decorView.post(this::updateKeyboardHeight);
    }

    /**
     * Jumps the list to its last row only when that row is not already visible, then posts a
     * scroll of the outer scroll view to its end.
     */
    private void scrollToBottom() {
        if (!canUpdateUi()) {
            return;
        }
        if (mRecyclerView.getLayoutManager() == null) {
            return;
        }
        int last = chatAdapter.getItemCount() - 1;
        if (last < 0) {
            return;
        }
        LinearLayoutManager manager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        if (manager.findLastVisibleItemPosition() != last) {
            mRecyclerView.scrollToPosition(last);
        }
        mNestedScrollView.post(this::scrollNestedToEnd);
    }

    /**
     * Agent mode hides the welcome prompts and shows the example grid; otherwise it shows the
     * prompts, refreshes them and hides the grid through setupExamplesGrid.
     */
    private void updateWelcomeVisibility() {
        reorderExampleContainer();
        if (agentMode) {
            if (mWelcomePromptContainer != null) {
                mWelcomePromptContainer.setVisibility(View.GONE);
            }
            setupExamplesGrid();
            return;
        }
        if (mWelcomePromptContainer != null) {
            mWelcomePromptContainer.setVisibility(View.VISIBLE);
        }
        refreshPrompts();
        setupExamplesGrid();
    }

    private void unregisterLayoutListener() {
        if (globalLayoutListener != null && getActivity() != null) {
            View decorView = getActivity().getWindow().getDecorView();
            // Only called on a live observer, because removing a listener from a dead
            // ViewTreeObserver throws.
            if (decorView.getViewTreeObserver().isAlive()) {
                decorView.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
            }
            globalLayoutListener = null;
        }
    }

    /**
     * The gates run in order: a 2 s double-tap guard, busy, login, VIP, usage limit, then a
     * 2000-character limit on this message's JSON. Only then are the user row and the placeholder
     * appended and the request sent.
     */
    private void sendUserMessage(String content) {
        if (Utils.isFastDoubleClick(2000)) {
            showToast("点击太快！请稍后尝试！");
            return;
        }
        if (isBusy()) {
            showToast("思考中，请稍后尝试");
            return;
        }
        if (!UserManager.getInstance().isLoggedIn()) {
            Utils.goLogin(requireActivity());
            return;
        }
        if (!VipManager.getInstance().isVip()) {
            startActivity(new Intent(requireActivity(), VipCenterActivity.class));
            return;
        }
        if (UsageLimitManager.getInstance().isLimitReached(requireActivity())) {
            return;
        }
        StreamInfo userInfo = new StreamInfo("user");
        userInfo.setContent(content);
        String chatInfosJson = GsonUtils.beanToJson(userInfo);
        if (chatInfosJson != null && chatInfosJson.length() > 2000) {
            showToast("请精简提问内容后重试");
            return;
        }
        chatHistory.add(userInfo);
        chatAdapter.notifyItemInserted(chatHistory.size() - 1);
        // Created once and reused, so later removals by object still find it.
        if (loadingPlaceholder == null) {
            loadingPlaceholder = new StreamInfo("load");
        }
        chatHistory.add(loadingPlaceholder);
        chatAdapter.notifyItemInserted(chatHistory.size() - 1);
        scrollToBottomDelayed();
        // Set before sending so isBusy is already true while sendMessage runs.
        replyFinished = false;
        sendMessage(userInfo);
    }

    private void openFavorites() {
        // Blocked while a reply is running.
        if (isBusy()) {
            showToast("思考中，请稍后尝试");
            return;
        }
        Intent intent = new Intent(requireContext(), FavoriteRecordsActivity.class);
        startActivity(intent);
    }

    /**
     * True once the fragment has left its activity, so late callbacks and posts change nothing.
     */
    private boolean isStaleOrReplyPending() {
        return !isAdded() || getActivity() == null || getActivity().isFinishing();
    }

    private boolean canUpdateUi() {
        // UI work needs the screen to be visible, the fragment to be added, a live root view, and
        // a false isStaleOrReplyPending.
        return visibleState && isAdded() && rootView != null && !isStaleOrReplyPending();
    }

    /**
     * Shuffles the given list in place, then returns a new list with its first count items. A null
     * or empty list, or a count of zero or less, gives an empty list. Example: 10 items and a
     * count of 4 give 4; 2 items and a count of 4 give 2.
     */
    public static List<TextBean> pickRandomTexts(List<TextBean> textBeanList, int count) {
        if (textBeanList == null || textBeanList.size() == 0 || count <= 0) {
            return new ArrayList<>();
        }
        // 打乱顺序，每次都不同
        Collections.shuffle(textBeanList, new Random());
        // 取前 count 个（如果不足则取全部）
        return new ArrayList<>(textBeanList.subList(0, Math.min(count, textBeanList.size())));
    }

    /**
     * Posted so the scroll runs after pending layout and inserts.
     */
    private void scrollToBottomDelayed() {
        if (!canUpdateUi() || mRecyclerView == null || chatAdapter == null) {
            return;
        }
        mRecyclerView.post(this::scrollToBottom);
    }

    private void scrollNestedToEnd() {
        // Checked again because this runs from a post, after the state may have changed.
        if (!canUpdateUi()) {
            return;
        }
        mNestedScrollView.fullScroll(View.FOCUS_DOWN);
    }

    private boolean shouldLoadHistory() {
        // Only an embedded fragment outside agent mode skips history.
        return !embeddedMode || agentMode;
    }

    /**
     * Takes the shared placeholder out of both lists without notifying the adapter; callers
     * refresh the view themselves.
     */
    private void removeLoadingPlaceholder() {
        if (loadingPlaceholder == null) {
            return;
        }
        chatHistory.remove(loadingPlaceholder);
        requestHistory.remove(loadingPlaceholder);
    }

    /**
     * Puts the text stored under "crop_txt" into the input when it is non-empty, and always moves
     * the caret to the end.
     */
    private void fillCropText() {
        String txt = (String) SPUtils.get("crop_txt", "");
        if (StringUtil.isNotEmpty(txt)) {
            mInputEt.setText(txt);
        }
        int index = mInputEt.getText().toString().length();
        mInputEt.setSelection(index);
    }

    /**
     * Sends recognized text straight away; empty text is ignored.
     */
    public void onCropText(String txt) {
        if (StringUtil.isEmpty(txt)) {
            return;
        }
        sendUserMessage(txt);
    }

    /**
     * Builds two items in a fixed order, which sendBottomItemClickListener relies on: index 0 is
     * image recognition, index 1 is favorites.
     */
    public List<SendBottomBean> buildSendBottomItems() {
        List<SendBottomBean> list = new ArrayList<>();
        int[] ids = new int[]{R.mipmap.icon_identify, R.mipmap.icon_collect};
        String[] txts = new String[]{"图片识别", "收藏记录"};
        for (int i = 0; i < 2; i++) {
            SendBottomBean bean = new SendBottomBean();
            bean.setSendBottomPic(ids[i]);
            bean.setSendBottomTitle(txts[i]);
            list.add(bean);
        }
        return list;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, every field keeps its default.
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        chatKey = bundle.getString("TITLE");
        pendingQuestion = bundle.getString(ARG_PENDING_QUESTION);
        if (StringUtil.isEmpty(pendingQuestion)) {
            // Falls back to the KEY argument as the question to send.
            pendingQuestion = bundle.getString("KEY");
        }
        toolsBean = bundle.getParcelable("TEXT");
        agentMode = bundle.getBoolean(ARG_AGENT_MODE, false);
        embeddedMode = bundle.getBoolean(ARG_EMBEDDED_MODE, false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Bound before initView, because initView uses the bound views.
        rootView = inflater.inflate(R.layout.fragment_chat, null);
        ButterKnife.bind(this, rootView);
        if (!listenerRegistered) {
            RxBus.get().register(this);
            listenerRegistered = true;
        }
        initView();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the adapter's output and the stored request, in case the view teardown did not
        // already do so.
        chatAdapter.cancelStreaming();
        if (chatRequest != null) {
            chatRequest.cancelRequest();
        }
    }


    @Override
    public void onDestroyView() {
        // 1) 立刻停止流式回调 & 解除输入状态
        resetChatState();

        // 2) 把 load 占位从列表里移除
        removePlaceholderMessages();

        // 3) 再保存聊天记录，保证持久化里不会带 load
        saveChatHistory();

        // 4) 最后再做收尾
        setVisibleState(false);

        // From here canUpdateUi is false, so any posted scroll or focus task returns without
        // touching views.
        rootView = null;
        super.onDestroyView();

        // Unregistered after teardown so onCreateView can register again.
        if (listenerRegistered) {
            RxBus.get().unregister(this);
            listenerRegistered = false;
        }
    }


    @Override
    public void onPause() {
        // Hides input first. History is saved only when no reply is running, so half-streamed rows
        // are not stored here.
        setVisibleState(false);
        // 页面切走/退出前，若已无流，保存聊天记录
        if (!isBusy()) {
            saveChatHistory();
        }
        super.onPause();
    }



    /**
     * Clears and stores an empty history, then reloads; the reload finds "[]" and starts empty.
     */
    public void resetChat(){
        clearChat();
        loadChatHistory();
    }

    @OnClick({R.id.m_send_iv, R.id.prompt_one_item, R.id.prompt_two_item, R.id.prompt_three_item
            , R.id.refresh_prompt_container, R.id.collect_btn, R.id.photo_fetch_iv, R.id.tv_stop_answer})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_send_iv:
                // Blank input and missing network are both rejected before the send gates run.
                String content = mInputEt.getText().toString().trim();
                if (StringUtil.isEmpty(content)) {
                    com.hjq.toast.Toaster.show("请输入您的问题");
                    return;
                }
                boolean hasNet=Utils.isHasNet(BaseApplication.getInstance());
                if (!hasNet){
                    com.hjq.toast.Toaster.show("请检查网络");
                    return;
                }
                sendUserMessage(content);
                break;
            case R.id.prompt_one_item:
                sendPromptText(mPromptOneTv);
                break;
            case R.id.prompt_two_item:
                sendPromptText(mPromptTwoTv);
                break;
            case R.id.prompt_three_item:
                sendPromptText(mPromptThreeTv);
                break;
            case R.id.refresh_prompt_container:
                refreshPrompts();
                break;
            case R.id.collect_btn:
                openFavorites();
                break;
            case R.id.tv_stop_answer:
                onStopAnswerClick();
                break;
            case R.id.photo_fetch_iv:
                openPhotoPicker();
                break;
            default:
                break;
        }
    }

    /**
     * Stops the reply, drops placeholder and empty reply rows, then saves what was already shown.
     */
    public void onStopAnswerClick() {
        resetChatState();
        removePlaceholderMessages();
        // 停止时保存聊天记录，确保流式输出内容被持久化
        saveChatHistory();

    }

    /**
     * Scrolls only while canUpdateUi passes.
     */
    public void onScrollBottom() {
        if (!canUpdateUi()) {
            return;
        }
        // 仅在接近底部时才触发滚动，其他情况不打断阅读
        if (nearBottom) {
            scrollToBottomDelayed();
        }
    }


    @OnItemClick(R.id.chat_exp_rv)
    public void OnExampleItemClick(int position) {
        // examplePromptAdapter exists only in agent mode, where the grid is shown.
        TextBean example = examplePromptAdapter.getItem(position);
        onExampleSelected(example);
    }

    @Subscribe(tags = {@Tag("refresh")}, thread = EventThread.MAIN_THREAD)
    public void onRefresh(RefreshEvent2 refreshEvent) {
        String action = refreshEvent.action;
        if ("SCROLL_BOTTOM".equals(action)) {
            if (!canUpdateUi()) {
                return;
            }
            onScrollBottom();
        } else if ("camera_sysc".equals(action)) {
            fillCropText();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setStatusBar();
        // Resuming can make the screen visible again, so keyboard handling is re-applied.
        updateKeyboardState();
    }
    public boolean isBusyPublic() {
        return isBusy();
    }
    /**
     * Called by the host; combined with the resume state through updateKeyboardState.
     */
    public void setVisibleFlag(boolean visibleFlag) {
        this.visibleFlag = visibleFlag;
        updateKeyboardState();
    }
}
