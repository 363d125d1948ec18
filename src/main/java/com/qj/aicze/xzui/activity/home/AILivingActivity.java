/*
 * Runs a screen where a user types live-selling text, optionally gives a target length, and asks a
 * remote service to write copy from it. A create click checks the input, the login and a usage
 * allowance. Then sendCreateRequest posts a JSON request, and its callbacks turn each outcome into
 * a Message with a what code. The handler shows the result or a tip for each code. The fields
 * inputContent and sizeLimit are filled on the click before the request reads them, and resultText
 * holds the text the copy button uses.
 */
package com.qj.aicze.xzui.activity.home;

import android.content.Intent;
import com.qj.aicze.aiui.activity.main.CheckWordsActivity;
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
import com.qj.aicze.manager.ClipboardHelper;
import com.qj.aicze.manager.CoinManager;
import com.qj.aicze.callback.ActionListener;
import com.qj.aicze.callback.ItemClickListener;
import com.qj.aicze.callback.TextCheckListener;
import com.qj.aicze.callback.UrlCallback;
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

public class AILivingActivity extends BaseActivity {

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
    /**
     * Last non-blank generated text; only the 1000 message sets it, and the copy button refuses
     * while it is blank.
     */
    String resultText;
    /**
     * Raw text of mSizeEt, captured on each create click; sendCreateRequest chooses the prompt
     * from it.
     */
    String sizeLimit;
    /**
     * Input text captured on the same click; the violation tip can quote it back through the
     * submitted content.
     */
    String inputContent;
    /**
     * Created during construction with no Looper argument, so it handles messages on the thread
     * that built the activity. This lets network callbacks hand outcomes back here by message
     * code. Returning false leaves each message to Handler.handleMessage as well.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            // Once the activity is finishing, messages are dropped so no tip or view update runs
            // for a closing screen.
            if (isFinishing()) {
                return false;
            }
            if (msg.what == 1000) {     //文案生成成功
                String result = (String) msg.obj;
                dismissProgress();
                // A blank result, including the empty text the sensitivity check sends back, is
                // reported as rejected content instead of being shown.
                if (StringUtil.isEmptyTrim(result)) {
                    Utils.showTip(AILivingActivity.this, "创作内容违规，请重试!", "取消", "知道了", null);
                } else {
                    mCreateLl.setVisibility(View.VISIBLE);
                    resultText = result;
                    mResultTv.setText(result);
                }
                // The coin is consumed on every 1000 message, whether the text was shown or
                // replaced by the tip.
                CoinManager.getInstance().consumeOneCoin();
            } else if (msg.what == 2000) {
                Utils.showTip(AILivingActivity.this, "检测到敏感词，请重新输入!", "取消", "知道了", null);
                dismissProgress();
            } else if (msg.what == 2500) {
                String error = (String) msg.obj;
                Utils.showTip(AILivingActivity.this, error, "取消", "知道了", null);
                dismissProgress();
            } else if (msg.what == 3000) {
                // Progress is not dismissed here; the 400 branch that sends this message dismisses
                // it itself.
                String contentTxt = (String) msg.obj;
                // Long text is shortened to its first and last six characters. For a 20-character
                // input the tip quotes characters 1 to 6, then "...", then characters 15 to 20.
                // Inputs of 15 or fewer characters are quoted whole.
                if (contentTxt.length() > 15) {
                    Utils.showTip(AILivingActivity.this, "'" + contentTxt.substring(0, 6) + "..." + contentTxt.substring(contentTxt.length() - 6, contentTxt.length()) + "'以上内容含有违规，请修改后重试!", "取消", "知道了", null);
                } else {
                    Utils.showTip(AILivingActivity.this, "'" + contentTxt + "'以上内容含有违规，请修改后重试!", "取消", "知道了", null);
                }
            } else if (msg.what == 4000) {
                final String content = (String) msg.obj;
                SensitivityCheckUtils.sensitivityCheck(AILivingActivity.this, content, new TextCheckListener() {
                    @Override
                    public void checkText(int code, List<String> words, String filterWord) {
                        String text = content;
                        // Codes 1 and 2 from the check blank the text, which the 1000 branch then
                        // reports as a violation.
                        if (code == 1 || code == 2) {
                            text = "";
                        }
                        // A fresh 1000 message carries the checked or blanked text back through
                        // this same handler.
                        Message message = new Message();
                        message.what = 1000;
                        message.obj = text;
                        handler.sendMessage(message);
                    }
                });
            } else if (msg.what == 5000) {
                ToastUtils.showToast(AILivingActivity.this, "检测失败,请重试或者联系客服");
            }
            return false;
        }
    });

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ai_living;
    }

    @Override
    protected void initView() {
        Utils.setStatusBar(this, mRootLl);
        mTitleTv.setText("直播带货");
        mInputEt.setOnEditListener(new ChineseNumberEditText.OnEditListener() {
            @Override
            public void onLength(int count) {
                // Shows the count against the 1000 limit; for example, 250 characters gives
                // "250/1000".
                mSizeTv.setText(count + "/1000");
            }
        });
        mInputEt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While the input can still scroll, the parent is asked not to take over the
                // gesture, so the text scrolls inside the field. The request is lifted on
                // ACTION_UP. Returning false keeps the field's own touch handling.
                if (v.getId() == R.id.m_input_et && Utils.canVerticalScroll(mInputEt)) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                return false;
            }
        });
        // Passes 1000, the same figure the character counter shows.
        Utils.limitNumber(mSizeEt, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending messages so none queued before destruction is handled afterwards.
        handler.removeCallbacksAndMessages(null);
    }

    @OnClick({R.id.m_back_iv, R.id.m_check_tv, R.id.m_copy_tv, R.id.m_create_tv, R.id.m_delete_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.m_check_tv:
                // Hands the current input text to CheckWordsActivity under the "input" extra.
                Intent intent = new Intent(this, CheckWordsActivity.class);
                intent.putExtra("input", mInputEt.getText().toString());
                startActivity(intent);
                break;
            case R.id.m_copy_tv:
                // Nothing is copied until a result has been generated.
                if (StringUtil.isEmptyTrim(resultText)) {
                    ToastUtils.showToast(this, "请输入您的活动内容!");
                    return;
                }
                ClipboardHelper.getInstance(this).copy(AILivingActivity.this, resultText);
                break;
            case R.id.m_create_tv:
                // Both values are stored in fields because sendCreateRequest reads them later,
                // from inside the allowance callback.
                inputContent = mInputEt.getText().toString();
                sizeLimit = mSizeEt.getText().toString();
                if (StringUtil.isEmptyTrim(inputContent)) {
                    ToastUtils.showToast(this, "请输入您的直播带货内容!");
                    return;
                }
                // A logged-out user only gets the prompt; which == 1 opens login, and the request
                // is not sent either way.
                if (!UserInfoManager.getInstance().isLoggedIn()) {
                    Utils.showTip(this, "您尚未登录，请先登录!", "取消", "登录", new ItemClickListener() {
                        @Override
                        public void onItemsClick(int which) {
                            if (which == 1) {
                                Utils.goLogin(AILivingActivity.this);
                            }
                        }
                    });
                    return;
                }
                // The allowance check is given the configured limit and count. Only onSuccess
                // starts the progress and the request. onFailed codes 3 and 5 show a message and
                // open the charge screen, and any other code does nothing.
                Utils.writeRequestHelp(CommonSetting.instance().getAIWriteLimit(), CommonSetting.instance().getAIWriteNum(), new ActionListener() {
                    @Override
                    public void onFailed(int code) {
                        if (code == 3) {
                            showToastResId(R.string.today_trial_procedure);
                            Utils.goCharge(AILivingActivity.this);
                        } else if (code == 5) {
                            showToastResId(R.string.trial_procedure);
                            Utils.goCharge(AILivingActivity.this);
                        }
                    }

                    @Override
                    public void onSuccess(int code) {
                        showProgress("创作中...");
                        sendCreateRequest();
                    }
                });
                break;
            case R.id.m_delete_ll:
                Utils.showTip(this, "是否要清空文本？", "取消", "清空", new ItemClickListener() {
                    @Override
                    public void onItemsClick(int which) {
                        // Only which == 1 clears the input; the generated result stays as it was.
                        if (which == 1) {
                            mInputEt.setText("");
                        }
                    }
                });
                break;
        }
    }

    /**
     * 发送创建请求
     */
    private void sendCreateRequest() {
        // Chooses the prompt from sizeLimit. Empty gives promptId "10" with no conditions. A
        // positive number such as "300" gives "11" with conditions ["300"]. Zero or below falls
        // back to "10".
        ParamsInfos paramsInfos = new ParamsInfos();
        if(StringUtil.isEmpty(sizeLimit)){
            paramsInfos.content = inputContent;
            paramsInfos.promptId = "10";
        }else if(Integer.parseInt(sizeLimit)>0){
            paramsInfos.content = inputContent;
            paramsInfos.promptId = "11";
            paramsInfos.conditions = new ArrayList<>();
            paramsInfos.conditions.add(sizeLimit);
        }else{
            paramsInfos.content = inputContent;
            paramsInfos.promptId = "10";
        }

        Gson gson = new Gson();
        // The request body is the JSON form of paramsInfos, posted under command "1009".
        String jsonString = gson.toJson(paramsInfos);

        ChatRequests.postCommandFive(this, "1009", jsonString, 0
                , new UrlCallback() {
                    @Override
                    public void onFailed(String errorMessage) {
                        // Progress closes on every failure, even when no tip follows.
                        dismissProgress();
                        // The reason, such as no network, is shown as a tip; an empty one shows
                        // none.
                        if (StringUtil.isEmpty(errorMessage)) return;
                        Message message = new Message();
                        message.what = 2500;
                        message.obj = errorMessage;
                        handler.sendMessage(message);
                    }

                    @Override
                    public void onSuccess(String response) {
                        Gson gson = new Gson();
                        ChatInfo jbean = gson.fromJson(response, ChatInfo.class);
                        int code = jbean.code;
                        // On 200 the result pieces are joined with no separator, so ["ab", "cd"]
                        // becomes "abcd", and the text goes out as message 1000.
                        if (code == 200) {
                            Message message = new Message();
                            message.what = 1000;
                            StringBuilder stringBuilder = new StringBuilder();
                            for (int i = 0; i < jbean.data.results.size(); i++) {
                                stringBuilder.append(jbean.data.results.get(i));
                            }
                            message.obj = stringBuilder.toString();
                            handler.sendMessage(message);
                        } else if (code == 400) {
                            // An empty server message is replaced with a default, so the equals
                            // and contains checks below always have text to test.
                            if (StringUtil.isEmpty(jbean.message)) {
                                jbean.message = "服务器错误，请修改后重试!";
                            }
                            //提示上下文不合法的用这一段
                            if (jbean.message.equals("请求内容不合法，请修改后重试!")) {
                                Message message = new Message();
                                message.what = 3000;
                                message.obj = paramsInfos.content;
                                handler.sendMessage(message);
                            } else if (jbean.message.contains("timeout")) {
                                Message message = new Message();
                                message.what = 2500;
                                message.obj = "服务器连接超时，请重试!";
                                handler.sendMessage(message);
                            } else {
                                Message message = new Message();
                                message.what = 2500;
                                message.obj = jbean.message;
                                handler.sendMessage(message);
                            }
                            dismissProgress();
                        } else {
                            ToastUtils.showToast(AILivingActivity.this, jbean.message);
                            dismissProgress();
                        }
                    }
                });
    }
}
