/*
 * Collects a product name and a feature text, checks login and the write quota, then posts them as
 * a prompt request and shows the joined reply, which the user can copy. The network callbacks do
 * not touch views directly. They post Messages with a what code to the activity's handler, and
 * that handler updates the dialogs, the progress state and the result view. The fields
 * resultContent, productName and productFeature are shared by the click handler, the request
 * callbacks and the handler, so a request always sends the text read by the latest create tap.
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
import com.hjq.toast.Toaster;
import com.qj.aicze.R;
import com.qj.aicze.callback.ActionListener;
import com.qj.aicze.callback.ItemClickListener;
import com.qj.aicze.callback.TextCheckListener;
import com.qj.aicze.callback.UrlCallback;
import com.qj.aicze.api.requests.ChatRequests;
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

public class AIProductDescActivity extends BaseActivity {

    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;

    @BindView(R.id.m_title_tv)
    TextView mTitleTv;

    @BindView(R.id.m_size_tv)
    TextView mSizeTv;

    @BindView(R.id.m_input_et)
    ChineseNumberEditText mInputEt;

    @BindView(R.id.m_product_et)
    ChineseNumberEditText mProductEt;

    @BindView(R.id.m_product_size_tv)
    TextView mProductSizeTv;

    @BindView(R.id.m_create_ll)
    LinearLayout mCreateLl;

    @BindView(R.id.m_result_tv)
    TextView mResultTv;

    /**
     * productName and productFeature are set on each create tap before the request and are read
     * back in its callbacks. resultContent is set only when a reply is non-blank, and copy refuses
     * while it is blank.
     */
    String resultContent, productName, productFeature;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_product_desc;
    }

    @Override
    protected void initView() {
        Utils.setStatusBar(this, mRootLl);
        mTitleTv.setText("产品特性");

        mInputEt.setOnEditListener(new ChineseNumberEditText.OnEditListener() {
            @Override
            public void onLength(int i) {
                // Only the counter label is updated here, against the fixed figure shown. This
                // code itself sets no length limit on the field.
                mSizeTv.setText(i+"/200");
            }
        });

        mProductEt.setOnEditListener(new ChineseNumberEditText.OnEditListener() {
            @Override
            public void onLength(int i) {
                mProductSizeTv.setText(i+"/1000");
            }
        });

        // When the feature box can scroll vertically, the parent is asked not to intercept
        // touches, so a drag scrolls the text rather than the page. On ACTION_UP interception is
        // allowed again. Returning false lets the edit text still handle the event as usual.
        mProductEt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (view.getId() == R.id.m_product_et) {
                    if (Utils.canVerticalScroll(mProductEt)) {
                        view.getParent().requestDisallowInterceptTouchEvent(true);
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            view.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                }
                return false;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued messages so that no result or tip is handled after destruction. The
        // isFinishing check in the handler guards messages that are already being dispatched.
        handler.removeCallbacksAndMessages(null);
    }

    @OnClick({R.id.m_back_iv,R.id.m_copy_tv, R.id.m_create_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.m_create_tv:
                productName = mInputEt.getText().toString();
                productFeature = mProductEt.getText().toString();

                // Checks run in order: name, feature, login, then quota. The first failure returns
                // without a request, so a logged-out user with an empty name sees the name prompt,
                // not the login tip.
                if (StringUtil.isEmptyTrim(productName)) {
                    Toaster.show("请输入产品名称!");
                    return;
                }

                if (StringUtil.isEmptyTrim(productFeature)) {
                    Toaster.show("请输入产品特点!");
                    return;
                }

                if (!UserInfoManager.getInstance().isLoggedIn()) {
                    Utils.showTip(this, "您尚未登录，请先登录!", "取消", "登录", new ItemClickListener() {
                        @Override
                        public void onItemsClick(int pos) {
                            // Only pos 1 opens the login screen. Any other choice just closes the
                            // tip.
                            if (pos == 1) {
                                Utils.goLogin(AIProductDescActivity.this);
                            }
                        }
                    });
                    return;
                }

                // The quota check is given the configured limit and count. On success a progress
                // dialog is shown before the request, and every response path later dismisses it.
                // Failure types 3 and 5 both show a message, with different string resources, and
                // open charging. Any other failure type does nothing.
                Utils.writeRequestHelp(CommonSetting.instance().getAIWriteLimit(), CommonSetting.instance().getAIWriteNum(), new ActionListener() {
                    @Override
                    public void onSuccess(int type) {
                        showProgress("创作中...");
                        requestDescription();
                    }
                    @Override
                    public void onFailed(int type) {
                        if (type == 3) {
                            showToastResId(R.string.today_trial_procedure);
                            Utils.goCharge(AIProductDescActivity.this);
                        } else if (type == 5) {
                            showToastResId(R.string.trial_procedure);
                            Utils.goCharge(AIProductDescActivity.this);
                        }
                    }
                });
                break;
            case R.id.m_copy_tv:
                // Copy works only after a non-blank reply has been stored in resultContent.
                if (StringUtil.isEmptyTrim(resultContent)) {
                    ToastUtils.show(this, "请输入您的活动内容!");
                    return;
                }
                ClipboardHelper.getInstance(this).copy(this, resultContent);
                break;
        }
    }

    private void requestDescription() {
        // The conditions list is serialized by Gson in insertion order: a fixed style word, then
        // the name, then the feature.
        ParamsInfos paramsInfos = new ParamsInfos();
        paramsInfos.content = "";
        paramsInfos.promptId = "84";
        paramsInfos.conditions = new ArrayList<String>();
        paramsInfos.conditions.add("专业");
        paramsInfos.conditions.add(productName);
        paramsInfos.conditions.add(productFeature);

        ChatRequests.postCommandFive(this, "1009", new Gson().toJson(paramsInfos), 0, new UrlCallback() {
            @Override
            public void onFailed(String error) {
                // Progress is dismissed before the empty check, so a blank error still closes it.
                dismissProgress();
                // The reason, such as no network, is shown as a tip; an empty one shows none.
                if (StringUtil.isEmpty(error)) return;
                Message message = new Message();
                message.what = 2500;
                message.obj = error;
                handler.sendMessage(message);
            }

            @Override
            public void onSuccess(String result) {
                // For code 200 the entries of data.results are concatenated with no separator, so
                // ["A","B"] gives "AB". An empty list gives an empty string, which the 1000 branch
                // turns into a violation tip.
                ChatInfo chatInfo = new Gson().fromJson(result, ChatInfo.class);
                if (chatInfo.code == 200) {
                    Message message = new Message();
                    message.what = 1000;
                    StringBuilder builder = new StringBuilder();
                    for (int i=0;i<chatInfo.data.results.size();i++){
                        builder.append(chatInfo.data.results.get(i));
                    }
                    message.obj = builder.toString();
                    handler.sendMessage(message);
                } else if (chatInfo.code == 400) {
                    // A blank 400 message is replaced by a generic server error, so the
                    // comparisons below never see null.
                    if (StringUtil.isEmpty(chatInfo.message)) chatInfo.message = "服务器错误，请修改后重试!";

                    // This exact server text maps to 3000, which quotes the submitted name and
                    // feature text.
                    if (chatInfo.message.equals("请求内容不合法，请修改后重试!")) {
                        Message message = new Message();
                        message.what = 3000;
                        message.obj = productName + " " + productFeature;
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
                    // Other codes only toast the server message, with no tip dialog.
                    ToastUtils.show(AIProductDescActivity.this, chatInfo.message);
                    dismissProgress();
                }
            }
        });
    }

    // 1000: result, 2000: sensitive word, 2500: tip, 3000: illegal content, 4000: check text, 5000: check failed
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message message) {
            // Messages that arrive while the activity is finishing are ignored, so no dialog is
            // shown on a closing window.
            if (isFinishing()) {
                return false;
            }

            if (message.what == 1000) {
                String content = (String) message.obj;
                dismissProgress();
                if (StringUtil.isEmptyTrim(content)) {
                    Utils.showTip(AIProductDescActivity.this, "创作内容违规，请重试!", "取消", "知道了", null);
                } else {
                    mCreateLl.setVisibility(View.VISIBLE);
                    resultContent = content;
                    mResultTv.setText(content);
                }
                // A coin is consumed for every 1000 message, including a blank reply that only
                // shows the violation tip.
                CoinManager.getInstance().consumeOneCoin();
            } else if (message.what == 2000) {
                Utils.showTip(AIProductDescActivity.this, "检测到敏感词，请重新输入!", "取消", "知道了", null);
                dismissProgress();
            } else if (message.what == 2500) {
                // Progress is dismissed by the sender of a 2500 message, just before or just after
                // posting it, not in this branch.
                String desc = (String) message.obj;
                Utils.showTip(AIProductDescActivity.this, desc, "取消", "知道了", null);
            } else if (message.what == 3000) {
                String err = (String) message.obj;
                // Text longer than 15 characters is cut to its first 6 and last 6 characters
                // around "...". For example, name "ABCDEFGH" and feature "IJKLMNOPQ" join to the
                // 18-character "ABCDEFGH IJKLMNOPQ", which is shown as 'ABCDEF...LMNOPQ'. Text of
                // 15 characters or fewer is quoted whole.
                if (err.length() > 15) {
                    Utils.showTip(AIProductDescActivity.this, "'" + err.substring(0, 6) + "..." + err.substring(err.length() - 6, err.length()) + "'以上内容含有违规，请修改后重试!", "取消", "知道了", null);
                } else {
                    Utils.showTip(AIProductDescActivity.this, "'" + err + "'以上内容含有违规，请修改后重试!", "取消", "知道了", null);
                }
            } else if (message.what == 4000) {
                String contentSend = (String) message.obj;
                SensitivityCheckUtils.sensitivityCheck(AIProductDescActivity.this, contentSend, new TextCheckListener() {
                    @Override
                    public void checkText(int code, List<String> words, String text) {
                        // Check codes 1 and 2 blank the text, and the 1000 branch then treats it
                        // as a violation. Any other code passes the text through. The result is
                        // re-posted as 1000, so display and coin use share one path.
                        String checked = code == 1 || code == 2 ? "" : contentSend;
                        Message message = new Message();
                        message.what = 1000;
                        message.obj = checked;
                        handler.sendMessage(message);
                    }
                });
            } else if (message.what == 5000) {
                ToastUtils.show(AIProductDescActivity.this, "检测失败,请重试或者联系客服");
            }
            return false;
        }
    });
}
