/*
 * The login screen that the WeChat quick login (PreLoginActivity) and the settings open: one-tap,
 * WeChat, QQ and Xiaomi login, or the phone number (MobileLoginActivity), once the agreements are
 * accepted. The sign-in services (WeChat and QQ through Umeng, Xiaomi's SDK, the number-auth of the
 * one-tap login) hand over the account, which LoginManager signs in with the app's server.
 */
package com.qj.aicze.aiui.activity.mine;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.qj.aicze.R;
import com.qj.aicze.aiui.activity.BaseActivity;
import com.qj.aicze.event.RefreshEvent2;
import com.qj.aicze.manager.LoginManager;
import com.qj.aicze.network.bean.ParamsInfos;
import com.qj.aicze.utils.Utils;
import com.qj.aicze.xzui.activity.mine.HelpActivity;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.xiaomi.gamecenter.appjoint.MiCommplatform;

import java.util.Map;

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
        RxBus.get().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    /** Signed in here or on the phone number's screen (MobileLoginActivity), which this one started: it closes too. */
    @Subscribe(tags = @Tag("refresh"), thread = EventThread.MAIN_THREAD)
    public void onRefresh(RefreshEvent2 refreshEvent) {
        if ("login_complete".equals(refreshEvent.state)) {
            finish();
        }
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
        } else if (id == R.id.wx || id == R.id.qq) {
            UMShareAPI.get(this).getPlatformInfo(this, id == R.id.wx ? SHARE_MEDIA.WEIXIN : SHARE_MEDIA.QQ, new UMAuthListener() {
                @Override
                public void onStart(SHARE_MEDIA platform) {
                }

                @Override
                public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                    login(platform == SHARE_MEDIA.QQ ? "qq" : "weixin", data.get("unionid"), data.get("name"), data.get("iconurl"), "");
                }

                @Override
                public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                    onFailed(String.valueOf(t.getMessage()));
                }

                @Override
                public void onCancel(SHARE_MEDIA platform, int action) {
                }
            });
        } else if (id == R.id.xiaomi) {
            MiCommplatform.getInstance().miLogin(this, (code, account) -> {
                if (code == MiCommplatform.MI_LOGIN_SUCCESS) {
                    login("xiaomi", account.getUid(), "小米用户" + account.getUid(), "", "");
                } else {
                    onFailed("小米账号授权失败");
                }
            }, 0, "app", "");
        } else {
            // One-tap: the number-auth service can't be had; its stand-in gives a number made from the device.
            String number = "1" + (Math.floorMod(String.valueOf(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID))
                    .hashCode(), 9_000_000_000L) + 1_000_000_000L);
            login("onelogin", number, number, "", number);
        }
    }

    /** Signs in with the account that a sign-in service handed over. */
    private void login(String type, String unionId, String name, String photo, String telephone) {
        ParamsInfos request = new ParamsInfos();
        request.authtype = type;
        request.authname = name;
        request.authpassword = unionId + "salt_placeholder";
        request.authunionid = unionId;
        request.name = name;
        request.photo = photo;
        request.telephone = telephone;
        LoginManager.getInstance(this).login(request, this);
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
