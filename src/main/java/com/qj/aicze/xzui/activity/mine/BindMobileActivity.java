/*
 * Lets the user attach a phone number. It requests an SMS code for the typed number and keeps the
 * returned code together with the number it was sent to. On the bind button it compares both with
 * what is typed before uploading the user record. Network callbacks pass their UI work to a
 * Handler, which shows toasts and starts a countdown that keeps the code button disabled; the same
 * Handler carries the countdown runnable, so clearing it in onDestroy stops both. Leaving by back,
 * skip or a successful bind calls the VIP manager's consumeVipCoin.
 */
package com.qj.aicze.xzui.activity.mine;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hwangjr.rxbus.RxBus;
import com.qj.aicze.R;
import com.qj.aicze.callback.UrlCallback;
import com.qj.aicze.api.requests.SmsCodeRequester;
import com.qj.aicze.api.requests.UserInfoUploader;
import com.qj.aicze.manager.VipManager;
import com.qj.aicze.network.db.UserInfoManager;
import com.qj.aicze.utils.StringUtil;
import com.qj.aicze.utils.Utils;
import com.qj.aicze.utils.rxbus.RefreshEvent;
import com.qj.aicze.xzui.BaseActivity;
import com.qj.baseutils.Base64Util.CharTypeUtils;
import com.qj.baseutils.util.ToastUtils;
import com.qj.baseutils.widget.GradientView;

