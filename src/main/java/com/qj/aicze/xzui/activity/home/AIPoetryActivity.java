/*
 * Lets a signed-in user request a modern poem from a remote chat service, then show, copy or clear
 * the text. Tapping create copies the keyword and body fields into fields, checks login and a
 * usage limit through Utils.writeRequestHelp, and then requestPoem posts the prompt. Each server
 * outcome becomes a Message for messageHandler, which updates the result area or shows a tip on
 * the thread that built the activity. The click handler, the network callback and the handler all
 * share the input, keyword and result strings. onDestroy drops queued messages so none reach a
 * destroyed screen.
 */
package com.qj.aicze.xzui.activity.home;

import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.qj.aicze.api.requests.ChatRequests;
import com.qj.aicze.R;
import com.qj.aicze.callback.ActionListener;
import com.qj.aicze.callback.ItemClickListener;
import com.qj.aicze.callback.TextCheckListener;
import com.qj.aicze.callback.UrlCallback;
import com.qj.aicze.manager.ClipboardHelper;
import com.qj.aicze.manager.CoinManager;
import com.qj.aicze.network.db.UserInfoManager;
import com.qj.aicze.network.bean.ChatInfo;
import com.qj.aicze.network.bean.ParamsInfos;
import com.qj.aicze.utils.CommonSetting;
import com.qj.aicze.utils.SensitivityCheckUtils;
import com.qj.aicze.utils.StringUtil;
import com.qj.aicze.utils.Utils;
import com.qj.aicze.widget.ChineseNumberEditText;
import com.qj.aicze.xzui.BaseActivity;
import com.qj.baseutils.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class AIPoetryActivity extends BaseActivity {

    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_size_tv)
    TextView mSizeTv;
    @BindView(R.id.m_key_et)
    ChineseNumberEditText mKeyEt;
    @BindView(R.id.m_input_et)
    ChineseNumberEditText mInputEt;
    @BindView(R.id.m_create_ll)
    LinearLayout mCreateLl;
    @BindView(R.id.m_result_tv)
    TextView mResultTv;

    /**
     * inputText and keyword are copied from the edit fields when create is tapped, so requestPoem
     * and the 3000 tip use that copy even if the user edits afterwards; resultText keeps the last
     * poem shown, which copy reads.
     */
    String inputText,keyword,pendingContent,resultText;


    /**
     * Built while the activity is constructed, so it is tied to that thread's looper and every
     * case below runs there. Codes: 1000 result, 2500 and 2000 error tips, 3000 rejected input,
     * 4000 sensitivity check, 5000 check-failure toast.
     */
    Handler messageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            // A message that arrives after finish() was called is dropped rather than touching a
            // closing window.
            if (isFinishing()) return false;
            switch (msg.what) {
                case 1000://返回结果
                    String resultContent = (String) msg.obj;
                    dismissProgress();
                    // An empty or whitespace-only result is treated as rejected content and shown
                    // as a tip instead of the poem.
                    if (StringUtil.isEmptyTrim(resultContent)) {
                        Utils.showTip(AIPoetryActivity.this, "创作内容违规，请重试!", "取消", "知道了", null);
                    } else {
                        mCreateLl.setVisibility(View.VISIBLE);
                        resultText = resultContent;
                        mResultTv.setText(resultText);
                    }
                    // One coin is consumed for each 1000 message, whether the text was shown or
                    // replaced by the tip.
                    CoinManager.getInstance().consumeOneCoin();
                    break;
                case 2500://错误提示
                    String timeoutContent = (String) msg.obj;
                    Utils.showTip(AIPoetryActivity.this, timeoutContent, "取消", "知道了", null);
                    dismissProgress();
                    break;
                case 2000://显示提示
                    String showContent = (String) msg.obj;
                    Utils.showTip(AIPoetryActivity.this, showContent, "取消", "知道了", null);
                    dismissProgress();
                    break;
                case 3000://显示输入错误的提示
                    String source = (String) msg.obj;
                    // Long input is shortened to its first and last six characters; e.g. a
                    // 20-character input shows 6 + 3 + 6 = 15 characters between the quotes. Input
                    // of 15 characters or fewer appears whole.
                    if (source.length() > 15) {
                        String temp = source.substring(0, 6) + "..." + source.substring(source.length() - 6, source.length());
                        Utils.showTip(AIPoetryActivity.this, "'" + temp + "'以上内容含有违规，请修改后重试!", "取消", "知道了", null);
                    } else {
                        Utils.showTip(AIPoetryActivity.this, "'" + source + "'以上内容含有违规，请修改后重试!", "取消", "知道了", null);
                    }
                    break;
                case 4000://敏感词检测
                    final String sourceCon = (String) msg.obj;
                    // Runs the sensitivity check on the text and feeds the outcome back as a 1000
                    // message: a flag of 1 or 2 blanks the text so case 1000 shows the rejection
                    // tip, and any other flag passes the text through unchanged.
                    SensitivityCheckUtils.sensitivityCheck(AIPoetryActivity.this, sourceCon, new TextCheckListener() {
                        @Override
                        public void checkText(int isTrue, List<String> data, String msg) {
                            String resultStr = sourceCon;
                            if (isTrue == 1 || isTrue == 2) resultStr = "";
                            Message message = new Message();
                            message.what = 1000;
                            message.obj = resultStr;
                            messageHandler.sendMessage(message);
                        }

                    });
                    break;
                case 5000://检测失败提示
                    ToastUtils.showToast(AIPoetryActivity.this, "检测失败,请重试或者联系客服");
                    break;
            }
            return false;
        }
    });

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ai_poetry;
    }

    @Override
    protected void initView() {
        Utils.setStatusBar(this, mRootLl);
        mTitleTv.setText("现代诗歌");
        mInputEt.setOnEditListener(new ChineseNumberEditText.OnEditListener() {
            @Override
            public void onLength(int size) {
                // Shows the current length against the 200 limit, e.g. 37 characters gives
                // "37/200".
                mSizeTv.setText(size + "/200");
            }
        });

        mInputEt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // When the field's text can scroll, the parent is told not to intercept the
                // gesture, so dragging scrolls the field and not the outer layout; the hold is
                // released on ACTION_UP. Returning false keeps the edit text's normal touch
                // handling.
                if (v.getId() == R.id.m_input_et && Utils.canVerticalScroll(mInputEt)) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                return false;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null clears every message already queued; any sent later is caught by the
        // isFinishing check in the handler.
        messageHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Builds the request body from the copied fields and posts it: prompt 27 sends the body alone
     * as content, while prompt 28 sends empty content with conditions [keyword, body] in that
     * order. The reply is parsed into ChatInfo and routed by its code.
     */
    private void requestPoem() {
        ParamsInfos paramsInfos = new ParamsInfos();
        if (StringUtil.isEmpty(keyword)) {
            paramsInfos.promptId = "27";
            paramsInfos.content = inputText;
        } else {
            paramsInfos.promptId = "28";
            paramsInfos.content = "";
            paramsInfos.conditions = new ArrayList<>();
            paramsInfos.conditions.add(keyword);
            paramsInfos.conditions.add(inputText);
        }
        ChatRequests.postCommandFive(this, 1009 + "", new Gson().toJson(paramsInfos), 0, new UrlCallback() {

            @Override
            public void onSuccess(String data) {
                ChatInfo chatInfo = new Gson().fromJson(data, ChatInfo.class);
                Message message;
                if (chatInfo.code == 200) {
                    message = new Message();
                    message.what = 1000;
                    StringBuilder builder = new StringBuilder();
                    // The result fragments are joined with no separator, e.g. ["a", "b"] becomes
                    // "ab".
                    for (int i = 0; i < chatInfo.data.results.size(); i++) {
                        builder.append(chatInfo.data.results.get(i));
                    }
                    message.obj = builder.toString();
                    messageHandler.sendMessage(message);
                } else if (chatInfo.code == 400) {
                    // An empty message is given default text before it is compared below.
                    if (StringUtil.isEmpty(chatInfo.message)) {
                        chatInfo.message = "服务器错误，请修改后重试!";
                    }
                    // That exact message means the input was refused, so the 3000 tip quotes the
                    // user's own text; a message containing "timeout" becomes a fixed timeout tip;
                    // any other message is shown as it is.
                    if (chatInfo.message.equals("请求内容不合法，请修改后重试!")) {
                        message = new Message();
                        message.what = 3000;
                        message.obj = inputText;
                        messageHandler.sendMessage(message);
                    } else if (chatInfo.message.contains("timeout")) {
                        message = new Message();
                        message.what = 2500;
                        message.obj = "服务器连接超时，请重试!";
                        messageHandler.sendMessage(message);
                    } else {
                        message = new Message();
                        message.what = 2500;
                        message.obj = chatInfo.message;
                        messageHandler.sendMessage(message);
                    }
                    dismissProgress();
                } else {
                    // Codes other than 200 and 400 only show the server message as a toast.
                    ToastUtils.showToast(AIPoetryActivity.this, chatInfo.message);
                    dismissProgress();
                }
            }

            @Override
            public void onFailed(String msg) {
                dismissProgress();
                // The reason, such as no network, is shown as a tip; an empty one shows none.
                if (StringUtil.isEmpty(msg)) return;
                Message message = new Message();
                message.what = 2500;
                message.obj = msg;
                messageHandler.sendMessage(message);
            }
        });

    }

    @OnClick({R.id.m_back_iv, R.id.m_delete_ll, R.id.m_create_tv, R.id.m_copy_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.m_delete_ll:
                Utils.showTip(this, "是否要清空文本？", "取消", "清空", new ItemClickListener() {
                    @Override
                    public void onItemsClick(int p) {
                        // Index 1 is the second button, "清空"; only that choice clears the body
                        // field, and the keyword field is left as it is.
                        if (p == 1) {
                            mInputEt.setText("");
                        }
                    }
                });
                break;
            case R.id.m_create_tv:
                inputText = mInputEt.getText().toString();
                keyword = mKeyEt.getText().toString();
                // Only the body is required; an empty keyword is allowed and selects prompt 27 in
                // requestPoem.
                if (StringUtil.isEmptyTrim(inputText)) {
                    ToastUtils.showToast(this, "请输入诗歌关键词!");
                    return;
                }
                if (!UserInfoManager.getInstance().isLoggedIn()) {
                    Utils.showTip(this, "您尚未登录，请先登录!", "取消", "登录", new ItemClickListener() {
                        @Override
                        public void onItemsClick(int p) {
                            if (p == 1) {
                                Utils.goLogin(AIPoetryActivity.this);
                            }
                        }
                    });
                    return;
                }
                // The limit and count from CommonSetting decide whether this request may run; on
                // success the progress dialog opens before requestPoem, and the handler or the
                // network callbacks close it.
                Utils.writeRequestHelp(CommonSetting.instance().getAIWriteLimit(), CommonSetting.instance().getAIWriteNum(), new ActionListener() {
                    @Override
                    public void onSuccess(int flag) {
                        showProgress("创作中...");
                        requestPoem();
                    }

                    @Override
                    public void onFailed(int m) {
                        // Failure codes 3 and 5 show different limit messages and open the charge
                        // screen; any other code does nothing visible.
                        switch (m){
                            case 3:
                                showToastResId(R.string.today_trial_procedure);
                                Utils.goCharge(AIPoetryActivity.this);
                                break;
                            case 5:
                                showToastResId(R.string.trial_procedure);
                                Utils.goCharge(AIPoetryActivity.this);
                                break;
                        }
                    }
                });
                break;
            case R.id.m_copy_tv:
                // Copy needs a generated poem; with no result yet, only a toast is shown.
                if (StringUtil.isEmptyTrim(resultText)) {
                    ToastUtils.showToast(this, "请输入您的文章需求!");
                    return;
                }
                ClipboardHelper.getInstance(this).copyText(this, resultText);
                break;
        }
    }
}
