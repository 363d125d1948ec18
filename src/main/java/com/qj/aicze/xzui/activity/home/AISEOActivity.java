/*
 * Screen that collects an article title, a company or product name, keywords and a description,
 * then sends them as a chat request and shows the reply. A create click runs four checks in turn:
 * the inputs are filled, the user is logged in, and the write allowance passes. Only then does
 * requestArticle post the inputs. Most network results are passed as numbered messages to the
 * handler field. The handler closes the progress dialog, shows the result or a tip, and takes one
 * coin on code 1000. The four input fields are captured on each click and read later by
 * requestArticle and by the code-3000 tip.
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

/**
 * 创建文章
 */
public class AISEOActivity extends BaseActivity {
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_topic_et)
    ChineseNumberEditText mTopicEt;
    @BindView(R.id.m_name_et)
    ChineseNumberEditText mNameEt;
    @BindView(R.id.m_keyword_et)
    ChineseNumberEditText mKeywordEt;
    @BindView(R.id.m_desc_et)
    ChineseNumberEditText mDescEt;
    @BindView(R.id.m_size_tv)
    TextView mSizeTv;
    @BindView(R.id.m_desc_size_tv)
    TextView mDescSizeTv;
    @BindView(R.id.m_create_ll)
    LinearLayout mCreateLl;
    @BindView(R.id.m_result_tv)
    TextView mResultTv;
    /**
     * Joined text of the last non-empty reply, set only by the code-1000 branch and read by the
     * copy button, so copying before a successful creation hits the empty check.
     */
    String result;
    /**
     * Snapshots taken on the create click; requestArticle and the code-3000 tip read these, so
     * editing the boxes after the click does not change a request already sent.
     */
    String title;
    String productName;
    String keyword;
    String description;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ai_seo;
    }

    @Override
    protected void initView() {
        Utils.setStatusBar(this, mRootLl);
        mTitleTv.setText("文章SEO优化");
        mTopicEt.setOnEditListener(new ChineseNumberEditText.OnEditListener() {
            @Override
            public void onLength(int len) {
                // Shows the current length against a fixed 200, e.g. 37 characters gives "37/200";
                // this listener only displays the count.
                mSizeTv.setText(len + "/" + 200);
            }
        });
        mDescEt.setOnEditListener(new ChineseNumberEditText.OnEditListener() {
            @Override
            public void onLength(int len) {
                // Same counter for the description, e.g. 512 characters gives "512/1000".
                mDescSizeTv.setText(len + "/" + 1000);
            }
        });
        mDescEt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.m_desc_et) {
                    // Only when the description box can scroll does it ask the parent to stop
                    // intercepting, so its own text scrolls instead of the outer container;
                    // lifting the finger hands interception back.
                    if (Utils.canVerticalScroll(mDescEt)) {
                        //解决ScrollView里存在多个EditText可以滚动
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                }
                // Returning false leaves the event to the EditText's own handling, so cursor
                // placement and scrolling still work.
                return false;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending messages so no result or tip is handled after the screen is gone.
        handler.removeCallbacksAndMessages(null);
    }

    @OnClick({R.id.m_back_iv, R.id.m_create_tv, R.id.m_copy_tv})
    public void onViewClicked(View view) {
        int vId = view.getId();
        if (vId == R.id.m_back_iv) {
            finish();
        } else if (vId == R.id.m_create_tv) {
            // Values are read into the fields before validation, so even a rejected click replaces
            // the previous snapshot.
            title = mTopicEt.getText().toString();
            productName = mNameEt.getText().toString();
            keyword = mKeywordEt.getText().toString();
            description = mDescEt.getText().toString();
            // Checks run in field order and stop at the first empty one, so one click shows at
            // most one toast.
            if(StringUtil.isEmpty(title)){
                ToastUtils.showToast(this, "请输入文章标题!");
                return;
            }
            if(StringUtil.isEmpty(productName)){
                ToastUtils.showToast(this, "请输入公司/产品名称!");
                return;
            }
            if(StringUtil.isEmpty(keyword)){
                ToastUtils.showToast(this, "请输入关键词!");
                return;
            }
            if(StringUtil.isEmpty(description)){
                ToastUtils.showToast(this, "请输入文章描述!");
                return;
            }
            // No request is sent to a logged-out user; choice 1 in the tip opens login, and any
            // other choice just closes it.
            if (!UserInfoManager.getInstance().isLoggedIn()) {
                Utils.showTip(AISEOActivity.this, "您尚未登录，请先登录!",
                        "取消", "登录", new ItemClickListener() {
                            @Override
                            public void onItemsClick(int which) {
                                if (which == 1)
                                    Utils.goLogin(AISEOActivity.this);
                            }
                        });
                return;
            }
            // Gate on the configured write limit and count: only onSuccess starts the request.
            // Failure codes 3 and 5 each show their own message and open the charge screen, and
            // other codes show nothing.
            Utils.writeRequestHelp(CommonSetting.instance().getAIWriteLimit(),
                    CommonSetting.instance().getAIWriteNum(), new ActionListener() {
                        @Override
                        public void onFailed(int code) {
                            if (code == 3) {
                                showToastResId(R.string.today_trial_procedure);
                                Utils.goCharge(AISEOActivity.this);
                            } else if (code == 5) {
                                showToastResId(R.string.trial_procedure);
                                Utils.goCharge(AISEOActivity.this);
                            }
                        }

                        @Override
                        public void onSuccess(int code) {
                            // This dialog is closed by the handler on codes 1000 and 2000, or by
                            // the error paths in requestArticle.
                            showProgress("创作中...");
                            requestArticle();
                        }
                    });
        }else if (vId == R.id.m_copy_tv) {
            if(StringUtil.isEmpty(result)){
                ToastUtils.showToast(this, "请输入您的活动内容!");
                return;
            }
            ClipboardHelper.getInstance(this).copyText(this, result);
        }
    }

    /**
     * Created during construction on the main thread, so every message is handled there and view
     * updates from network callbacks are safe to make.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            // Messages arriving while the activity is finishing are ignored.
            if (isFinishing())
                return false;
            if (msg.what == 1000) {
                String answer = (String) msg.obj;
                dismissProgress();
                // An empty answer, from an empty reply or one blanked by the code-4000 check,
                // shows a violation tip instead of the result; a coin is consumed either way.
                if (StringUtil.isEmpty(answer)) {
                    Utils.showTip(AISEOActivity.this, "创作内容违规，请重试!",
                            "取消", "知道了", null);
                } else {
                    mCreateLl.setVisibility(View.VISIBLE);
                    result = answer;
                    mResultTv.setText(answer);
                }
                CoinManager.getInstance().consumeOneCoin();
            }  else if (msg.what == 2000) {
                Utils.showTip(AISEOActivity.this, "检测到敏感词，请重新输入!",
                        "取消", "知道了", null);
                dismissProgress();
            } else if (msg.what == 2500) {
                // Callers posting 2500 close the progress dialog themselves.
                String error = (String) msg.obj;
                Utils.showTip(AISEOActivity.this, error,
                        "取消", "知道了", null);
            } else if (msg.what == 3000) {
                String info = (String) msg.obj;
                // Long input is cut to its first and last six characters, e.g. 20 characters show
                // characters 1–6, "...", then 15–20; 15 or fewer are shown whole.
                if (info.length() > 15) {
                    Utils.showTip(AISEOActivity.this, "'" + info.substring(0, 6)
                                    + "..." + info.substring(info.length() - 6, info.length())
                                    + "'以上内容含有违规，请修改后重试!",
                            "取消", "知道了", null);
                } else {
                    Utils.showTip(AISEOActivity.this, "'" + info + "'以上内容含有违规，请修改后重试!",
                            "取消", "知道了", null);
                }
            } else if (msg.what == 4000) {
                // Runs the text through the sensitivity check and re-posts it as code 1000; text
                // types 1 and 2 blank it so the violation tip shows instead.
                String content = (String) msg.obj;
                SensitivityCheckUtils.sensitivityCheck(AISEOActivity.this, content, new TextCheckListener() {
                    @Override
                    public void checkText(int textType, List<String> list, String newContent) {
                        String checkContent = content;
                        if (textType == 1 || textType == 2) {
                            checkContent = "";
                        }
                        Message msg = new Message();
                        msg.what = 1000;
                        msg.obj = checkContent;
                        handler.sendMessage(msg);
                    }
                });
            } else if (msg.what == 5000) {
                ToastUtils.showToast(AISEOActivity.this, "检测失败,请重试或者联系客服");
            }
            return false;
        }
    });

    /**
     * Builds the request body: content is empty, and conditions hold a fixed first entry followed
     * by title, name, keyword and description in that order. The body is serialized with Gson and
     * posted with command "1009".
     */
    private void requestArticle(){
        ParamsInfos paramsInfos = new ParamsInfos();
        paramsInfos.content = "";
        paramsInfos.promptId = "46";
        paramsInfos.conditions = new ArrayList<>();
        paramsInfos.conditions.add("专业");
        paramsInfos.conditions.add(title);
        paramsInfos.conditions.add(productName);
        paramsInfos.conditions.add(keyword);
        paramsInfos.conditions.add(description);
        String json = new Gson().toJson(paramsInfos);
        ChatRequests.postCommandFive(this, "1009", json, 0, new UrlCallback() {
            @Override
            public void onSuccess(String data) {
                Gson gson = new Gson();
                ChatInfo info = gson.fromJson(data, ChatInfo.class);
                // The result pieces are joined without separators, e.g. ["Ab", "cd"] gives "Abcd",
                // and handed to the handler as code 1000.
                if (info.code == 200) {
                    Message message = new Message();
                    message.what = 1000;
                    StringBuilder builder = new StringBuilder();
                    for (int i = 0; i < info.data.results.size(); i++) {
                        builder.append(info.data.results.get(i));
                    }
                    message.obj = builder.toString();
                    handler.sendMessage(message);
                } else if (info.code == 400) {
                    // An empty message is replaced first so the comparisons below never see null
                    // or blank text.
                    if (StringUtil.isEmpty(info.message)) {
                        info.message = "服务器错误，请修改后重试!";
                    }
                    // Exact illegal-content reply posts the four inputs joined by spaces as code
                    // 3000; a message containing timeout becomes a fixed timeout tip; anything
                    // else is shown as-is through code 2500.
                    if (info.message.equals("请求内容不合法，请修改后重试!")) {
                        Message msg = new Message();
                        msg.what = 3000;
                        msg.obj = title + " " + productName + " " + keyword + " " + description;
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
                    // Any other code shows the server message as a toast directly from this
                    // callback, bypassing the handler.
                    ToastUtils.showToast(AISEOActivity.this, info.message);
                    dismissProgress();
                }
            }

            @Override
            public void onFailed(String message) {
                dismissProgress();
                // The reason, such as no network, is shown as a tip; an empty one shows none.
                if (StringUtil.isEmpty(message)) return;
                Message msg = new Message();
                msg.what = 2500;
                msg.obj = message;
                handler.sendMessage(msg);
            }
        });
    }
}
