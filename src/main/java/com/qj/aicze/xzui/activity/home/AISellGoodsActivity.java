/*
 * Turns typed product information into generated selling copy. A create click checks the input,
 * the login and a write quota, then requestGeneration posts the text with a prompt choice to the
 * chat service. Every network outcome becomes a Message for handler, which runs the UI work on the
 * thread that built the activity, shows the result or a tip, and consumes a coin for each finished
 * result. The click path stores inputText and wordCount before the request, and the handler stores
 * generatedText, which the copy button later reads.
 */
package com.qj.aicze.xzui.activity.home;

import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.qj.aicze.callback.ActionListener;
import com.qj.aicze.callback.ItemClickListener;
import com.qj.aicze.callback.TextCheckListener;
import com.qj.aicze.callback.UrlCallback;
import com.qj.aicze.manager.ClipboardHelper;
import com.qj.aicze.manager.CoinManager;
import com.qj.aicze.api.requests.ChatRequests;
import com.qj.aicze.R;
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

public class AISellGoodsActivity extends BaseActivity {
    /**
     * inputText and wordCount are captured on each create click and read later by
     * requestGeneration; generatedText is set only by a non-empty result and feeds the copy
     * button.
     */
    String inputText, generatedText, wordCount;

    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_size_tv)
    TextView mSizeTv;
    @BindView(R.id.m_input_et)
    ChineseNumberEditText mInputEt;
    @BindView(R.id.m_create_ll)
    LinearLayout mCreateLl;
    @BindView(R.id.m_result_tv)
    TextView mResultTv;
    @BindView(R.id.m_size_et)
    EditText mSizeEt;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ai_sell_goods;
    }

    /**
     * Dispatches on msg.what: 1000 carries the final text, 2500 and 3000 carry tip text, 4000
     * carries text to screen before it becomes a 1000, and 2000 and 5000 carry no payload.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            // Skips messages that arrive while the activity is finishing, so no dialog opens over
            // a closing screen.
            if (isFinishing())
                return false;
            if (msg.what == 1000) {
                String mResult = (String) msg.obj;
                dismissProgress();
                // An empty result is treated as rejected content and shows a tip instead of the
                // result panel.
                if (StringUtil.isEmpty(mResult)) {
                    Utils.showTip(AISellGoodsActivity.this, "创作内容违规，请重试!", "取消", "知道了", null);
                } else {
                    mCreateLl.setVisibility(View.VISIBLE);
                    generatedText = mResult;
                    mResultTv.setText(mResult);
                }
                // Runs after both branches above, so a coin is consumed even when the result came
                // back empty.
                CoinManager.getInstance().consumeOneCoin();
            } else if (msg.what == 2000) {
                Utils.showTip(AISellGoodsActivity.this, "检测到敏感词，请重新输入!", "取消", "知道了", null);
                dismissProgress();
            } else if (msg.what == 2500) {
                String error = (String) msg.obj;
                Utils.showTip(AISellGoodsActivity.this, error, "取消", "知道了", null);
            } else if (msg.what == 3000) {
                String text = (String) msg.obj;
                // Long offending text is shortened to its first and last six characters. A
                // 20-character input shows characters 0–5, "...", then characters 14–19; text of
                // 15 characters or fewer is quoted whole.
                if (text.length() > 15) {
                    Utils.showTip(AISellGoodsActivity.this, "'" + text.substring(0, 6) + "..." + text.substring(text.length() - 6, text.length()) + "'以上内容含有违规，请修改后重试!", "取消", "知道了", null);
                } else {
                    Utils.showTip(AISellGoodsActivity.this, "'" + text + "'以上内容含有违规，请修改后重试!", "取消", "知道了", null);
                }
            } else if (msg.what == 4000) {
                String text = (String) msg.obj;
                // The screening status decides what is forwarded: status 1 or 2 replaces the text
                // with an empty string, which the 1000 branch then reports as rejected.
                SensitivityCheckUtils.sensitivityCheck(AISellGoodsActivity.this, text, new TextCheckListener() {
                    @Override
                    public void checkText(int status, List<String> mListWords, String result) {
                        String mResult = text;
                        if (status == 1 || status == 2) {
                            mResult = "";
                        }
                        Message msg = new Message();
                        msg.what = 1000;
                        msg.obj = mResult;
                        handler.sendMessage(msg);
                    }
                });
            } else if (msg.what == 5000) {
                ToastUtils.showToast(AISellGoodsActivity.this, "检测失败,请重试或者联系客服");
            }
            return false;
        }
    });

    @Override
    protected void initView() {
        Utils.setStatusBar(this, mRootLl);
        mTitleTv.setText("商品卖点");
        mInputEt.setOnEditListener(new ChineseNumberEditText.OnEditListener() {
            @Override
            public void onLength(int size) {
                // The counter follows each length change and is shown against a 200-character
                // display limit.
                mSizeTv.setText(size + "/200");
            }
        });

        mInputEt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // While the input can still scroll, the parent is told not to take the gesture, so
                // the field scrolls its own text. The lock is released on finger up, and returning
                // false leaves normal editing touches to the field.
                if (view.getId() == R.id.m_input_et) {
                    if (Utils.canVerticalScroll(mInputEt)) {
                        view.getParent().requestDisallowInterceptTouchEvent(true);
                        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                            view.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                }
                return false;
            }
        });

        Utils.limitNumber(mSizeEt,1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued messages so a late network reply cannot reach the views of a destroyed
        // activity.
        handler.removeCallbacksAndMessages(null);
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
                    public void onItemsClick(int pos) {
                        // Only position 1 clears the input; any other choice leaves it unchanged.
                        if (pos == 1) {
                            mInputEt.setText("");
                        }
                    }
                });
                break;
            case R.id.m_create_tv:
                // Checks run in order: empty input, then login, then quota. Each failure returns
                // before any request is sent.
                inputText = mInputEt.getText().toString();
                wordCount = mSizeEt.getText().toString();
                if (StringUtil.isEmpty(inputText)) {
                    ToastUtils.showToast(AISellGoodsActivity.this, "请输入商品信息!");
                    return;
                }
                if (!UserInfoManager.getInstance().isLoggedIn()) {
                    Utils.showTip(AISellGoodsActivity.this, "您尚未登录，请先登录!", "取消", "登录", new ItemClickListener() {
                        @Override
                        public void onItemsClick(int pos) {
                            if (pos == 1) {
                                Utils.goLogin(AISellGoodsActivity.this);
                            }
                        }
                    });
                    return;
                }

                // The quota check gets the configured limit and count. On success it shows
                // progress and starts the request; error ids 3 and 5 each show their own message
                // and open the charge page, and other ids do nothing.
                Utils.writeRequestHelp(CommonSetting.instance().getAIWriteLimit(), CommonSetting.instance().getAIWriteNum(), new ActionListener() {
                    @Override
                    public void onFailed(int errorId) {
                        if (errorId == 3) {
                            showToastResId(R.string.today_trial_procedure);
                            Utils.goCharge(AISellGoodsActivity.this);
                        } else if (errorId == 5) {
                            showToastResId(R.string.trial_procedure);
                            Utils.goCharge(AISellGoodsActivity.this);
                        }
                    }

                    @Override
                    public void onSuccess(int type) {
                        showProgress("创作中...");
                        requestGeneration();
                    }
                });
                break;
            case R.id.m_copy_tv:
                // Copy needs a generated result, not the input, so it stays blocked until a
                // non-empty reply has arrived.
                if (StringUtil.isEmpty(generatedText)) {
                    ToastUtils.showToast(AISellGoodsActivity.this, "请输入您的活动内容!");
                    return;
                }
                ClipboardHelper.getInstance(AISellGoodsActivity.this).copyText(AISellGoodsActivity.this, generatedText);
                break;
        }
    }


    /**
     * Builds the request from the stored input. An empty wordCount uses prompt "19" with the raw
     * text. A positive count uses prompt "20" and passes the count as its only condition, so "300"
     * gives conditions ["300"]. Zero or below falls back to "19" with an instruction prefixed to
     * the text.
     */
    private void requestGeneration() {
        ParamsInfos mParamsInfos = new ParamsInfos();
        if (StringUtil.isEmpty(wordCount)) {
            mParamsInfos.content = inputText;
            mParamsInfos.promptId = "19";
        } else {
            if (Integer.parseInt(wordCount) > 0) {
                mParamsInfos.content = inputText;
                mParamsInfos.promptId = "20";
                mParamsInfos.conditions = new ArrayList<>();
                mParamsInfos.conditions.add(wordCount);
            } else {
                mParamsInfos.content = inputText;
                mParamsInfos.promptId = "19";
                mParamsInfos.content = "请根据下面内容生成商品推销文案:" + inputText;
            }
        }

        ChatRequests.postCommandFive(this, "1009", new Gson().toJson(mParamsInfos), 0, new UrlCallback() {
            @Override
            public void onFailed(String errStr) {
                dismissProgress();
                // The reason, such as no network, is shown as a tip; an empty one shows none.
                if (StringUtil.isEmpty(errStr)) return;
                Message msg = new Message();
                msg.what = 2500;
                msg.obj = errStr;
                handler.sendMessage(msg);
            }

            @Override
            public void onSuccess(String json) {
                ChatInfo mChatInfo = new Gson().fromJson(json, ChatInfo.class);
                if (mChatInfo.code == 200) {
                    Message msg = new Message();
                    msg.what = 1000;
                    StringBuilder stringBuilder = new StringBuilder();

                    // The reply's results are joined in order, with no separator, into the single
                    // string that is shown.
                    for (int i = 0; i < mChatInfo.data.results.size(); i++) {
                        stringBuilder.append(mChatInfo.data.results.get(i));
                    }
                    msg.obj = stringBuilder.toString();
                    handler.sendMessage(msg);
                } else if (mChatInfo.code == 400) {
                    // A missing message gets a default, so the comparisons below never run on null
                    // or empty.
                    if (StringUtil.isEmpty(mChatInfo.message)) {
                        mChatInfo.message = "服务器错误，请修改后重试!";
                    }
                    // An exact match for the invalid-content message sends the submitted content,
                    // including any prefix, back through 3000. A message containing "timeout"
                    // becomes a fixed timeout tip, and anything else is shown as the server sent
                    // it.
                    if (mChatInfo.message.equals("请求内容不合法，请修改后重试!")) {
                        Message msg = new Message();
                        msg.what = 3000;
                        msg.obj = mParamsInfos.content;
                        handler.sendMessage(msg);
                    } else if (mChatInfo.message.contains("timeout")) {
                        Message msg = new Message();
                        msg.what = 2500;
                        msg.obj = "服务器连接超时，请重试!";
                        handler.sendMessage(msg);
                    } else {
                        Message msg = new Message();
                        msg.what = 2500;
                        msg.obj = mChatInfo.message;
                        handler.sendMessage(msg);
                    }
                    dismissProgress();
                } else {
                    // Any other code is shown as a plain toast without going through handler.
                    ToastUtils.showToast(AISellGoodsActivity.this, mChatInfo.message);
                    dismissProgress();
                }
            }
        });
    }
}
