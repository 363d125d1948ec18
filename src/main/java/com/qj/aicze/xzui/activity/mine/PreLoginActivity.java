/*
 * Runs the sign-in entry screen. It offers WeChat sign-in behind a terms checkbox, a switch to the
 * other login screen, and links to the user terms and privacy pages. A WeChat tap asks the social
 * SDK for the WeChat profile, authListener turns the returned map into ParamsInfos, and
 * LoginPresenter reports back through onSuccess or onFailed, both of which pass a message to
 * handler. The screen also closes when a "refresh" bus event of type hide_logining or
 * login_complete arrives. RxBus registration in initView is paired with unregistration in
 * onDestroy.
 */
package com.qj.aicze.xzui.activity.mine;

import android.annotation.SuppressLint;
import com.qj.aicze.aiui.activity.mine.LoginActivity;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.qj.aicze.manager.LoginPresenter;
import com.qj.aicze.R;
import com.qj.aicze.network.bean.ParamsInfos;
import com.qj.aicze.utils.Utils;
import com.qj.aicze.utils.rxbus.RefreshEvent;
import com.qj.aicze.xzui.BaseActivity;
import com.qj.aicze.xzui.dialog.CommonDialogs;
import com.qj.aicze.xzui.dialog.AppDialog;
import com.qj.baseutils.util.ToastUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class PreLoginActivity extends BaseActivity implements View.OnClickListener, LoginPresenter.LoginCallback {

    UMShareAPI shareApi;
    ImageView choiceIv;
    boolean agreed = false;

    /**
     * Any exception from building or starting the intent is printed and swallowed, so callers
     * never see a failure.
     */
    public static void start(Activity activity) {
        try {
            Intent intent = new Intent(activity, PreLoginActivity.class);
            activity.startActivity(intent);
        }catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void initView() {

        // Registering here lets onRefresh receive "refresh" events until onDestroy unregisters.
        RxBus.get().register(this);

        findViewById(R.id.exitBtn).setOnClickListener(this);
        findViewById(R.id.sign_weixin_btn).setOnClickListener(this);
        findViewById(R.id.sign_other_btn).setOnClickListener(this);
        findViewById(R.id.user_statement).setOnClickListener(this);
        findViewById(R.id.privacy).setOnClickListener(this);
        choiceIv = findViewById(R.id.m_choice_iv);
        choiceIv.setOnClickListener(this);

        // shareApi must be set before any click reaches the WeChat case, since both of its
        // branches call it.
        shareApi = UMShareAPI.get(this);
        Utils.UMInit(this);

    }


    @Override
    public void onClick(View view) {

        switch(view.getId()) {
            case R.id.exitBtn:
                // A userinfo refresh is posted before closing so subscribers can reload user
                // state.
                RxBus.get().post("refresh", new RefreshEvent("userinfo"));
                finish();
                overridePendingTransition(R.anim.exportclose, 0);
                break;
            case R.id.sign_weixin_btn:
                // Accepting the agreement dialog ticks the box, updates its icon and starts
                // sign-in in one step, so the user does not have to tap the button again.
                if(!agreed) {
                    // The terms have to be accepted before signing in with WeChat
                    CommonDialogs.showAgreementDialog(this, new AppDialog.DialogClickListener() {
                        @Override
                        public void onClick(AppDialog dialog, View v) {
                            agreed = true;
                            choiceIv.setImageResource(R.mipmap.icon_choice_blue);
                            shareApi.getPlatformInfo(PreLoginActivity.this, SHARE_MEDIA.WEIXIN, authListener);
                            showProgress("登录中...");
                        }
                    });
                }else {
                    shareApi.getPlatformInfo(PreLoginActivity.this, SHARE_MEDIA.WEIXIN, authListener);
                    showProgress("登录中...");
                }
                break;
            case R.id.sign_other_btn:
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
                // This screen closes once the other login screen is started, leaving that screen
                // in its place.
                finish();
                break;
            case R.id.user_statement:
                HelpActivity.open(this,"用户服务条款", Utils.getUserStatementUrl());
                break;
            case R.id.privacy:
                HelpActivity.open(this,getString(R.string.app_name) + "隐私政策", Utils.getPricacyUrl());
                break;
            case R.id.m_choice_iv:
                // Each place that changes agreed also swaps the checkbox icon, which keeps the
                // icon matching the flag.
                if(agreed) {
                    agreed = false;
                    choiceIv.setImageResource(R.mipmap.icon_unchoose);
                }else {
                    agreed = true;
                    choiceIv.setImageResource(R.mipmap.icon_choice_blue);
                }
                break;

        }

    }


    /**
     * Receives the SDK result: completion leads to doLogin, while an error or a cancel closes the
     * screen.
     */
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {


        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {

            // Only a platform whose name contains "wx" leads to a login; any other completion does
            // nothing.
            if(platform.getName().contains("wx")) {
                ParamsInfos paramsInfos = new ParamsInfos();
                paramsInfos.authtype = "weixin";
                paramsInfos.authname = data.get("name");
                // The auth password is the unionid followed by a fixed suffix, so the same WeChat
                // account always produces the same credential.
                paramsInfos.authpassword = data.get("unionid") + "examplecorp";
                paramsInfos.authunionid = data.get("unionid");
                paramsInfos.name = data.get("name");
                // Only the exact string for male maps to "m"; every other gender value maps to
                // "f".
                paramsInfos.sex = data.get("gender").equals("男") ? "m" : "f";
                paramsInfos.qq = "";
                paramsInfos.telephone = "";
                paramsInfos.weixin = "";
                paramsInfos.email = "";
                paramsInfos.photo = data.get("iconurl");

                doLogin(paramsInfos);
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {

            // The toast asking the user to install WeChat appears only when the error text
            // contains the "app not installed" phrase, but the screen closes on every error.
            if(t.getMessage().contains("没有安装应用")) {
                ToastUtils.show(PreLoginActivity.this, "请先安装微信！");
            }
            finish();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            finish();
        }
    };



    private void doLogin(ParamsInfos paramsInfos) {
        // LoginPresenter answers through this activity's onSuccess or onFailed callbacks.
        LoginPresenter.get(this).login(paramsInfos, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
        // Dismisses the progress shown when WeChat sign-in started, in case the screen closes
        // before it is hidden.
        dismissProgress();
    }

    @Override
    protected int getLayoutId() {

      return R.layout.activity_prelogin;
    }


    @Override
    public void onFailed(String msg) {
        // The failure text travels as message.obj with what set to 1, and handleMessage appends it
        // to the failure toast.
        Message message = new Message();
        message.what = 1;
        message.obj = msg;
        handler.sendMessage(message);
        finish();
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {

        @Override
        public void handleMessage(android.os.Message msg) {

            // Only what 1 shows a toast; what 0 from onSuccess matches no case, and every message
            // then ends in finish.
            switch (msg.what) {
                case 1:
                    String msgResults = (String)msg.obj;
                    Toast.makeText(PreLoginActivity.this, "登录失败，请稍候重试:" + msgResults, Toast.LENGTH_SHORT).show();
                    break;
            }
            finish();
        }
    };

    @Override
    public void onSuccess() {
        Message msg = new Message();
        msg.what = 0;
        handler.sendMessage(msg);
        // Besides the finish that handleMessage performs for what 0, a second finish is queued
        // 2000 ms later.
        postRunnableDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 2000);

    }

    @Subscribe(thread = EventThread.MAIN_THREAD,tags = {
            @Tag("refresh")
    })
    public void onRefresh(RefreshEvent event) {
        String action = event.type;
        // Other event types, such as userinfo, leave the screen open.
        if("hide_logining".equals(action) || "login_complete".equals(action)) {
            finish();
        }
    }
}
