/*
 * The login screen that the WeChat quick login (PreLoginActivity) and the settings open: one-tap,
 * WeChat, QQ and Xiaomi login, or the phone number (MobileLoginActivity), once the agreements are
 * accepted. The sign-in itself goes through LoginManager, a stand-in that signs nobody in.
 */
package com.qj.aicze.aiui.activity.mine;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.qj.aicze.R;
import com.qj.aicze.aiui.activity.BaseActivity;
import com.qj.aicze.manager.LoginManager;
import com.qj.aicze.network.bean.ParamsInfos;
import com.qj.aicze.utils.Utils;
import com.qj.aicze.xzui.activity.mine.HelpActivity;

import butterknife.BindView;

public class LoginActivity extends BaseActivity implements LoginManager.BindCallback {
    @BindView(R.id.m_choice_iv)
    ImageView mChoiceIv;

    boolean choiceChecked = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initContent() {
        setTitleOnly("登录");
    }

    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.m_choice_iv) {
            choiceChecked = !choiceChecked;
            mChoiceIv.setImageResource(choiceChecked ? R.mipmap.icon_choice_blue : R.mipmap.icon_unchoose);
        } else if (id == R.id.user_statement) {
            HelpActivity.start(this, "用户服务条款", Utils.getUserStatementUrl());
        } else if (id == R.id.privacy) {
            HelpActivity.start(this, getString(R.string.app_name) + "隐私政策", Utils.getPricacyUrl());
        } else if (!choiceChecked) {
            showToast("请先阅读并同意用户服务条款和隐私政策");
        } else if (id == R.id.mobile) {
            startActivity(new Intent(this, MobileLoginActivity.class));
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
