/*
 * Runs one AI chat screen. Depending on the tool passed in, it either lists tappable example
 * questions or restores the saved conversation for the title. It sends each question with recent
 * history through AigcService and streams the reply into the last list row with the adapter's
 * typing effect. displayItems is handed to ChatAdapter as its data, while requestList is the
 * history sent with each request; deletes, clears and flagged replies update both. StreamCallback
 * posts one ResponseHandler per stream chunk through postRunnable, and the requesting and
 * stopRequested flags plus the adapter's answering and loading states gate sending, stopping,
 * copying, deleting and collecting.
 */
package com.qj.aicze.xzui.fragment.chatallfragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.qj.aicze.R;
import com.qj.aicze.callback.ItemClickListener;
import com.qj.aicze.callback.ResultListener;
import com.qj.aicze.api.AigcService;
import com.qj.aicze.manager.ThreadManager;
import com.qj.aicze.manager.ChargeManager;
import com.qj.aicze.manager.ClipboardHelper;
import com.qj.aicze.manager.CoinManager;
import com.qj.aicze.mixin.KeyboardHelper;
import com.qj.aicze.mixin.MainThreadScheduler;
import com.qj.aicze.mixin.ToastHelper;
import com.qj.aicze.network.db.AppDatabase;
import com.qj.aicze.network.db.UserInfoManager;
import com.qj.aicze.network.db.entity.HistoryRecord;
import com.qj.aicze.network.bean.FavoriteRecords;
import com.qj.aicze.network.bean.SendBottomBean;
import com.qj.aicze.network.bean.StreamInfo;
import com.qj.aicze.network.bean.TextBean;
import com.qj.aicze.network.bean.ToolsBean;
import com.qj.aicze.utils.GsonUtils;
import com.qj.aicze.utils.SPUtils;
import com.qj.aicze.utils.StringUtil;
import com.qj.aicze.utils.Utils;
import com.qj.aicze.utils.rxbus.RefreshEvent;
import com.qj.aicze.widget.SlideRecyclerView;
import com.qj.aicze.xzui.BaseFragment;
import com.qj.aicze.xzui.activity.FavoriteRecordsActivity;
import com.qj.aicze.ui.adapter.rv.BaseRecyclerAdapter;
import com.qj.aicze.ui.adapter.rv.ChatAdapter;
import com.qj.aicze.ui.adapter.rv.ChatExpressionAdapter;
import com.qj.aicze.ui.adapter.rv.SendBottomAdapter;
import com.qj.aicze.xzui.dialog.CommonDialogs;
import com.qj.aicze.xzui.popup.ResPopup;
import com.qj.aicze.xzui.popup.ResPopupDialog;

import java.util.ArrayList;
import java.util.List;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.Unregistrar;

import org.json.JSONException;
import org.json.JSONObject;

import logging.core.util.Logger;

public class ChatFragment extends BaseFragment implements MainThreadScheduler, KeyboardHelper, ToastHelper {

    @BindView(R.id.recycler_view)//聊天列表
    SlideRecyclerView mRecyclerView;
    @BindView(R.id.m_input_et)
    EditText mInputEt;
    @BindView(R.id.m_send_iv)//发送
    ImageView mSendIv;
    @BindView(R.id.chat_exp_ll)//示例问题
    LinearLayout mChatExpLl;
    @BindView(R.id.chat_exp_rv)
    RecyclerView mChatExpRv;
    @BindView(R.id.nested_scrollview)
    NestedScrollView mNestedScrollView;
    @BindView(R.id.exp_subName_tv)//示例问题的描述
    TextView mExpSubNameTv;

    @BindView(R.id.tv_stop_answer)
    TextView tvStopAnswer;
    @BindView(R.id.send_bottom_recycler)//发送框下的键盘列表
    RecyclerView sendBottomRecycler;

    ToolsBean toolsBean;
    ChatAdapter chatAdapter;
    List<StreamInfo> displayItems = new ArrayList<>();//用户和机器对话列表   实际展示的数据
    /**
     * Filled by requestAnswer from the latest non-sensitive rows only when empty, then kept across
     * sends; trimRequestHistory cuts it before every request.
     */
    List<StreamInfo> requestList = new ArrayList<>();                            //请求保存问题的列表  标注：先提问，后回答
    /**
     * Set true just before sendChat and cleared by StreamCallback on the first data event, the end
     * or an error; volatile so those callback writes are seen here.
     */
    volatile boolean requesting = false;//是否请求中

