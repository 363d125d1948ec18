/*
 * Runs the WeChat quick-login screen. The user must tick an agreement box, or accept the privacy
 * dialog, before a UMeng WeChat authorization starts. The authorization result is turned into a
 * ParamsInfos request and handed to LoginManager. LoginManager reports back through onSuccess or
 * onFailed, which post to a handler that shows a failure toast and closes the screen. An RxBus
 * subscription on the "refresh" tag also closes the screen when another part of the app reports
 * that login has finished. The mLogining flag blocks overlapping authorizations, and it is cleared
 * by the auth callbacks and by onResume.
 */
package com.qj.aicze.aiui.activity.mine;

import com.qj.aicze.xzui.activity.mine.HelpActivity;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.qj.aicze.R;
import com.qj.aicze.aiui.activity.BaseActivity;
import com.qj.aicze.aiui.dialog.BottomDialog;
import com.qj.aicze.aiui.dialog.DialogUtils;
import com.qj.aicze.event.RefreshEvent2;
import com.qj.aicze.manager.LoginManager;
import com.qj.aicze.network.bean.ParamsInfos;
import com.qj.aicze.xzui.activity.mine.HelpActivity;
import com.qj.aicze.utils.SPUtils;
import com.qj.aicze.utils.Utils;
import com.qj.baseutils.util.ToastUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * 微信快捷登录页面
 */
public class PreLoginActivity extends BaseActivity implements View.OnClickListener, LoginManager.BindCallback {

    ImageView choiceIv;
    /**
     * Starts unchecked, so the first tap on the WeChat button always shows the privacy dialog.
     */
    boolean choiceChecked = false;
    UMShareAPI shareApi;
    /**
     * True while a WeChat authorization is pending; startWeixinLogin refuses to start another one.
     */
    private boolean mLogining = false;
    @Override
    protected boolean isPortraitOnly() {
        return false;
    }

    public static void start(Activity context) {
        Intent intent = new Intent(context, PreLoginActivity.class);
        // Any failure to launch is caught and only printed, so the caller never sees an exception.
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_prelogin;
    }

    @Override
    protected void initContent() {
        setTitleOnly("微信快捷登录");
        // Registration is needed for onRefresh to receive events, and it is paired with unregister
        // in onDestroy.
        RxBus.get().register(this);
        findViewById(R.id.exitBtn).setOnClickListener(this);
        findViewById(R.id.sign_weixin_btn).setOnClickListener(this);
        findViewById(R.id.sign_other_btn).setOnClickListener(this);
        findViewById(R.id.user_statement).setOnClickListener(this);
        findViewById(R.id.privacy).setOnClickListener(this);
        choiceIv = findViewById(R.id.m_choice_iv);
        choiceIv.setOnClickListener(this);
        shareApi = UMShareAPI.get(this);
        Utils.UMInit(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // UMShareAPI needs the activity result passed on, or the WeChat authorization never calls
        // back authListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.exitBtn:
                // Tells "refresh" subscribers to reload user info before this screen closes with
                // its exit animation.
                RxBus.get().post("refresh", new RefreshEvent2("userinfo"));
                finish();
                overridePendingTransition(R.anim.exportclose, 0);
                break;
            case R.id.sign_weixin_btn:
                // When unchecked, a confirm in the dialog ticks the box and continues the login;
                // dismissing the dialog leaves it unchecked and starts nothing.
                if (!choiceChecked) {
                    DialogUtils.showPrivacyDialog(this, new BottomDialog.OnConfirmListener() {
                        @Override
                        public void onConfirm(BottomDialog dialog, View confirm) {
                            choiceChecked = true;
                            choiceIv.setImageResource(R.mipmap.icon_choice_blue);
                            startWeixinLogin();
                        }
                    });
                } else {
                    startWeixinLogin();
                }
                break;
            case R.id.m_choice_iv:
                // Toggles the agreement state and swaps the icon to match.
                if (choiceChecked) {
                    choiceChecked = false;
                    choiceIv.setImageResource(R.mipmap.icon_unchoose);
                } else {
                    choiceChecked = true;
                    choiceIv.setImageResource(R.mipmap.icon_choice_blue);
                }
                break;
            case R.id.sign_other_btn:
                // Replaces this screen with the regular login screen instead of stacking the two.
                startActivity(new Intent(this, LoginActivity.class));
                finish();
                break;
            case R.id.user_statement:
                HelpActivity.start(this, "用户服务条款", Utils.getUserStatementUrl());
                break;
            case R.id.privacy:
                HelpActivity.start(this, getString(R.string.app_name) + "隐私政策", Utils.getPricacyUrl());
                break;
            default:
                break;
        }
        // Runs for every click, including ids with no case above.
        GravityEngineAutoTrackHelper.trackViewOnClick(v,"");
    }

