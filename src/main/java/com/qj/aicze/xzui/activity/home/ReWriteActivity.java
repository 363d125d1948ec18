/*
 * Shows a form for rewriting a composition from a title, optional source text and a word-count
 * range, sends it as a chat request, and turns the reply into a saved write record. The title and
 * range are kept in the "topic" and "topicNum" preferences. The request reads them back from
 * there, so a value must be stored before checkWriteQuota runs. Replies reach the UI thread
 * through the handler as message codes 1000, 2500 or 3000. A successful reply is split into
 * paragraphs and saved through WriteManager under the next write number, and then
 * WriteResultActivity is opened.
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
import butterknife.OnItemClick;

import com.google.gson.Gson;
import com.qj.aicze.callback.ActionListener;
import com.qj.aicze.callback.UrlCallback;
import com.qj.aicze.manager.WriteManager;
import com.qj.aicze.R;
import com.qj.aicze.manager.bean.ParagraphInfo;
import com.qj.aicze.manager.bean.WriteInfo;
import com.qj.aicze.network.bean.ChatInfo;
import com.qj.aicze.network.bean.ParamsInfos;
import com.qj.aicze.utils.CommonSetting;
import com.qj.aicze.utils.SPUtils;
import com.qj.aicze.utils.StringUtil;
import com.qj.aicze.utils.Utils;
import com.qj.aicze.api.requests.ChatRequests;
import com.qj.aicze.xzui.BaseActivity;
import com.qj.aicze.xzui.adapter.TableAdapter;
import com.qj.baseutils.util.ToastUtils;
import com.qj.baseutils.widget.GridViewForScrollView;

import java.util.ArrayList;

public class ReWriteActivity extends BaseActivity {
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_title_et)
    EditText mTitleEt;
    @BindView(R.id.m_content_et)
    EditText mContentEt;
    @BindView(R.id.m_size_gv)
    GridViewForScrollView mSizeGv;
    /**
     * Full text of the last successful reply, set only in the handler's 1000 branch.
     */
    String resultText;

    // 存储尺寸选项数据
    String[] sizeOptions = {"100以内", "100-200", "200-300", "300-400", "400-500", "500-600", "600-800", "800+"};
    TableAdapter sizeAdapter; // 尺寸适配器
    String sizeRange; // 尺寸范围
    /**
     * The topic is overwritten from the "topic" preference in requestRewrite, so the handler
     * stores the preference value rather than whatever the field held before.
     */
    String topic;
    /**
     * Only set by the commit or random buttons; requestRewrite replaces an empty value with "暂无"
     * before sending.
     */
    String content;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_re_write;
    }

    /**
     * The request is sent only from onSuccess; a failure with error code 5 or 3 shows a tip and
     * opens the charge screen, and any other code is dropped silently with no request and no
     * progress dialog.
     */
    private void checkWriteQuota() {
        Utils.writeRequestHelp(CommonSetting.instance().getAIWriteLimit(), CommonSetting.instance().getAIWriteNum(), new ActionListener() {
            @Override
            public void onSuccess(int errorCode) {
                requestRewrite();
            }

            @Override
            public void onFailed(int errorCode) {
                if (errorCode == 5) {
                    ToastUtils.showToastRes(ReWriteActivity.this, R.string.trial_procedure);
                    Utils.goCharge(ReWriteActivity.this);
                } else if (errorCode == 3) {
                    ToastUtils.showToastRes(ReWriteActivity.this, R.string.today_trial_procedure);
                    Utils.goCharge(ReWriteActivity.this);
                }
            }
        });
    }

    @Override
    protected void initView() {
        Utils.setStatusBar(this, mRootLl);
        mTitleTv.setText("重写作文");
        topic = SPUtils.get("topic", "我的梦想");
        mTitleEt.setText(topic);
        // The stored range picks the selected grid cell; the default "600-800" matches index 6,
        // and a stored value not in the list leaves index 0 selected.
        sizeRange = SPUtils.get("topicNum", "600-800");
        int sizeIndex = 0;
        for (int i = 0; i < sizeOptions.length; i++) {
            if (sizeRange.equals(sizeOptions[i])) {
                sizeIndex = i;
                break;
            }
        }
        sizeAdapter = new TableAdapter(this);
        sizeAdapter.setStyle(1);
        // The selection must be set before the adapter is attached so the first draw already
        // highlights the stored range.
        sizeAdapter.selectedPosition = sizeIndex;
        sizeAdapter.setTitles(sizeOptions);
        mSizeGv.setAdapter(sizeAdapter);

    }

    @OnItemClick(R.id.m_size_gv)
    public void OnItemClick(int position) {
        // Tapping the already selected cell does nothing, which avoids a needless preference write
        // and redraw.
        if (sizeAdapter.selectedPosition != position) {
            sizeAdapter.selectedPosition = position;
            // requestRewrite reads the range from this preference, not from sizeRange, so this
            // write is what changes the request.
            SPUtils.put("topicNum", sizeOptions[position]);
            sizeRange = sizeOptions[position];
            sizeAdapter.notifyDataSetChanged();
        }
    }

    @OnClick({R.id.m_back_iv, R.id.m_commit_tv, R.id.m_random_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.m_commit_tv:
                // Only the title is required; the content box may be left empty and is still sent,
                // as "暂无".
                topic = mTitleEt.getText().toString();
                content = mContentEt.getText().toString();
                if (StringUtil.isEmptyTrim(topic)) {
                    ToastUtils.showToast(ReWriteActivity.this, "请输入作文标题!");
                } else {
                    // Storing the title first is needed because requestRewrite reads the topic
                    // from the preference, not from the edit box.
                    SPUtils.put("topic", topic);
                    checkWriteQuota();
                }
                break;
            case R.id.m_random_tv:
                topic = mTitleEt.getText().toString();
                // The topic sent is whatever the "topic" preference holds after this call, and the
                // content is cleared so no source text is sent.
                Utils.getTopicInfo(topic);
                topic = SPUtils.get("topic", "我的梦想");
                content = "";
                checkWriteQuota();
                break;
        }
    }

    private void requestRewrite() {
        showProgress("创作中...");
        // The topic and range are read from preferences, so both buttons must have stored their
        // values before the quota check triggers this method.
        topic = SPUtils.get("topic", "我的梦想");
        String topicNum = SPUtils.get("topicNum", "600-800");
        if (StringUtil.isEmpty(content)) content = "暂无";
        // The prompt is carried entirely by conditions, in order title, content, range with "字"
        // appended; for example "我的梦想", empty content and "600-800" become ["我的梦想", "暂无",
        // "600-800字"].
        final ParamsInfos params = new ParamsInfos();
        params.promptId = "250";
        params.content = "";
        params.conditions = new ArrayList<>();
        params.conditions.add(topic);
        params.conditions.add(content);
        params.conditions.add(topicNum + "字");
        ChatRequests.postCommandFive(ReWriteActivity.this, "1009", new Gson().toJson(params), 0, new UrlCallback() {
            @Override
            public void onSuccess(String body) {
                ChatInfo info = new Gson().fromJson(body, ChatInfo.class);
                // On 200 the progress stays open until the handler's 1000 branch dismisses it; on
                // 400 and other codes it is dismissed here.
                if (info.code == 200) {
                    Message msg = new Message();
                    msg.what = 1000;
                    StringBuilder temp = new StringBuilder();
                    // All result pieces are joined with no separator, so any line breaks must
                    // already be inside the pieces.
                    for (int i = 0; i < info.data.results.size(); i++) {
                        temp.append(info.data.results.get(i));
                    }
                    msg.obj = temp.toString();
                    handler.sendMessage(msg);
                } else if (info.code == 400) {//请求失败
                    if (StringUtil.isEmpty(info.message)) info.message = "服务器错误，请修改后重试!";
                    // Only this exact server message takes the 3000 path; a message containing
                    // "timeout" is replaced with a fixed text, and any other message is shown as
                    // received.
                    if (info.message.equals("请求内容不合法，请修改后重试!")) {
                        Message msg = new Message();
                        msg.what = 3000;
                        // The tip quotes the title that was sent with the request.
                        msg.obj = params.conditions.get(0);
                        handler.sendMessage(msg);
                    } else if (info.message.contains("timeout")) {
                        Message msg = new Message();
                        msg.what = 2500;
                        msg.obj = "服务器连接超时，请重试!";
                        handler.sendMessage(msg);
                    } else {
                        Message msg = new Message();
                        msg.what = 2500;
                        msg.obj = info.message;
                        handler.sendMessage(msg);
                    }
                    dismissProgress();
                } else {
                    // Codes other than 200 and 400 only show the server message as a toast, not
                    // the tip dialog.
                    ToastUtils.showToast(ReWriteActivity.this, info.message);
                    dismissProgress();
                }
            }

            @Override
            public void onFailed(String error) {
                dismissProgress();
                // The reason, such as no network, is shown as a tip; an empty one shows none.
                if (StringUtil.isEmpty(error)) return;
                Message msg = new Message();
                msg.what = 2500;
                msg.obj = error;
                handler.sendMessage(msg);
            }
        });
    }

    // 处理创作结果：1000 成功，2500 错误提示，3000 内容违规
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            // Messages that arrive after the activity started finishing are ignored, so no dialog
            // or new screen is opened on a closing activity.
            if (isFinishing()) return false;
            if (msg.what == 1000) {
                String data = (String) msg.obj;
                dismissProgress();
                // A blank reply counts as rejected content and nothing is saved.
                if (StringUtil.isEmptyTrim(data)) {
                    Utils.showTip(ReWriteActivity.this, "创作内容违规，请重试!", "取消", "知道了", null);
                } else {
                    resultText = data;
                    // split drops trailing empty strings, so trailing line breaks add no
                    // paragraphs.
                    String[] strings = resultText.split("\n");
                    // The record id is one more than the stored write number; saveWriteInfo and
                    // setWriteNum both use that new number, so the next result gets the following
                    // id.
                    int writeNum = WriteManager.getInstance().getWriteNum();
                    WriteInfo writeInfo = new WriteInfo();
                    writeNum += 1;
                    writeInfo.id = (writeNum) + "";
                    // The character count covers the whole reply, including the skipped first line
                    // and the line breaks.
                    writeInfo.numbers = resultText.toString().length() + "";
                    writeInfo.topic = topic;
                    writeInfo.paragraphs = new ArrayList<>();
                    for (int i = 0; i < strings.length; i++) {
                        if (i != 0) {
                            if (!StringUtil.isEmpty(strings[i])) {
                                ParagraphInfo paragraphs = new ParagraphInfo();
                                paragraphs.id = i;
                                paragraphs.isShowChange = false;
                                paragraphs.require = "";
                                paragraphs.changes = new ArrayList<>();
                                // Each paragraph starts with a single change entry holding its own
                                // text, marked "随机生成".
                                ParagraphInfo changeInfo = new ParagraphInfo();
                                changeInfo.require = "随机生成";
                                changeInfo.paragraph = strings[i];
                                changeInfo.number = strings[i].length() + "";
                                paragraphs.changes.add(changeInfo);
                                paragraphs.paragraph = strings[i];
                                paragraphs.number = strings[i].length() + "";
                                writeInfo.paragraphs.add(paragraphs);
                            }
                        }
                    }
                    WriteManager.getInstance().saveWriteInfo(writeNum, writeInfo);
                    WriteManager.getInstance().setWriteNum(writeNum);
                    startActivity(new Intent(ReWriteActivity.this, WriteResultActivity.class));
                }
            } else if (msg.what == 3000) {
                String title = (String) msg.obj;
                // Titles over 15 characters are cut to the first 6, "..." and the last 6, so a
                // 20-character title is shown as 15 characters; titles of 15 or fewer are shown
                // whole.
                if (title.length() > 15) {
                    Utils.showTip(ReWriteActivity.this, "'" + title.substring(0, 6) + "..." + title.substring(title.length() - 6, title.length()) + "'以上内容含有违规，请修改后重试!", "取消", "知道了", null);
                } else {
                    Utils.showTip(ReWriteActivity.this, "'" + title + "'以上内容含有违规，请修改后重试!", "取消", "知道了", null);
                }
            } else if (msg.what == 2500) {
                String error = (String) msg.obj;
                Utils.showTip(ReWriteActivity.this, error, "取消", "知道了", null);
                // Progress is dismissed here as well as in the callback, since 2500 is also sent
                // from onFailed and the 400 branch.
                dismissProgress();
            }

            return false;
        }
    });
}