    /**
     * Starts true and is recomputed on every nested scroll; onScrollBottomEvent reads it.
     */
    private boolean nearBottom = true;//滑动recycler_view 在底部

    /**
     * Caps how many of the latest rows requestAnswer copies into requestList.
     */
    private final int historyLimit = 20;//历史对话限制条数
    /**
     * Above this many rows requestAnswer refuses to send and offers to clear instead.
     */
    private final int maxRecords = 500;//聊天记录条数上限
    private String title;
    /**
     * JSON array text read in loadChatData; the value "[]" is treated as no history, which allows
     * the preset first exchange.
     */
    String savedChatData = null;
    private SendBottomAdapter sendBottomAdapter;
    /**
     * Set by the stop button or stopAnswer and reset by showStopButton or the adapter's onStart;
     * StreamCallback.onStreamEnd reads it to end the answer state.
     */
    boolean stopRequested = false;

    /**
     * Single "load" placeholder row, created once and reused so later remove(loadingItem) calls on
     * the adapter data and requestList target it.
     */
    StreamInfo loadingItem;


    /**
     * Reads the title and tool from arguments and the saved history, then picks the starting
     * state: with example questions it lists them and leaves history unrestored, otherwise it
     * restores history. It needs chatAdapter and sendBottomAdapter from setupViews, and stopAnswer
     * calls it again after clearing.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void loadChatData() {

        Bundle arguments = getArguments();
        if (arguments != null) {
            title = arguments.getString("TITLE");
            toolsBean = arguments.getParcelable("TEXT");
            savedChatData = SPUtils.getDecryption("chat_data2", title, "[]");
            if (toolsBean.getQuestionList() != null && !toolsBean.getQuestionList().isEmpty()) {
                //聊天界面第一个固定语句或展示消息列表 显示||隐藏
                mChatExpLl.setVisibility(View.VISIBLE);

                //示例问题列表
                ChatExpressionAdapter expressionAdapter = new ChatExpressionAdapter();
                expressionAdapter.setOnItemClickListener((adapterChat, view, position) -> onExpressionClick(expressionAdapter, adapterChat, view, position));
                expressionAdapter.setList(toolsBean.getQuestionList());
                mChatExpRv.setAdapter(expressionAdapter);
                mChatExpRv.setLayoutManager(new LinearLayoutManager(requireContext()));

                mInputEt.setHint("向AI提问");

            } else {
                mChatExpLl.setVisibility(View.GONE);

                //还原聊天记录
                mInputEt.setHint("想和我聊点什么？");
                restoreHistory();
            }

            //没有聊天记录时展示预设的问答
            if (!StringUtil.isEmpty(toolsBean.firstContent) && "[]".equals(savedChatData)) {
                // Reached only when the tool has a preset first question and nothing is saved. A
                // fake question and the placeholder are shown, and after 650 ms
                // showAssistantMessage swaps the placeholder for secondContent, with no request
                // and no coin check.
                if (!StringUtil.isEmpty(toolsBean.firstContent)) {
                    StreamInfo questionInfo = new StreamInfo("user");
                    questionInfo.setContent(toolsBean.firstContent);
                    displayItems.add(questionInfo);
                }

                if (loadingItem == null) {
                    loadingItem = new StreamInfo("load");
                }

                displayItems.add(loadingItem);
                chatAdapter.notifyDataSetChanged();

                postRunnableDelayed(new Runnable() {
                    @Override
                    public void run() {
                        StreamInfo assistantInfo = new StreamInfo("assistant");
                        assistantInfo.setContent(toolsBean.secondContent);
                        showAssistantMessage(assistantInfo);
                    }
                }, 650);


            }

            // The description is shown only when set and different from the stock prompt text; the
            // leading spaces indent it.
            if (StringUtil.isNotEmpty(toolsBean.getDesc()) && !"你现在需要做些什么呢? 可以尝试这样问我".equals(toolsBean.getDesc())) {
                mExpSubNameTv.setText("       " + toolsBean.getDesc());
            }

        }
        //防止空的情况
        if (StringUtil.isEmpty(title)) {
            // The title is the SPUtils key for saving and goes into the role text of every
            // request, so an empty title falls back to "chat".
            title = "chat";
        }

        //拓展功能的键盘列表
        sendBottomAdapter.setList(getSendBottomItems());

    }


    //示例问题点击事件
    private void onExpressionClick(ChatExpressionAdapter expressionAdapter, BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Tapped example questions pass through the same checks in sendMessage as typed input.
        TextBean textBean = expressionAdapter.getItem(position);
        sendMessage(textBean.content);
    }


    /**
     * Gate order: a repeat within 2000 ms or any active request or answer shows a toast, then
     * login is checked, then coins for non-VIP users, then the question's length. Only after all
     * four pass are the question and placeholder added.
     */
    private void sendMessage(String input) {
        if (Utils.isFastDoubleClick(2000) || requesting || chatAdapter.isAnswering() || chatAdapter.isLoading()) {
            showTextToast("思考中，请稍后尝试");
            return;
        }

        if (!UserInfoManager.getInstance().isLoggedIn()) {
            Utils.goLogin(requireActivity());
            return;
        }

        if (!ChargeManager.getInstance().isVip() && CoinManager.getInstance().getCoinCount() <= 0) {
            // 试用流程
            showToastResId(R.string.trial_procedure);
            Utils.goCharge(getActivity());
            return;

        }


        StreamInfo questionInfo = new StreamInfo("user");
        questionInfo.setContent(input);
        // The limit is measured on the question serialized as JSON, so the role field and escaped
        // characters count toward the 2000 characters along with the text.
        if (GsonUtils.beanToJson(questionInfo).length() > 2000) {
            showTextToast("请精简提问内容后重试");
            return;
        }
        // The question and then the placeholder are appended, so the placeholder is the last row;
        // ResponseHandler later overwrites the row at getItemCount() - 1 with the answer.
        displayItems.add(questionInfo);
        chatAdapter.notifyItemInserted(displayItems.size() - 1);
        if (loadingItem == null) {
            loadingItem = new StreamInfo("load");
        }
        displayItems.add(loadingItem);
        chatAdapter.notifyItemInserted(displayItems.size() - 1);
        //滚动到底部
        scrollToBottom();

        // Shows the stop button and clears any earlier stop flag before the new request starts.
        showStopButton();
        //触发请求
        requestAnswer(questionInfo);
    }

