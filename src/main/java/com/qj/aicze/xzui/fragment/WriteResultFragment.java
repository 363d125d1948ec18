/*
 * Shows one AI-written essay, chosen by the index in its arguments, and lets the user swap any
 * paragraph for another stored version. On creation it loads the saved WriteInfo for that index.
 * If none exists, it checks usage limits and asks the chat service for a new essay, and the
 * handler splits the returned text into paragraphs, saves them and fills the list. Network
 * callbacks only post messages, so view changes happen in the handler. The paragraph dialog edits
 * the shared writeInfo, saves it and redraws the adapter. A refresh event with the same index
 * reloads from storage.
 */
package com.qj.aicze.xzui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.qj.aicze.R;
import com.qj.aicze.callback.ActionListener;
import com.qj.aicze.callback.ItemClickListener;
import com.qj.aicze.callback.SizeCallback;
import com.qj.aicze.callback.UrlCallback;
import com.qj.aicze.api.requests.ChatRequests;
import com.qj.aicze.manager.WriteManager;
import com.qj.aicze.manager.bean.ParagraphInfo;
import com.qj.aicze.manager.bean.WriteInfo;
import com.qj.aicze.network.bean.ChatInfo;
import com.qj.aicze.network.bean.ParamsInfos;
import com.qj.aicze.utils.CommonSetting;
import com.qj.aicze.utils.SPUtils;
import com.qj.aicze.utils.StringUtil;
import com.qj.aicze.utils.Utils;
import com.qj.aicze.utils.rxbus.RefreshEvent;
import com.qj.aicze.xzui.BaseFragment;
import com.qj.aicze.xzui.activity.home.ReWriteActivity;
import com.qj.aicze.xzui.activity.home.ShareWriteActivity;
import com.qj.aicze.xzui.adapter.ArticleAdapter;
import com.qj.aicze.xzui.dialog.RecordDialog;
import com.qj.baseutils.util.ToastUtils;

import java.util.ArrayList;

public class WriteResultFragment extends BaseFragment {

    @BindView(R.id.m_topic_tv)
    TextView mTopicTv;
    @BindView(R.id.m_number_tv)
    TextView mNumberTv;
    @BindView(R.id.m_article_lv)
    ListView mArticleLv;

    /**
     * Created in setupAdapter, so it is null until onCreateView has run; every later step that
     * redraws the list relies on it.
     */
    ArticleAdapter articleAdapter;

    /**
     * The essay being shown. It is null until loadWriteInfo finds a saved one or the handler
     * builds one from a new result, and it is changed in place when a paragraph version is chosen.
     */
    WriteInfo writeInfo;

    int index;//添加的第几个组

    /**
     * topic is read from preferences when generating and is what a rejected request reports back;
     * article holds the last raw generated text.
     */
    String topic;
    String article;


    /**
     * The index goes into the arguments rather than a field so it survives the fragment being
     * recreated by the system.
     */
    public static WriteResultFragment newInstance(int index) {
        WriteResultFragment writeFragment = new WriteResultFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        writeFragment.setArguments(bundle);
        return writeFragment;
    }