    private void startWeixinLogin() {
        // Guards against a second tap starting a second authorization while one is pending.
        if (mLogining) {
            return;
        }
        mLogining = true;
        shareApi.getPlatformInfo(this, SHARE_MEDIA.WEIXIN, authListener);
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                String reason = (String) msg.obj;
                Toast.makeText(PreLoginActivity.this, "登录失败，请稍候重试:" + reason, Toast.LENGTH_SHORT).show();
            }
            finish();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any loading indicator that may still be showing when the screen is destroyed.
        dismissLoading();
        RxBus.get().unregister(this);
    }

    @Subscribe(tags = @Tag("refresh"), thread = EventThread.MAIN_THREAD)
    public void onRefresh(RefreshEvent2 refreshEvent) {
        String state = refreshEvent.state;
        // Both the "login_complete" and "hide_logining" states close this screen; other states are
        // ignored.
        if (state.equals("login_complete") || "hide_logining".equals(state)) {
            finish();
        }
    }

    @Override
    public void onSuccess() {
        // Sending what 0 makes the handler finish without a toast, and the delayed runnable calls
        // finish again after 2 × 1000 = 2000 ms.
        Message msg = new Message();
        msg.what = 0;
        handler.sendMessage(msg);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 2 * 1000);
    }

    @Override
    public void onFailed(String msg) {
        // The reason travels in obj, so the handler can build the toast text "登录失败，请稍候重试:" plus
        // the reason.
        Message m = new Message();
        m.what = 1;
        m.obj = msg;
        handler.sendMessage(m);
        finish();
    }

    /**
     * Returns the trimmed "unionid" value, or "" for a null map or a missing key; for example "
     * abc " becomes "abc".
     */
    private String getUnionId(Map<String, String> data) {
        if (data != null) {
            String unionId = getMapValue(data, "unionid");
            return unionId.trim();
        }
        return "";
    }

    /**
     * Never returns null, so callers can call string methods on the result without a null check.
     */
    private String getMapValue(Map<String, String> data, String key) {
        if (data == null)
            return "";
        String value = data.get(key);
        return value != null ? value : "";
    }

    UMAuthListener authListener = new UMAuthListener() {

        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // Reacts only when the platform name contains "wx"; for any other platform nothing
            // happens and mLogining stays as it was.
            if (platform.getName().contains("wx")) {
                // 授权已返回，重置登录中标志
                mLogining = false;
                String unionId = getUnionId(data);
                // Without a union id no request is sent and the screen stays open for another try.
                if (TextUtils.isEmpty(unionId)) {
                    ToastUtils.show(PreLoginActivity.this, "微信授权信息不完整，请重试");
                    return;
                }
                // Announces that a login is in progress before the request is built and sent.
                RxBus.get().post("refresh", new RefreshEvent2("logining"));
                ParamsInfos request = new ParamsInfos();
                request.authtype = "weixin";
                request.authname = getMapValue(data, "name");;
                // The password is derived from the union id plus a fixed suffix, so the same
                // WeChat account always produces the same value.
                request.authpassword = unionId + "salt_placeholder";
                request.authunionid = unionId;
                request.openid = getMapValue(data, "openid");
                request.name = getMapValue(data, "name");
                // data is known to be non-null here because the union id was non-empty; only the
                // exact value "男" maps to "m", and a missing or other gender maps to "f".
                request.sex = "男".equals(data.get("gender")) ? "m": "f";
                request.qq = "";
                request.telephone = "";
                request.weixin = "";
                request.email = "";
                request.photo = getMapValue(data, "iconurl");
                SPUtils.put("isWeixinInstalled", true);
                // The rest of the flow continues in onSuccess or onFailed through the
                // BindCallback.
                loginWithInfos(request);
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            if (platform.getName().contains("wx")) {
                mLogining = false;
            }
            // A null throwable gives "", while a throwable with a null message gives the text
            // "null"; neither contains the marker below.
            String message = t == null ? "" : String.valueOf(t.getMessage());
            // A message containing "没有安装应用" is treated as WeChat not being installed; in either
            // case the screen stays open, unlike on cancel.
            if (message.contains("没有安装应用")) {
                ToastUtils.show(PreLoginActivity.this, "请先安装微信！");
            } else {
                ToastUtils.show(PreLoginActivity.this, "微信登录失败，请重试");
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            if (platform.getName().contains("wx")) {
                mLogining = false;
            }
            // Cancelling finishes the screen whatever the platform was.
            finish();
        }
    };

    private void loginWithInfos(ParamsInfos request) {
        // Passes this activity as the BindCallback, so the result comes back to onSuccess or
        // onFailed.
        LoginManager.getInstance(this).login(request, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the flag when the user comes back to this screen, so the button works again even
        // if the authorization never called back.
        mLogining = false;
    }
}