    //滚动到底部
    private void scrollToBottom() {
        if (null == mRecyclerView) {
            return;
        }

        // Posting lets the scroll run after the current main-thread work, so rows just inserted
        // are counted.
        mRecyclerView.post(() -> doScrollToBottom());
    }

    //接收截图返回出来的裁剪后的文本
    private void fillCroppedText() {
        // An empty "crop_txt" value leaves the input as it was, and the cursor then moves to the
        // end of whatever text is there.
        String text = SPUtils.get("crop_txt", "");
        if (StringUtil.isNotEmpty(text)) {
            mInputEt.setText(text);
        }

        int length = mInputEt.getText().toString().length();
        if (length < 0) {
            length = 0;
        }
        mInputEt.setSelection(length);
    }

    private void doScrollToBottom() {
        // 当前位置不是最后一项时滚动到最后一项
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        // Example: with 12 rows and the last visible at index 9, the list jumps to index 11; if
        // index 11 is already visible no list scroll is issued, but the nested scroll view is
        // still moved to its end.
        int position = layoutManager.findLastVisibleItemPosition();
        // 获取Item总数
        int l = chatAdapter.getItemCount() - 1;

        if (position != l) {
            mRecyclerView.scrollToPosition(l);
        }

        // 滚动到底部
        mNestedScrollView.post(this::scrollNestedDown);
    }


    @SuppressLint("NotifyDataSetChanged")
    private void showAssistantMessage(StreamInfo assistantInfo) {
        // Used for the preset answer: removes the placeholder, appends the answer and refreshes
        // the whole list because two rows changed.
        if (chatAdapter == null) {
            return;
        }

        //1.移除第一条加载状态
        if (loadingItem != null) {
            chatAdapter.removeItem(loadingItem);
        }

        //2. 添加第一条回复
        chatAdapter.addItem(assistantInfo);

        chatAdapter.notifyDataSetChanged();
    }


    //删除上面单个的
    private void deleteMessage(int position, ResPopupDialog popup, View button) {
        // Uses the same busy check as the other menu actions. The row leaves requestList before
        // the adapter data, because once the data shrinks, displayItems.get(position) would return
        // the next row; the shortened list is then saved.
        if (!requesting && !chatAdapter.isAnswering() && !chatAdapter.isLoading()) {
            requestList.remove(displayItems.get(position));
            chatAdapter.getData().remove(position);
            chatAdapter.notifyDataSetChanged();
            // 存储数据
            SPUtils.putEncryption("chat_data2", title, GsonUtils.beanToJson(chatAdapter.getData()));
            popup.dismiss();
            showTextToast("删除成功");
        } else {
            showTextToast("思考中，请稍后尝试");
        }
    }


