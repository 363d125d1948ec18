/*
 * Lets the user rewrite one paragraph of a saved write-up. It loads the WriteInfo for a topic
 * index and finds the paragraph by ID. On commit or random request it checks the write allowance,
 * then sends the original text and a requirement as a chat request. The reply goes as a Message to
 * messageHandler. On success the handler prepends the new text as a change of that paragraph,
 * saves the WriteInfo, posts a refresh event and closes; error replies become tip dialogs.
 * initView() sets inputText and onViewClicked() sets requirement, and requestRewrite() relies on
 * both.
 */
package com.qj.aicze.xzui.activity.home;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;
import com.qj.aicze.api.requests.ChatRequests;
import com.qj.aicze.callback.ActionListener;
import com.qj.aicze.callback.UrlCallback;
import com.qj.aicze.manager.CoinManager;
import com.qj.aicze.manager.WriteManager;
import com.qj.aicze.R;
import com.qj.aicze.manager.bean.ParagraphInfo;
import com.qj.aicze.manager.bean.WriteInfo;
import com.qj.aicze.network.bean.ChatInfo;
import com.qj.aicze.network.bean.ParamsInfos;
import com.qj.aicze.utils.CommonSetting;
import com.qj.aicze.utils.StringUtil;
import com.qj.aicze.utils.Utils;
import com.qj.aicze.utils.rxbus.RefreshEvent;
import com.qj.aicze.xzui.BaseActivity;
import com.qj.baseutils.util.ToastUtils;

import java.util.ArrayList;

