/*
 * Screen where the user enters a title and asks the server for an AI-written article. A commit
 * click checks the title and the write allowance, then calls requestArticle, which posts the
 * prompt and turns each server reply into a numbered message for the handler. The handler shows
 * tips for errors, or splits a successful article into paragraphs, stores it through WriteManager,
 * opens WriteResultActivity and spends one coin. The topic field is shared: it is set on commit
 * and read again when the article is saved.
 */
package com.qj.aicze.xzui.activity.home;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.qj.aicze.manager.CoinManager;
import com.qj.aicze.manager.WriteManager;
import com.qj.aicze.callback.ActionListener;
import com.qj.aicze.callback.UrlCallback;
import com.qj.aicze.api.requests.ChatRequests;
import com.qj.aicze.R;
import com.qj.aicze.manager.bean.ParagraphInfo;
import com.qj.aicze.manager.bean.WriteInfo;
import com.qj.aicze.network.bean.ChatInfo;
import com.qj.aicze.network.bean.ParamsInfos;
import com.qj.aicze.utils.CommonSetting;
import com.qj.aicze.utils.SPUtils;
import com.qj.aicze.utils.StringUtil;
import com.qj.aicze.utils.Utils;
import com.qj.aicze.xzui.BaseActivity;
import com.qj.baseutils.util.ToastUtils;

import java.util.ArrayList;