    /**
     * Cleans the history and returns its JSON. A run of same-role entries is cut to its last
     * entry: roles [user, assistant, assistant, user] lose index 1 and become [user, assistant,
     * user]. If the JSON reaches 2000 characters, or the count is even, the oldest entry is
     * dropped and the method runs again, so it returns with an odd count whose JSON is under 2000
     * characters, or with an empty list.
     */
    private String trimRequestHistory() {
        //对话顺序：question 要与 assistant 交替
        // 找到 "role" 值相同的重叠项并删除， 保留后面的消息 去重
        for (int i = 0; i < requestList.size(); i++) {
            if (i > 0 && requestList.get(i).getRole().equals(requestList.get(i - 1).getRole())) {
                int j = 1;
                while (i + j < requestList.size() && requestList.get(i + j).getRole().equals(requestList.get(i).getRole())) {
                    j++;
                }
                requestList.subList(i - 1, i + j - 1).clear();
                if (i + j < requestList.size()) {
                    i = i + j - 1;
                }
            }
        }
        String requestListToJson = GsonUtils.beanToJson(requestList);
        //超过2000时逐条移除最早的消息
        if (requestList.size() > 0 && requestListToJson.length() >= 2000) {
            // Each recursive call repeats the role cleanup and both checks on the shortened list
            // and returns that list's JSON.
            requestList.remove(0);
            requestListToJson = trimRequestHistory();
        }
        //条数为偶数时移除最早的一条，保证以提问结尾
        int i = requestList.size();
        if (i % 2 == 0 && i > 0) {
            requestList.remove(0);
            requestListToJson = trimRequestHistory();
        }
        Logger.log("mChatInfosRequest.size() = " + requestList.size());
        return requestListToJson;
    }

    /**
     * When the conversation has more than maxRecords rows, nothing is sent: the tip offers to
     * clear, position 1 (the second label, "确定") runs stopAnswer, which clears and reloads, and
     * either choice removes the placeholder.
     */
    private void requestAnswer(StreamInfo questionInfo) {
        //聊天记录过多时提示清空
        if (chatAdapter.getData() != null && chatAdapter.getData().size() > maxRecords) {
            Utils.showTip(requireActivity(), "聊天记录过多，建议清空重置？", "取消", "确定", new ItemClickListener() {
                @Override
                public void onItemsClick(int position) {
                    if (position == 1) {
                        stopAnswer();
                    }
                    chatAdapter.getData().remove(loadingItem);
                    chatAdapter.notifyDataSetChanged();
                }
            });
            return;
        }

        //加载历史记录
        if (chatAdapter.getData() != null && requestList.isEmpty()) {
            // The history is rebuilt from the last min(20, size) rows, oldest first, skipping rows
            // flagged sensitive; with 30 rows it reads indices 10 to 29. Those rows include the
            // new question and the placeholder, so the placeholder is removed next and the
            // question is already last, which the equality check uses to avoid adding it twice; on
            // later sends the kept list gets the question appended.
            int size = chatAdapter.getData().size();
            int number = Math.min(historyLimit, size);
            for (int i = number; i > 0; i--) {
                //过滤被标记为敏感的消息
                StreamInfo item = chatAdapter.getItem(size - i);
                if (!item.isSensitiveWords()) {
                    requestList.add(chatAdapter.getItem(size - i));
                }
            }
        }
        //去掉加载的状态
        requestList.remove(loadingItem);

        //先判断添加的item是不是上一个刚添加的 去重
        boolean containsTheSame = questionInfo.equals(requestList.get(requestList.size() - 1));
        if (!containsTheSame) {
            requestList.add(questionInfo);
        }

        //整理请求历史
        String requestListToJson = trimRequestHistory();

        // 聊天界面停止
        chatAdapter.endAnswer();
        // 显示停止标记
        chatAdapter.setAnswering(true);
        // The input is cleared and the keyboard hidden before the call; requesting stays true
        // until StreamCallback reports data, the end or an error.
        mInputEt.setText("");
        hideKeyboard(mInputEt);
        requesting = true;


        // Content starts null; ResponseHandler treats null content as the first chunk, which
        // triggers the coin deduction and adds the answer to requestList.
        StreamInfo answerInfo = new StreamInfo("assistant");//机器回复实体
        streamClient = AigcService.getInstance();
        // streamClient is kept so onDestroy can cancel this request; the role text is "你是"
        // followed by the title.
        streamClient.sendChat(requireActivity(), requestListToJson, "你是" + title, new StreamCallback(this, answerInfo, questionInfo));

    }


