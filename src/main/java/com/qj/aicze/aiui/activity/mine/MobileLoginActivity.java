/*
 * Login with a phone number and the code sent to it by SMS (SmsCodeRequester), or with the other
 * ways of LoginActivity. The sign-in goes through LoginManager, a stand-in that signs nobody in.
 */
package com.qj.aicze.aiui.activity.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.qj.aicze.R;
import com.qj.aicze.aiui.activity.BaseActivity;
import com.qj.aicze.api.requests.SmsCodeRequester;
import com.qj.aicze.callback.UrlCallback;
import com.qj.aicze.manager.LoginManager;
import com.qj.aicze.network.bean.ParamsInfos;
import com.qj.aicze.utils.Utils;
import com.qj.aicze.xzui.activity.mine.HelpActivity;

import butterknife.BindView;

public class MobileLoginActivity extends BaseActivity implements LoginManager.BindCallback {
    @BindView(R.id.m_phone_et)
    EditText mPhoneEt;
    @BindView(R.id.m_code_et)
    EditText mCodeEt;
    @BindView(R.id.m_code_tv)
    TextView mCodeTv;
    @BindView(R.id.m_choice_iv)
    ImageView mChoiceIv;

    boolean choiceChecked = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mobile_login;
    }

    @Override
    protected void initContent() {
        setTitleOnly("手机号登录");
    }

    public void onViewClicked(View view) {
        int id = view.getId();
        String phone = mPhoneEt.getText().toString().trim();
        if (id == R.id.m_choice_iv) {
            choiceChecked = !choiceChecked;
            mChoiceIv.setImageResource(choiceChecked ? R.mipmap.icon_choice_blue : R.mipmap.icon_unchoose);
        } else if (id == R.id.user_statement) {
            HelpActivity.start(this, "用户服务条款", Utils.getUserStatementUrl());
        } else if (id == R.id.privacy) {
            HelpActivity.start(this, getString(R.string.app_name) + "隐私政策", Utils.getPricacyUrl());
        } else if (id == R.id.m_code_tv) {
            if (phone.length() != 11) {
                showToast("请输入正确的手机号");
                return;
            }
            mCodeTv.setEnabled(false);
            new SmsCodeRequester(this).sendSmsCode(new UrlCallback() {
                @Override
                public void onSuccess(String json) {
                    runOnUiThread(() -> showToast("验证码已发送"));
                }

                @Override
                public void onFailed(String error) {
                    runOnUiThread(() -> {
                        mCodeTv.setEnabled(true);
                        showToast(error);
                    });
                }
            }, phone);
        } else if (!choiceChecked) {
            showToast("请先阅读并同意用户服务条款和隐私政策");
        } else if (id == R.id.m_login_tv) {
            if (phone.length() != 11 || mCodeEt.getText().toString().trim().isEmpty()) {
                showToast("请输入手机号和验证码");
                return;
            }
            ParamsInfos request = new ParamsInfos();
            request.authtype = "phone";
            request.telephone = phone;
            request.authname = phone;
            LoginManager.getInstance(this).login(request, this);
        } else {
            ParamsInfos request = new ParamsInfos();
            request.authtype = id == R.id.wx ? "weixin" : id == R.id.qq ? "qq" : id == R.id.xiaomi ? "xiaomi" : "onelogin";
            LoginManager.getInstance(this).login(request, this);
        }
    }

    @Override
    public void onSuccess() {
        finish();
    }

    @Override
    public void onFailed(String msg) {
        showToast("登录失败，请稍候重试:" + msg);
    }
}