public class ReParagraphActivity extends BaseActivity {


    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_input_et)
    EditText mInputEt;

    /**
     * Read from the Intent's "id" extra; 0 when the extra is absent.
     */
    int paragraphId;
    String inputText;
    /**
     * Set just before each request by the commit or random button; the reply handler reads it
     * again for the new change and for the violation tip.
     */
    String requirement;
    WriteInfo writeInfo;
    /**
     * Index of the matched paragraph inside writeInfo.paragraphs; stays 0 when no ID matches.
     */
    int paragraphPosition;
    ParagraphInfo paragraph;
    int topicIndex;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_re_paragraph;
    }

    @Override
    protected void initView() {
        Utils.setStatusBar(this, mRootLl);

        mTitleTv.setText("重写段落");

        paragraphId = getIntent().getIntExtra("id", 0);
        inputText = getIntent().getStringExtra("input");

        topicIndex = getIntent().getIntExtra("index", 0);
        // The store key is built from the index, e.g. index 2 reads "topic_2", while saveWriteInfo
        // later receives the plain index.
        writeInfo = WriteManager.getInstance().getWriteInfo("topic_" + topicIndex);
        // There is no break, so if several paragraphs share the ID the last match wins.
        for (int i = 0; i < writeInfo.paragraphs.size(); i++) {
            if (paragraphId == writeInfo.paragraphs.get(i).id) {
                paragraphPosition = i;
                paragraph = writeInfo.paragraphs.get(i);
            }
        }
    }

    @OnClick({R.id.m_cancle_tv, R.id.m_commit_tv, R.id.m_random_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_cancle_tv:
                finish();
                break;
            case R.id.m_commit_tv:
                requirement = mInputEt.getText().toString();
                // Blank or whitespace-only input is rejected before any allowance check or
                // request.
                if (StringUtil.isEmptyTrim(requirement)) {
                    ToastUtils.showTextToast(this, "请输入要求，进行重写!");
                    return;
                }
                checkWriteAllowance();
                break;
            case R.id.m_random_tv:
                // The random button skips the input box and sends a fixed requirement string
                // instead.
                requirement = "随机生成";
                checkWriteAllowance();
                break;
        }
    }

    private void checkWriteAllowance() {
        // The configured limit and count decide the outcome; only onSuccess starts the rewrite.
        Utils.writeRequestHelp(CommonSetting.instance().getAIWriteLimit(), CommonSetting.instance().getAIWriteNum(), new ActionListener() {
            @Override
            public void onFailed(int code) {
                // Codes 3 and 5 show different messages, but both open the charge screen; any
                // other failure code does nothing visible.
                if (code == 3) {
                    ToastUtils.showToast(ReParagraphActivity.this, R.string.today_trial_procedure);
                    //去充值
                    Utils.goCharge(ReParagraphActivity.this);
                } else if (code == 5) {
                    ToastUtils.showToast(ReParagraphActivity.this, R.string.trial_procedure);
                    Utils.goCharge(ReParagraphActivity.this);
                }
            }

            @Override
            public void onSuccess(int code) {
                requestRewrite();
            }
        });
    }

    private void requestRewrite() {
        // On the 200 path this dialog stays up until messageHandler handles the result; the other
        // reply paths close it inside the callback.
        showProgress("创作中...");
        ParamsInfos paramsInfos = new ParamsInfos();
        paramsInfos.promptId = "251";

        paramsInfos.content = "";
        // Order matters: the original paragraph text goes first, the user's requirement second.
        paramsInfos.conditions = new ArrayList<>();
        paramsInfos.conditions.add(inputText);
        paramsInfos.conditions.add(requirement);
        ChatRequests.postCommandFive(ReParagraphActivity.this, "1009", new Gson().toJson(paramsInfos), 0, new UrlCallback() {
            @Override
            public void onSuccess(String json) {
                ChatInfo info = new Gson().fromJson(json, ChatInfo.class);
                if (info.code == 200) {
                    Message message = new Message();
                    message.what = 1000;
                    StringBuilder resultTxt = new StringBuilder();
                    // Results are joined with no separator, e.g. ["ab", "cd"] gives "abcd".
                    for (int i = 0; i < info.data.results.size(); i++) {
                        resultTxt.append(info.data.results.get(i));
                    }
                    message.obj = resultTxt.toString();
                    messageHandler.sendMessage(message);
                } else if (info.code == 400) {
                    // An empty server message is replaced by a default before the checks below.
                    if (StringUtil.isEmpty(info.message)) {
                        info.message = "服务器错误，请修改后重试!";
                    }
                    // Only this exact message maps to 3000, which quotes the user's requirement
                    // back; messages containing "timeout" get a fixed text, and the rest are shown
                    // as sent.
                    if (info.message.equals("请求内容不合法，请修改后重试!")) {
                        Message message = new Message();
                        message.what = 3000;
                        message.obj = requirement;
                        messageHandler.sendMessage(message);
                    } else if (info.message.contains("timeout")) {
                        Message message = new Message();
                        message.what = 2500;
                        message.obj = "服务器连接超时，请重试!";
                        messageHandler.sendMessage(message);
                    } else {
                        Message message = new Message();
                        message.what = 2500;
                        message.obj = info.message;
                        messageHandler.sendMessage(message);
                    }
                    dismissProgress();
                } else {
                    // Codes other than 200 and 400 show the server message as a toast, with no
                    // dialog.
                    ToastUtils.showTextToast(ReParagraphActivity.this, info.message);
                    dismissProgress();
                }
            }

            @Override
            public void onFailed(String code) {
                dismissProgress();
                // The reason, such as no network, is shown as a tip; an empty one shows none.
                if (StringUtil.isEmpty(code)) return;
                Message message = new Message();
                message.what = 2500;
                message.obj = code;
                messageHandler.sendMessage(message);
            }
        });
    }

    /**
     * Created without a Looper while the activity is constructed, so it handles messages on the
     * main thread whatever thread the request callbacks run on.
     */
    Handler messageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            // Results that arrive after the activity starts finishing are dropped, so no dialog
            // opens on a closing screen.
            if (isFinishing()) {
                return false;
            }
            if (msg.what == 1000) {
                String content = (String) msg.obj;
                dismissProgress();
                // A blank result counts as rejected content and is only reported; nothing is
                // saved.
                if (StringUtil.isEmptyTrim(content)) {
                    Utils.showTip(ReParagraphActivity.this, "创作内容违规，请重试!", "取消", "知道了", null);
                } else {
                    ParagraphInfo info = new ParagraphInfo();
                    info.require = requirement;
                    info.paragraph = content;
                    // The count is the character length as a string, e.g. a 120-char result stores
                    // "120".
                    info.number = "" + content.length();
                    // Inserting at 0 keeps the newest rewrite first in the paragraph's change
                    // list.
                    writeInfo.paragraphs.get(paragraphPosition).changes.add(0,info);
                    WriteManager.getInstance().saveWriteInfo(topicIndex,writeInfo);

                    // The event carries the topic index so subscribers to the "refresh" tag can
                    // reload that topic.
                    RefreshEvent event = new RefreshEvent("refresh_paragraph");
                    event.index = topicIndex;
                    RxBus.get().post("refresh", event);
                    finish();
                }
                // A coin is consumed for every 200 reply, including the blank one that saved
                // nothing.
                CoinManager.getInstance().consumeOneCoin();
            } else if (msg.what == 2500) {
                String error = (String) msg.obj;
                Utils.showTip(ReParagraphActivity.this, error, "取消", "知道了", null);
                dismissProgress();
            } else if (msg.what == 3000) {
                String text = (String) msg.obj;
                // Long requirements are shortened to their first and last six chars, e.g. 20 chars
                // gives chars 0-5, "...", then chars 14-19; up to 15 chars are quoted whole.
                if (text.length() > 15) {
                    Utils.showTip(ReParagraphActivity.this, "'" + text.substring(0, 6) + "..." + text.substring(text.length() - 6, text.length()) + "'以上内容含有违规，请修改后重试!", "取消", "知道了", null);
                } else {
                    Utils.showTip(ReParagraphActivity.this, "'" + text + "'以上内容含有违规，请修改后重试!", "取消", "知道了", null);
                }
            }
            // Returning false lets the Handler's own handleMessage run as well.
            return false;
        }
    });
}
