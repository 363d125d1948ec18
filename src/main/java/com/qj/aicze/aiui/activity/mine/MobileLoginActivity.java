/*
 * Login with a phone number and the code sent to it by SMS (SmsCodeRequester); the agreements and
 * the other ways of login are LoginActivity's. LoginManager signs the number in with the app's
 * server, which checks the code.
 */
package com.qj.aicze.aiui.activity.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.qj.aicze.R;
import com.qj.aicze.api.requests.SmsCodeRequester;
import com.qj.aicze.callback.UrlCallback;
import com.qj.aicze.manager.LoginManager;
import com.qj.aicze.network.bean.ParamsInfos;

import butterknife.BindView;

/**
 * Inherits LoginActivity's choiceChecked flag, its handling of agreement and other login taps, and
 * its BindCallback methods, which finish on success and toast on failure.
 */
public class MobileLoginActivity extends LoginActivity {
    @BindView(R.id.m_phone_et)
    EditText mPhoneEt;
    @BindView(R.id.m_code_et)
    EditText mCodeEt;
    @BindView(R.id.m_code_tv)
    TextView mCodeTv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mobile_login;
    }

    @Override
    protected void initContent() {
        setTitleOnly("手机号登录");
    }

    @Override
    public void onViewClicked(View view) {
        int id = view.getId();
        String phone = mPhoneEt.getText().toString().trim();
        // The number must be exactly 11 characters after trimming: "13800138000" passes, while
        // "+8613800138000" (14) is rejected before any request.
        if (id == R.id.m_code_tv) {
            if (phone.length() != 11) {
                showToast("请输入正确的手机号");
                return;
            }
            // Disabling the button blocks repeated SMS requests; only a failure enables it again,
            // so after a success it stays off for the rest of this screen.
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
        } else if (id == R.id.m_login_tv && choiceChecked) {
            // Only the length of the number and a non-empty code are checked here; whether the
            // code is right is left to the server.
            if (phone.length() != 11 || mCodeEt.getText().toString().trim().isEmpty()) {
                showToast("请输入手机号和验证码");
                return;
            }
            ParamsInfos request = new ParamsInfos();
            request.authtype = "phone";
            request.telephone = phone;
            request.authname = phone;
            // The SMS code travels in authpassword, the field LoginActivity fills with a value of
            // its own for the other login types.
            request.authpassword = mCodeEt.getText().toString().trim();
            LoginManager.getInstance(this).login(request, this);
        } else {
            // Any other id, and a login tap while the agreements are not accepted, reach
            // LoginActivity: there an unchecked box matches none of the earlier ids and ends in
            // the toast asking the user to accept the agreements.
            super.onViewClicked(view);
        }
    }
}