public class EditActivity extends BaseActivity {

    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_topic_et)
    EditText mTopicEt;
    /**
     * Title sent in the request and stored with the saved article; set in initView and again on
     * each commit.
     */
    String topic;

    /**
     * Last article text received through message 1000.
     */
    String resultText;



    /**
     * Handles both cancel and commit, since both ids are bound to this one method.
     */
    @OnClick({R.id.m_cancle_tv, R.id.m_commit_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.m_cancle_tv:
                finish();
                break;
            case R.id.m_commit_tv:

                topic = mTopicEt.getText().toString();
                if (StringUtil.isEmpty(topic)) {
                    ToastUtils.showToast(EditActivity.this, "标题为空，请重新编辑!");
                } else {

                    // The typed title goes to Utils.getTopicInfo, then topic is re-read from the
                    // "topic" preference with a default, so the request uses whatever that
                    // preference holds afterwards rather than the raw text.
                    Utils.getTopicInfo(topic);
                    topic = SPUtils.get("topic", "我的梦想");

                    int aiwriteLimit = CommonSetting.instance().getAIWriteLimit();
                    int writeNum = CommonSetting.instance().getAIWriteNum();
                    // The allowance check decides the path: onSuccess starts the request, while
                    // failure types 3 and 5 show their limit message and open the charge screen;
                    // any other failure type does nothing.
                    Utils.writeRequestHelp(aiwriteLimit, writeNum, new ActionListener() {
                        @Override
                        public void onSuccess(int type) {
                            requestArticle();
                        }

                        @Override
                        public void onFailed(int type) {
                            switch (type) {
                                case 3: {
                                    ToastUtils.showToast(EditActivity.this, R.string.today_trial_procedure);
                                    Utils.goCharge(EditActivity.this);
                                }
                                break;
                                case 5: {
                                    ToastUtils.showToast(EditActivity.this, R.string.trial_procedure);
                                    Utils.goCharge(EditActivity.this);
                                }
                                break;
                            }
                        }
                    });

                }
                break;
        }
    }

    /**
     * Builds the prompt and posts it; every outcome except a code other than 200 or 400 is
     * forwarded to the handler, which shows the dialogs.
     */
    private void requestArticle() {

        showProgress("创作中...");
        // Word range preference, appended with the unit suffix as the third condition, so the
        // default yields "600-800" plus that suffix.
        String topicNum = SPUtils.get("topicNum", "600-800");
        ParamsInfos paramsInfos = new ParamsInfos();
        paramsInfos.promptId = "250";
        // Content stays empty.
        paramsInfos.content = "";
        // Condition order is title, a fixed placeholder, then the word range; the 400 handling
        // below reads index 0 back as the title.
        paramsInfos.conditions = new ArrayList<>();
        paramsInfos.conditions.add(topic);
        paramsInfos.conditions.add("暂无");
        paramsInfos.conditions.add(topicNum + "字");

        ChatRequests.postCommandFive(EditActivity.this,
                "1009", new Gson().toJson(paramsInfos), 0, new UrlCallback() {
                    @Override
                    public void onSuccess(String result) {

                        ChatInfo chatInfo = new Gson().fromJson(result, ChatInfo.class);

                        // 200 sends the joined text as message 1000, 400 is sorted by its message
                        // text into 3000 (flagged content) or 2500 (tip), and any other code is
                        // toasted at once.
                        if (chatInfo.code == 200) {
                            Message message = new Message();
                            message.what = 1000;
                            StringBuilder stringBuilder = new StringBuilder();

                            // Result pieces are concatenated with no separator; line breaks come
                            // only from the pieces themselves.
                            for (int i = 0; i < chatInfo.data.results.size(); i++) {
                                stringBuilder.append(chatInfo.data.results.get(i));
                            }

                            message.obj = stringBuilder.toString();
                            handler.sendMessage(message);
                        } else if (chatInfo.code == 400) {
                            // A blank 400 message is replaced by a generic server error so the
                            // checks below never see null.
                            if (StringUtil.isEmpty(chatInfo.message)) {
                                chatInfo.message = "服务器错误，请修改后重试!";
                            }
                            if (chatInfo.message.equals("请求内容不合法，请修改后重试!")) {
                                Message message = new Message();
                                message.what = 3000;
                                message.obj = paramsInfos.conditions.get(0);
                                handler.sendMessage(message);
                            } else if (chatInfo.message.contains("timeout")) {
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
                            dismissProgress();
                        } else {
                            ToastUtils.showToast(EditActivity.this, chatInfo.message);
                            dismissProgress();
                        }
                    }

                    @Override
                    public void onFailed(String msg) {
                        dismissProgress();
                        // The reason, such as no network, is shown as a tip; an empty one shows
                        // none.
                        if (StringUtil.isEmpty(msg)) return;
                        Message message = new Message();
                        message.what = 2500;
                        message.obj = msg;
                        handler.sendMessage(message);
                    }
                });
    }


    /**
     * Dispatches on msg.what: 1000 success, 2500 error tip, 3000 flagged title. Messages arriving
     * after the activity starts finishing are dropped so no dialog opens on a closing screen.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            if (isFinishing()) {
                return false;
            } else {
                switch (msg.what) {

                    case 3000: {
                        String content = (String) msg.obj;
                        // Long titles are cut to their first and last six characters; e.g. a
                        // 20-character title shows characters 0-5, an ellipsis, then 14-19. Titles
                        // up to 15 characters are shown whole.
                        if (content.length() > 15) {
                            Utils.showTip(EditActivity.this, "'" + content.substring(0, 6) + "..."
                                            + content.substring(content.length() - 6, content.length())
                                            + "'以上内容含有违规，请修改后重试!",
                                    "取消", "知道了", null);
                        } else {
                            Utils.showTip(EditActivity.this, "'"+ content
                                            + "'以上内容含有违规，请修改后重试!",
                                    "取消", "知道了", null);
                        }
                    }
                    break;

                    case 1000: {
                        String result = (String) msg.obj;
                        // On the 200 path progress is dismissed here, not in the request callback.
                        dismissProgress();

                        if (StringUtil.isEmpty(result)) {
                            Utils.showTip(EditActivity.this, "创作内容违规，请重试!", "取消", "知道了", null);
                        } else {
                            resultText = result;
                            String[] split = resultText.split("\n");

                            // Saved articles are numbered from the stored count, so the new one
                            // gets count + 1.
                            int i = WriteManager.getInstance().getWriteNum() ;

                            WriteInfo writeInfo = new WriteInfo();
                            writeInfo.id = (i + 1) + "";
                            // Length of the whole text, newlines and the skipped first line
                            // included.
                            writeInfo.numbers = resultText.toString().length() + "";
                            writeInfo.topic = topic;
                            writeInfo.paragraphs = new ArrayList<>();

                            // The first line is skipped and blank lines dropped; the paragraph id
                            // keeps the split index, so ids may have gaps. E.g. "T\n\nA\nB" splits
                            // into four parts and yields paragraphs with ids 2 and 3.
                            for (int k = 0; k < split.length; k++) {
                                if (k == 0) {
                                    continue;
                                }
                                if (StringUtil.isEmpty(split[k])) {
                                    continue;
                                }
                                ParagraphInfo paragraphInfo = new ParagraphInfo();
                                paragraphInfo.id = k;
                                paragraphInfo.isShowChange = false;
                                paragraphInfo.require = "";
                                paragraphInfo.changes = new ArrayList<>();

                                // Each paragraph starts with one change entry copying its own text
                                // and length, labelled with the random-generation requirement.
                                ParagraphInfo paragraphInfo1 = new ParagraphInfo();
                                paragraphInfo1.require = "随机生成";
                                paragraphInfo1.paragraph = split[k];
                                paragraphInfo1.number = split[k].length() + "";
                                paragraphInfo.changes.add(paragraphInfo1);

                                paragraphInfo.paragraph = split[k];
                                paragraphInfo.number = split[k].length() + "";

                                writeInfo.paragraphs.add(paragraphInfo);

                            }

                            // The article is saved under the new number before the count is raised
                            // to it.
                            WriteManager.getInstance().saveWriteInfo(i + 1, writeInfo);
                            WriteManager.getInstance().setWriteNum(i + 1);

                            startActivity(new Intent(EditActivity.this, WriteResultActivity.class));
                        }

                        // One coin is consumed for each 1000 message handled.
                        CoinManager.getInstance().consumeOneCoin();
                    }
                    break;

                    case 2500: {
                        String error = (String) msg.obj;
                        Utils.showTip(EditActivity.this, error, "取消", "知道了", null);
                        dismissProgress();
                    }
                    break;

                }
                return false;
            }
        }
    });


    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit;
    }

    @Override
    protected void initView() {
        // Prefills the title field from the "topic" preference, empty if unset.
        Utils.setStatusBar(this, mRootLl);
        topic = SPUtils.get("topic", "");
        mTopicEt.setText(topic);
    }
}