    private void setupAdapter() {

        if (getArguments() != null) {
            index = getArguments().getInt("index");
        }

        articleAdapter = new ArticleAdapter(getActivity());
        articleAdapter.setParagraphIndex(index);

        articleAdapter.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemsClick(int paragraphIndex) {
                RecordDialog recordDialog = new RecordDialog(getActivity());
                // The dialog lists every stored version of the tapped paragraph; its callback
                // reports which one the user picked and a state.
                recordDialog.setRecords(writeInfo.paragraphs.get(paragraphIndex).changes);

                recordDialog.setRecordListener(new SizeCallback() {
                    @Override
                    public void onSizeChanged(int changeIndex, int state) {

                        // Read before the paragraph is overwritten, because the total below is
                        // adjusted by the difference between the old and new counts.
                        int currparagraphWirdNumbers = Integer.parseInt(writeInfo.paragraphs.get(paragraphIndex).number);

                        //把当前的数据加入已选择的数据
                        writeInfo.paragraphs.get(paragraphIndex).paragraph = writeInfo.paragraphs.get(paragraphIndex).changes.get(changeIndex).paragraph;
                        writeInfo.paragraphs.get(paragraphIndex).require = writeInfo.paragraphs.get(paragraphIndex).changes.get(changeIndex).require;
                        writeInfo.paragraphs.get(paragraphIndex).number = writeInfo.paragraphs.get(paragraphIndex).changes.get(changeIndex).number;
                        // Total = total - (old - new). For example, a total of 700 with a
                        // 120-character paragraph replaced by a 150-character version gives 700 -
                        // (120 - 150) = 730.
                        writeInfo.numbers = (Integer.parseInt(writeInfo.numbers) - (currparagraphWirdNumbers - Integer.parseInt(writeInfo.paragraphs.get(paragraphIndex).number))) + "";
                        mNumberTv.setText(writeInfo.numbers + "字");//总字数

                        //保存本地
                        WriteManager.getInstance().saveWriteInfo(index, writeInfo);
                        // State 1 highlights the edited paragraph; any other state clears the
                        // highlight with -1.
                        if (state == 1) {
                            articleAdapter.setSelectedPosition(paragraphIndex);
                        } else {//重新选择去 刷新改段的当前数据
                            articleAdapter.setSelectedPosition(-1);
                        }

                        // The list is redrawn from writeInfo only after saving, so what is shown
                        // matches what was stored.
                        articleAdapter.setParagraphs(writeInfo.paragraphs);
                        articleAdapter.notifyDataSetChanged();
                    }
                });
                recordDialog.show();
            }
        });
        mArticleLv.setAdapter(articleAdapter);

        // Must come after the adapter is attached, since loading fills the adapter directly.
        loadWriteInfo();
    }

    private void loadWriteInfo() {
        // Looks the essay up under "topic_" plus the index; a miss means nothing is stored for
        // this index yet.
        writeInfo = WriteManager.getInstance().getWriteInfo("topic_" + index);

        if (writeInfo == null) {

            // Generation is gated by the configured write limit and count, and only onSuccess
            // starts a request. Codes 3 and 5 show a tip and open the charge screen; other failure
            // codes do nothing.
            Utils.writeRequestHelp(CommonSetting.instance().getAIWriteLimit(), CommonSetting.instance().getAIWriteNum(), new ActionListener() {
                @Override
                public void onFailed(int code) {
                    switch (code) {
                        case 3:
                            ToastUtils.showToast(getActivity(), R.string.today_trial_procedure);
                            Utils.goCharge(getActivity());

                            break;
                        case 5:
                            ToastUtils.showToast(getActivity(), R.string.trial_procedure);
                            Utils.goCharge(getActivity());
                            break;
                    }
                }

                @Override
                public void onSuccess(int textNumber) {
                    generateContent();
                }
            });
        } else {
            mTopicTv.setText(writeInfo.topic);
            mNumberTv.setText(writeInfo.numbers + "字");//总字数

            articleAdapter.setParagraphs(writeInfo.paragraphs);
            articleAdapter.notifyDataSetChanged();
        }

    }


    private void generateContent() {
        // The loading dialog stays up until a callback or the handler dismisses it; on a 200
        // response it is closed in the handler, not in the callback.
        showLoadingDialog("创作中...");
        // Falls back to a preset topic and word range when none is stored in preferences.
        topic = SPUtils.get("topic", "我的梦想");
        String wordNumber = SPUtils.get("topicNum", "600-800");

        mTopicTv.setText(topic);

        ParamsInfos paramsInfo = new ParamsInfos();
        paramsInfo.promptId = "250";
        paramsInfo.content = "";

        // The three conditions are read by position, so their order must stay topic, placeholder,
        // then word range with the 字 suffix.
        paramsInfo.conditions = new ArrayList<>();
        paramsInfo.conditions.add(topic);//第一个参数
        paramsInfo.conditions.add("暂无");//第二个参数
        paramsInfo.conditions.add(wordNumber + "字");//第三个参数

        ChatRequests.postCommandFive(getActivity(), "1009", new Gson().toJson(paramsInfo), 0, new UrlCallback() {
            @Override
            public void onSuccess(String response) {
                ChatInfo chatInfo = new Gson().fromJson(response, ChatInfo.class);

                if (chatInfo.code == 200) {//成功
                    Message message = new Message();
                    message.what = 1000;
                    StringBuilder tempSb = new StringBuilder();
                    // All result pieces are joined with no separator, so ["A\n", "B"] gives
                    // "A\nB". The text goes to the handler instead of being set on views here.
                    for (int i = 0; i < chatInfo.data.results.size(); i++) {
                        tempSb.append(chatInfo.data.results.get(i));
                    }
                    message.obj = tempSb.toString();
                    handler.sendMessage(message);
                } else if (chatInfo.code == 400) {
                    // An error with no message gets a default text before it is compared below.
                    if (StringUtil.isEmpty(chatInfo.message)) {
                        chatInfo.message = "服务器错误，请修改后重试!";
                    }

                    // Only this exact message reports the topic itself as rejected (code 3000). A
                    // message containing "timeout" is replaced by a fixed retry text, and anything
                    // else is shown as sent.
                    if (chatInfo.message.equals("请求内容不合法，请修改后重试!")) {//弹框
                        Message message = new Message();
                        message.what = 3000;
                        message.obj = topic;
                        handler.sendMessage(message);

                    } else if (chatInfo.message.contains("timeout")) {//弹框
                        Message message = new Message();
                        message.what = 2500;
                        message.obj = "服务器连接超时，请重试!";
                        handler.sendMessage(message);
                    } else {
                        Message message = new Message();
                        message.what = 2500;
                        message.obj = chatInfo.message;
                        handler.sendMessage(message);
                    }

                    dismissDialog();
                } else { //其他
                    // Responses other than 200 and 400 are only shown as a toast, with no tip
                    // dialog.
                    ToastUtils.showToast(getActivity(), chatInfo.message);
                    dismissDialog();
                }
            }

            @Override
            public void onFailed(String errorMessage) {
                dismissDialog();
                // The reason, such as no network, is shown as a tip; an empty one shows none.
                if (StringUtil.isEmpty(errorMessage)) return;
                Message message = new Message();
                message.what = 2500;
                message.obj = errorMessage;
                handler.sendMessage(message);
            }
        });
    }

    /**
     * Message codes: 1000 carries the generated text, 2500 a message to show, and 3000 the
     * rejected topic.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message message) {
            // A message that arrives after the activity is gone or finishing is dropped, so no
            // dialog or view is touched then.
            if (getActivity() == null || getActivity().isFinishing()) {
                return false;
            }

            if (message.what == 1000) {//成功
                String alreadyCreation = (String) message.obj;
                dismissDialog();
                // An empty result is treated as rejected content, and nothing is saved.
                if (StringUtil.isEmpty(alreadyCreation)) {
                    Utils.showTip(getActivity(), "创作内容违规，请重试!", "取消", "知道了", null);
                } else {
                    WriteResultFragment.this.article = alreadyCreation;
                    String[] strArr = article.split("\n");

                    //保存主题
                    writeInfo = new WriteInfo();
                    writeInfo.id = index + "";
                    // The total counts the whole raw text, including the first line and line
                    // breaks. For "T\nAB\n\nC" that is 7, while the paragraphs count 2 and 1.
                    writeInfo.numbers = WriteResultFragment.this.article.toString().length() + ""; //总字数
                    writeInfo.topic = topic;
                    writeInfo.paragraphs = new ArrayList<>();

                    for (int i = 0; i < strArr.length; i++) { //创建数据
                        // The first line never becomes a paragraph, and blank lines are skipped.
                        // Ids keep the split position, so in the example above the paragraphs get
                        // ids 1 and 3.
                        if (i == 0 || StringUtil.isEmpty(strArr[i])) { //等于0的时候 或者段落为空的时候
                            continue;
                        }

                        ParagraphInfo paragraphInfo = new ParagraphInfo();
                        paragraphInfo.id = i;
                        paragraphInfo.isShowChange = false;
                        paragraphInfo.require = ""; //要求
                        paragraphInfo.changes = new ArrayList<>();//存储所有的选择
                        //创建系统的 paragraphInfo

                        ParagraphInfo changeParagraphInfo = new ParagraphInfo();
                        // The first stored version is the generated text itself, so the record
                        // dialog has at least this one choice.
                        changeParagraphInfo.require = "随机生成";
                        changeParagraphInfo.paragraph = strArr[i];
                        changeParagraphInfo.number = strArr[i].length() + "";
                        paragraphInfo.changes.add(changeParagraphInfo);

                        paragraphInfo.paragraph = strArr[i];//当前获取到的段落
                        paragraphInfo.number = strArr[i].length() + "";//字数
                        writeInfo.paragraphs.add(paragraphInfo);
                    }

                    // Saved before the list is filled, so a later refresh event reloads the same
                    // data.
                    WriteManager.getInstance().saveWriteInfo(index, writeInfo);

                    mNumberTv.setText(writeInfo.numbers + "字");//总字数

                    articleAdapter.setParagraphs(writeInfo.paragraphs);
                    articleAdapter.notifyDataSetChanged();
                }

            } else if (message.what == 2500) {//失败
                String msg = (String) message.obj;
                Utils.showTip(getActivity(), msg, "取消", "知道了", null);
                dismissDialog();
            } else if (message.what == 3000) {
                String msg = (String) message.obj;
                // Long topics are cut to their first and last six characters; a 20-character topic
                // shows characters 1–6, "...", then characters 15–20.
                if (msg.length() > 15) {
                    Utils.showTip(getActivity(), "'" + msg.substring(0, 6) + "..." + msg.substring(msg.length() - 6, msg.length()) + "'以上内容含有违规，请修改后重试!", "取消", "知道了", null);
                } else {
                    Utils.showTip(getActivity(), "'" + msg + "'以上内容含有违规，请修改后重试!", "取消", "知道了", null);
                }
            }
            return false;
        }
    });

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_write_result, null);

        ButterKnife.bind(this, view);
        // Registered before setupAdapter so refresh events are received from the start; onDestroy
        // unregisters it.
        RxBus.get().register(this);
        // Runs after binding, because it uses the list view that bind just filled.
        setupAdapter();

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
        // Drops queued result messages so none are handled after the fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Subscribe(tags = {@Tag("refresh")}, thread = EventThread.MAIN_THREAD)
    public void onRefresh(RefreshEvent event) {
        // Other refresh types and other indexes are ignored. If nothing is stored for this index,
        // reloading starts a new generation.
        if (event.type.equals("refresh_paragraph")) {

            int event_index = event.index;
            if (index == event_index) {
                loadWriteInfo();
            }
        }
    }


    @OnClick({R.id.m_rewrite_tv, R.id.m_save_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_rewrite_tv:
                // The rewrite screen is opened without the index, unlike the save screen below.
                startActivity(new Intent(getActivity(), ReWriteActivity.class));
                break;
            case R.id.m_save_tv:
                Intent shareWriteActivity = new Intent(getActivity(), ShareWriteActivity.class);
                shareWriteActivity.putExtra("index", index);
                startActivity(shareWriteActivity);

                break;
        }
    }
}