    private AigcService streamClient;

    /**
     * Returned by the keyboard listener registration in setupViews and released in onDestroyView.
     */
    private Unregistrar keyboardUnregistrar;

    /**
     * 显示停止按钮并重置终止状态
     */
    private void showStopButton() {
        tvStopAnswer.setVisibility(View.VISIBLE);
        stopRequested = false;
    }

    /**
     * Copies the stored content of the item at the position, unlike collectMessage, which reads
     * the text shown in the row.
     */
    private void copyMessage(int position, ResPopupDialog popup, View button) {
        if (!requesting && !chatAdapter.isAnswering() && !chatAdapter.isLoading()) {
            StreamInfo streamInfo = chatAdapter.getItem(position);
            String content = streamInfo.getContent();
            ClipboardHelper.getInstance(getActivity()).copyToClipboard(getActivity(), content);
            popup.dismiss();
        } else {
            showTextToast("思考中，请稍后尝试");
        }
    }

    /**
     * Reads the text shown in the row's content_tv, not the list item. The lookup and insert run
     * on ThreadManager, and only the popup dismissal is sent back to the main thread.
     * Duplicates are detected by exact content.
     */
    private void collectMessage(View anchor, ResPopupDialog popup, View button) {
        if (requesting || chatAdapter.isAnswering() || chatAdapter.isLoading()) {
            showTextToast("思考中，请稍后尝试");
            return;
        }

        TextView content_tv = anchor.findViewById(R.id.content_tv);
        String content = content_tv.getText().toString();

        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                HistoryRecord record = AppDatabase.getDatabase().findRecordByContent(content);
                Logger.log("rrrcccddd:" + record);

                if (record == null) {
                    FavoriteRecords record2 = new FavoriteRecords();
                    record2.record = content;
                    AppDatabase.getDatabase().insertRecord(record2);
                    showTextToast("收藏成功");
                    // The popup may have closed while the database work ran, so it is dismissed
                    // only if still showing.
                    postRunnable(() -> {
                        if (popup != null && popup.isShowing()) {
                            popup.dismiss();
                        }

                    });
                } else {
                    showTextToast("请勿重复收藏!");
                }
            }
        });


    }


    private void clearAllChats(ResPopupDialog popup, View button) {
        // Clearing also overwrites the saved conversation and empties requestList, so it is
        // refused while a request or answer is active.
        if (requesting || chatAdapter.isAnswering() || chatAdapter.isLoading()) {
            showTextToast("思考中，请稍后尝试");
            return;
        }
        clearChat();
        popup.dismiss();
        showTextToast("清空成功");
    }


    /**
     * Runs only when the tool has no example questions. Saved data with no user-role entry is
     * reset to "[]" and not shown; otherwise all parsed rows are appended to displayItems and the
     * list scrolls to the end 200 ms later.
     */
    private void restoreHistory() {
        if (!"[]".equals(savedChatData)) {
            if (!savedChatData.contains("\"role\":\"user\"")) {
                SPUtils.putEncryption("chat_data2", title, "[]");
                return;
            }

            displayItems.addAll(GsonUtils.jsonToList(savedChatData, StreamInfo.class));
            chatAdapter.notifyDataSetChanged();

            postRunnableDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollToBottom();
                }
            }, 200);
        }
    }

    /** Resets the conversation (the host's reset action): the same as clearing it. */
    public void reset() {
        clearChat();
    }

    /**
     * Empties both the adapter data and requestList, then saves the emptied data under the title.
     */
    private void clearChat() {
        chatAdapter.getData().clear();
        requestList.clear();
        chatAdapter.notifyDataSetChanged();
        SPUtils.putEncryption("chat_data2", title, GsonUtils.beanToJson(chatAdapter.getData()));
    }


    /**
     * 应用消息开始并处理流式回复
     */
    final void applyMessageStart(JSONObject object, StreamInfo answerInfo) throws JSONException {
        // 停止打字效果
        chatAdapter.cancelTyping();

        // 获取消息内容
        String message = object.getString("message");

        // 设置回复信息
        answerInfo.setContent(message.substring(0, 1));
        // Used for the 406 reply: the first character replaces the placeholder row in place, and
        // the rest is typed 50 ms later by appendStreamText.
        chatAdapter.getData().set(chatAdapter.getItemCount() - 1, answerInfo);

        // 延迟后开始流式文本
        postRunnableDelayed(() -> appendStreamText(message), 50);
    }

    /**
     * 附加流式文本
     */
    private void appendStreamText(String message) {
        // The row is rebound first so it shows answerInfo instead of the placeholder; typing then
        // starts at the second character, since the first is already set.
        chatAdapter.notifyItemChanged(chatAdapter.getItemCount() - 1);
        chatAdapter.appendText(message.substring(1), chatAdapter.getItemCount() - 1);
    }


    /**
     * Stores the title and tool under "TITLE" and "TEXT", the keys loadChatData reads back.
     */
    public static ChatFragment newInstance(String title, TextBean text) {
        Bundle args = new Bundle();
        ChatFragment fragment = new ChatFragment();
        args.putString("TITLE", title);
        args.putParcelable("TEXT", text);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The RxBus registration here pairs with the unregister in onDestroy; setupViews needs the
        // bound views, so it runs after ButterKnife.bind.
        View root = inflater.inflate(R.layout.fragment_chat_old, null);
        ButterKnife.bind(this, root);
        RxBus.get().register(this);
        setupViews();

        return root;
    }

    @Override
    public void onDestroyView() {
        // The keyboard listener is registered on the activity, so it is removed together with the
        // view to stop callbacks into views that are gone.
        if (keyboardUnregistrar != null) {
            keyboardUnregistrar.unregister();
            keyboardUnregistrar = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Stops the typing effect and cancels the pending stream so no handler keeps writing to
        // this fragment's adapter.
        super.onDestroy();
        //停止移除打字机效果
        chatAdapter.cancelTyping();
        RxBus.get().unregister(this);

        if (streamClient != null) {
            streamClient.cancelRequest();
        }
    }

    /**
     * Creates both adapters before loadChatData runs at the end, because loadChatData fills
     * sendBottomAdapter and notifies chatAdapter.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setupViews() {
        //拓展功能的键盘列表
        sendBottomAdapter = new SendBottomAdapter();
        sendBottomAdapter.setOnItemClickListener(sendBottomClickListener);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(requireContext(), 4);
        sendBottomRecycler.setLayoutManager(gridLayoutManager);
        sendBottomRecycler.setAdapter(sendBottomAdapter);

        //机器聊天的界面
        chatAdapter = new ChatAdapter(requireContext());
        //机器回答完一条消息之后的回调
        chatAdapter.setResultListener(new ResultListener() {
            @Override
            public void onClose() {
                // Skipped while a request still waits for its first stream event.
                if (!requesting) {
                    // 存储数据
                    SPUtils.putEncryption("chat_data2", title, GsonUtils.beanToJson(chatAdapter.getData()));
                    // 更新adapter
                    chatAdapter.notifyItemChanged(chatAdapter.getItemCount() - 1);
                }
            }
        });

        chatAdapter.setData(displayItems);
        chatAdapter.setOnItemChildClickListener(R.id.del_tv, new BaseRecyclerAdapter.OnItemChildClickListener() {
            @Override
            @SuppressLint("NotifyDataSetChanged")
            public void onItemChildClick(RecyclerView recyclerView, View itemView, int position) {
                // Swipe-menu delete follows the same rules as deleteMessage, removing from
                // requestList before the positions shift, then closes the open swipe menu.
                if (!requesting && !chatAdapter.isAnswering() && !chatAdapter.isLoading()) {
                    requestList.remove(displayItems.get(position));
                    chatAdapter.getData().remove(position);
                    chatAdapter.notifyDataSetChanged();
                    // 存储数据
                    SPUtils.putEncryption("chat_data2", title, GsonUtils.beanToJson(chatAdapter.getData()));

                    mRecyclerView.closeMenu();
                } else {
                    showTextToast("思考中，请稍后尝试");
                }

            }
        });
        chatAdapter.setOnItemLongClickListener(new BaseRecyclerAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(RecyclerView recyclerView, View itemView, int position) {
                showMessageMenu(itemView, position);
                // Returning false leaves the long press unconsumed by this listener.
                return false;
            }
        });
        // The adapter reports stream start and stop; on stop the button is hidden only when the
        // adapter is no longer answering.
        chatAdapter.setStreamListener(new ChatAdapter.StreamListener() {
            @Override
            public void onStart() {
                tvStopAnswer.setVisibility(View.VISIBLE);
                stopRequested = false;
            }

            @Override
            public void onStop() {
                if (!chatAdapter.isAnswering()) {
                    tvStopAnswer.setVisibility(View.GONE);
                }
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        // Stacking from the end keeps a short conversation against the bottom, next to the input.
        layoutManager.setStackFromEnd(true);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(chatAdapter);

        mNestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) this::onNestedScrollChanged);

        mSendIv.setImageResource(R.mipmap.icon_add);
        // The tag records the icon state because an ImageView cannot report its resource. Typing
        // switches the icon to send without changing the tag, and onViewClicked sends non-empty
        // input without reading the tag.
        mSendIv.setTag(R.mipmap.icon_add);

        //监听文本输入框的内容变化
        mInputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    mSendIv.setImageResource(R.mipmap.icon_send);
                } else {
                    mSendIv.setImageResource(R.mipmap.icon_add);
                    mSendIv.setTag(R.mipmap.icon_add);
                }
            }
        });

        // Keyboard visibility drives the send icon and the extras panel through
        // onKeyboardVisibilityChanged.
        keyboardUnregistrar = KeyboardVisibilityEvent.INSTANCE.registerEventListener(requireActivity(), this::onKeyboardVisibilityChanged);

        loadChatData();
    }

    private void onKeyboardVisibilityChanged(boolean visible) {
        if (visible) {
            // On show, the extras panel hides, the list scrolls to the end and focus returns to
            // the input 200 ms later; on hide, the add icon comes back only if the input is empty.
            mSendIv.setImageResource(R.mipmap.icon_send);
            sendBottomRecycler.setVisibility(View.GONE);
            scrollToBottom();
            postRunnableDelayed(new Runnable() {
                @Override
                public void run() {
                    mInputEt.requestFocus();
                }
            }, 200);
        } else {
            if (mInputEt.getText().length() > 0) {
                return;
            }

            mSendIv.setImageResource(R.mipmap.icon_add);
            mSendIv.setTag(R.mipmap.icon_add);
        }
    }

    @OnClick({R.id.m_send_iv, R.id.photo_fetch_iv, R.id.tv_stop_answer})
    public void onViewClicked(View view) {
        // The network check comes first, so even opening the extras panel needs a connection.
        if (view.getId() == R.id.m_send_iv) {
            // 网络检查
            if (!Utils.isHasNet(getActivity())) {
                showTextToast("没有网络哦，请先联网~");
                return;
            }

            //  获取输入框内容并去除首尾空格
            String input = mInputEt.getText().toString().trim();
            // Empty input toggles the extras panel: with the cancel icon it closes, otherwise it
            // opens, hiding the keyboard first only when the tag is the add icon.
            if (StringUtil.isEmpty(input)) {
                //判断图标状态
                if ((int) mSendIv.getTag() == R.mipmap.icon_cancel) {
                    sendBottomRecycler.setVisibility(View.GONE);
                    mSendIv.setImageResource(R.mipmap.icon_add);
                    mSendIv.setTag(R.mipmap.icon_add);
                } else {
                    if ((int) mSendIv.getTag() == R.mipmap.icon_add) {
                        //正常键盘收起
                        hideKeyboard(mInputEt);
                    }
                    sendBottomRecycler.setVisibility(View.VISIBLE);
                    mSendIv.setImageResource(R.mipmap.icon_cancel);
                    mSendIv.setTag(R.mipmap.icon_cancel);
                }

            } else {
                sendBottomRecycler.setVisibility(View.GONE);
                sendMessage(input);
            }

        } else if (view.getId() == R.id.photo_fetch_iv) {
            CommonDialogs.showPhotoDialog(requireActivity());
        } else if (view.getId() == R.id.tv_stop_answer) {
            // Stopping is refused until the first stream event clears requesting; after that it
            // cancels queued runnables, keeps the text typed so far, cancels the stream and ends
            // the answer state.
            if (requesting) {
                showTextToast("思考中，请稍后尝试");
            } else {
                // 设置停止标记
                stopRequested = true;
                tvStopAnswer.setVisibility(View.GONE);

                //1.取消所有延迟任务
                cancelAllRunnables();

                // 移除打字机效果，直接停留上次的效果
                chatAdapter.cancelTyping();

                //2.断开请求流
                AigcService.getInstance().cancelRequest();
                // 结束回答状态
                chatAdapter.endAnswer();
            }
        }

    }

    /**
     * Delete and copy act on the long-pressed position, collect reads the anchor row's text, and
     * clear-all empties everything; the popup is anchored to the row's head_iv.
     */
    private void showMessageMenu(View anchor, int position) {
        //添加监听
        new ResPopup.Builder(requireContext())
                .setAnimStyle(R.style.IOSAnimStyle)
                .addButton(R.id.del_tv, (popup, button) -> deleteMessage(position, popup, button))
                .addButton(R.id.copy_tv, (popup, button) -> copyMessage(position, popup, button))
                .addButton(R.id.del_all_tv, (popup, button) -> clearAllChats(popup, button))
                .addButton(R.id.collect_tv, (popup, button) -> collectMessage(anchor, popup, button))
                .setGravity(Gravity.BOTTOM)
                .show(anchor.findViewById(R.id.head_iv));
    }

    private void scrollNestedDown() {
        mNestedScrollView.fullScroll(View.FOCUS_DOWN);
    }

    /**
     * Example: content height 3000, view height 1000 and scrollY 1950 give 3000 - 1000 - 1950 =
     * 50, which is within 100, so nearBottom becomes true.
     */
    private void onNestedScrollChanged(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        //默认打开页面时在底部 所以要提前赋值
        //nearBottom 距底部 100 范围内算在底部
        nearBottom = (v.getChildAt(0).getHeight() - v.getHeight() - scrollY) <= 100;
    }

    //底部键盘列表：拓展功能的键盘列表
    public List<SendBottomBean> getSendBottomItems() {
        // Indices here must match the switch in sendBottomClickListener, where 0 opens the photo
        // dialog and 1 opens FavoriteRecordsActivity; the loop count 2 must match both arrays.
        List<SendBottomBean> sendBottomItems = new ArrayList<>();
        int[] images = new int[]{R.mipmap.icon_identify, R.mipmap.icon_collect};
        String[] titles = new String[]{"图片识别", "收藏记录"};

        for (int i = 0; i < 2; i++) {
            SendBottomBean item = new SendBottomBean();

            item.setSendBottomPic(images[i]);
            item.setSendBottomTitle(titles[i]);
            sendBottomItems.add(item);
        }
        return sendBottomItems;
    }

    // 定义键盘列表项的点击事件监听器
    OnItemClickListener sendBottomClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
            switch (position) {
                case 0:
                    CommonDialogs.showPhotoDialog(requireActivity());
                    break;
                case 1:
                    startActivity(new Intent(requireContext(), FavoriteRecordsActivity.class));
                    break;
            }
        }
    };


    /**
     * Auto-scroll happens only when the user is already near the bottom, so reading older messages
     * is not interrupted.
     */
    public void onScrollBottomEvent() {
        if (nearBottom) {
            scrollToBottom();
        }
    }

    /**
     * RxBus events tagged "refresh" arrive on the main thread; "SCROLL_BOTTOM" asks for a
     * conditional scroll, "camera_sysc" pulls in cropped text, and other types are ignored.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {
            @Tag("refresh")
    })
    public void onRefresh(RefreshEvent event) {
        String tagType = event.type;

        if ("SCROLL_BOTTOM".equals(tagType)) {
            onScrollBottomEvent();
        } else if ("camera_sysc".equals(tagType)) {
            fillCroppedText();
        }
    }

    /**
     * 停止回答
     */
    public void stopAnswer() {
        // Stops a running answer only when the stop button is visible, but always clears the
        // conversation and reloads the starting state; requestAnswer calls it when the user agrees
        // to clear an oversized history.
        if (tvStopAnswer.getVisibility() == View.VISIBLE) {
            // 设置停止标记
            stopRequested = true;
            tvStopAnswer.setVisibility(View.GONE);


            //1.取消所有延迟任务
            cancelAllRunnables();

            // 移除打字机效果，直接停留上次的效果
            chatAdapter.cancelTyping();

            //2.断开请求流
            AigcService.getInstance().cancelRequest();

            // 结束回答状态
            chatAdapter.endAnswer();
        }

        clearChat();
        loadChatData();
    }


}