public class BindMobileActivity extends BaseActivity {

    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_phone_et)
    EditText mPhoneEt;
    @BindView(R.id.m_code_et)
    EditText mCodeEt;
    @BindView(R.id.m_code_tv)
    TextView mCodeTv;
    @BindView(R.id.m_skip_tv)
    GradientView mSkipTv;
    /**
     * Seconds left on the code button; set to countdownSeconds in initView and again after each
     * finished countdown.
     */
    private int remainingSeconds;
    /**
     * phone is read from the input on every button tap, while verifyCode and codePhone are set
     * together only when a code request succeeds and stay null before that.
     */
    String phone, verifyCode, inputCode, type, status, codePhone;
    private static final int MSG_CODE_SENT = 0;
    private static final int MSG_SHOW_TOAST = 1;
    private static final int MSG_FINISH = 3;
    private static final int MSG_TOAST_AND_FINISH = 4;
    private final int countdownSeconds = 60;

    private void requestSmsCode() {
        // Captures the number now, so codePhone is the number the code was actually sent to even
        // if phone changes before the reply.
        final String requestedPhone = phone;
        new SmsCodeRequester(this)
                .sendSmsCode(new UrlCallback() {
                    @Override
                    public void onSuccess(String verifyCode) {
                        BindMobileActivity.this.verifyCode = verifyCode;
                        BindMobileActivity.this.codePhone = requestedPhone;
                        // Routed through the handler so the toast and the countdown run on the
                        // thread that owns the views.
                        handler.sendEmptyMessage(MSG_CODE_SENT);
                    }

                    @Override
                    public void onFailed(String msg) {
                        Message message = new Message();
                        message.obj = msg;
                        message.what = MSG_SHOW_TOAST;
                        handler.sendMessage(message);
                    }
                }, phone);
    }

    private void bindMobile() {
        // Kept so that a failed upload can restore the previous number.
        final String oldTelephone = UserInfoManager.getInstance().telephone;
        // The new number is written and saved before the upload starts; onFailed puts the old one
        // back.
        UserInfoManager.getInstance().telephone = phone;
        UserInfoManager.getInstance().saveToFile();
        new UserInfoUploader(this).uploadUserInfo(new UserInfoUploader.UploadCallback() {
            @Override
            public void onSuccess(String content) {
                status = "onSuccess";
                VipManager.getInstance(BindMobileActivity.this).consumeVipCoin("", null);
                RxBus.get().post("refresh", new RefreshEvent("login_complete"));
                finish();
            }

            @Override
            public void onFailed(String message) {
                // Rolls back the early change and saves again, then reports the failure message
                // through the handler.
                UserInfoManager.getInstance().telephone = oldTelephone;
                UserInfoManager.getInstance().saveToFile();
                Message msg = new Message();
                msg.what = MSG_SHOW_TOAST;
                msg.obj = message;
                handler.sendMessage(msg);
            }
        });
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Drops any message that arrives after finish() so that no toast or countdown starts
            // on a closing screen.
            if (isFinishing()) {
                return;
            }
            switch (msg.what) {
                case MSG_CODE_SENT:
                    ToastUtils.show(BindMobileActivity.this, "验证码已发送!");
                    startCountdown();
                    break;
                case MSG_SHOW_TOAST:
                    String s = (String) msg.obj;
                    ToastUtils.show(BindMobileActivity.this, s);
                    break;
                case MSG_FINISH:
                    finish();
                    break;
                case MSG_TOAST_AND_FINISH:
                    String s1 = (String) msg.obj;
                    ToastUtils.show(BindMobileActivity.this, s1);
                    finish();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Decrements before checking. Starting from 60, the button shows 59 after one second and 0
     * after sixty seconds. The next tick reaches -1, which restores the plain label, resets the
     * counter to 60 and re-enables the button, about 61 seconds after startCountdown.
     */
    private Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            remainingSeconds--;
            if (remainingSeconds >= 0) {
                mCodeTv.setText("获取验证码(" + String.valueOf(remainingSeconds) + "s)");
                mCodeTv.setTextColor(getResources().getColor(R.color.third_color));
                handler.postDelayed(this, 1000); // 每秒更新一次
            } else {
                mCodeTv.setText("获取验证码");
                remainingSeconds = countdownSeconds; // 重置计时器
                mCodeTv.setClickable(true);
                mCodeTv.setTextColor(getResources().getColor(R.color.red));
            }
        }
    };

    private void startCountdown() {
        // Disabling the button stops a further tap from sending another request and starting a
        // second runnable on the same counter.
        mCodeTv.setClickable(false);
        // Shows the full value (60) at once; the first decrement comes one second later.
        mCodeTv.setText("获取验证码(" + String.valueOf(remainingSeconds) + "s)");
        mCodeTv.setTextColor(getResources().getColor(R.color.third_color));
        handler.postDelayed(countdownRunnable, 1000);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_mobile;
    }

    @Override
    protected void initView() {
        type = getIntent().getStringExtra("type");
        status = getIntent().getStringExtra("status");
        Utils.setStatusBar(this, mRootLl);
        mTitleTv.setText("手机绑定");
        remainingSeconds = countdownSeconds;
        // The skip button is offered only when no status extra was passed.
        if (StringUtil.isEmpty(status)) {
            mSkipTv.setVisibility(View.VISIBLE);
        } else {
            mSkipTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // The activity is already finishing when the VIP call is made.
        super.onBackPressed();
        VipManager.getInstance(this).consumeVipCoin("", null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes pending toasts and the countdown runnable. Otherwise the runnable would keep
        // reposting itself and touching views of a destroyed activity.
        handler.removeCallbacksAndMessages(null);
    }

    @OnClick({R.id.m_back_iv, R.id.m_bind_tv, R.id.m_code_tv, R.id.m_skip_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
            // Skip and back share one exit path.
            case R.id.m_skip_tv:
                VipManager.getInstance(this).consumeVipCoin("", null);
                finish();
                break;
            case R.id.m_bind_tv:
                phone = mPhoneEt.getText().toString();
                inputCode = mCodeEt.getText().toString();
                // Checks run in order: number present, number format, code present, then code and
                // number matching. The first failure shows its toast and stops.
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.show(this, "请输入手机号!");
                    return;
                }
                if (!CharTypeUtils.isMobileNumber(phone)) {
                    ToastUtils.show(this, "手机号格式不正确!");
                    return;
                }
                if (TextUtils.isEmpty(inputCode)) {
                    ToastUtils.show(this, "请输入验证码!");
                    return;
                }
                // Fails when no code has been received yet, because verifyCode is then null. It
                // also fails when the number was edited after the code was sent.
                if (!inputCode.equals(verifyCode) || !phone.equals(codePhone)) {
                    ToastUtils.show(this, "验证码不正确!");
                    return;
                }
                bindMobile();
                break;
            // Validates the number the same way as binding does, but needs no code.
            case R.id.m_code_tv:
                phone = mPhoneEt.getText().toString();
                if (StringUtil.isEmpty(phone)) {
                    ToastUtils.show(this, "请输入手机号!");
                    return;
                }
                if (!CharTypeUtils.isMobileNumber(phone)) {
                    ToastUtils.show(this, "手机号格式不正确!");
                    return;
                }
                requestSmsCode();
                break;
            default:
                break;
        }
    }
}
