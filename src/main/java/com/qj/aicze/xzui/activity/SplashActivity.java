/*
 * Gates startup on the privacy agreement and then starts the backend before moving to
 * `HomeActivity`. If the stored version equals the current version code, `init` runs at once.
 * Otherwise `PrivacyDialog` is shown, and its choice arrives as an RxBus "refresh" event: agreeing
 * stores the version and runs `init`, while refusing reports the refusal to UMeng and exits the
 * process. `init` sets app data, config and crypto parameters. It then waits for `StartupManager`
 * to report completion before going home. All navigation and the exit go through `handler`.
 */
package com.qj.aicze.xzui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.fenvero.jni.curl.utils.CryptographicUtils;
import com.fenvero.jni.curl.utils.Misc;
import com.qj.aicze.AppConstants;
import com.qj.aicze.BaseApplication;
import com.qj.aicze.DeviceInfo;
import com.qj.aicze.manager.ConfigLoader;
import com.qj.aicze.manager.StartupManager;
import com.qj.aicze.R;
import com.qj.aicze.network.db.UserInfoManager;
import com.qj.aicze.utils.SPUtils;
import com.qj.aicze.utils.StringUtil;
import com.qj.aicze.utils.Utils;
import com.qj.aicze.utils.rxbus.RefreshEvent;
import com.qj.aicze.xzui.BaseActivity;
import com.qj.aicze.xzui.activity.mine.HelpActivity;
import com.qj.aicze.xzui.dialog.PrivacyDialog;
import com.umeng.commonsdk.UMConfigure;

public class SplashActivity extends BaseActivity {
    private static final int MSG_GO_HOME = 1;
    private static final int MSG_SHOW_HELP = 2;
    /**
     * Exit is posted as a message rather than called directly, so the event handler returns before
     * the process ends.
     */
    private static final int MSG_EXIT = 2000;
    public static final String VERSION_KEY = "version";

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_GO_HOME:
                    goToHome();
                    break;
                case MSG_EXIT:
                    System.exit(0);
                    break;
                case MSG_SHOW_HELP:
                    // An `arg1` of 1 opens the terms of service. Any other value opens the privacy
                    // policy.
                    if (msg.arg1 == 1) {
                        HelpActivity.start(SplashActivity.this, "用户服务条款", (String) msg.obj);
                    } else {
                        HelpActivity.start(SplashActivity.this, getString(R.string.app_name) + "隐私政策", (String) msg.obj);
                    }
                    break;
            }
            return false;
        }
    });

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    private void showPrivacyDialog() {
        Dialog dialog = new PrivacyDialog(this);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Taps are posted to `handler` rather than starting the help screen from inside the span.
     */
    private class LinkSpan extends ClickableSpan {
        private Context context;
        private String content;
        int type;

        public LinkSpan(SplashActivity activity, int type, String content) {
            this.context = activity;
            this.content = content;
            this.type = type;
        }

        @Override
        public void onClick(View widget) {
            Message msg = handler.obtainMessage(MSG_SHOW_HELP);
            msg.obj = content;
            msg.arg1 = type;
            msg.sendToTarget();
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Links are drawn blue and without the default underline.
            ds.setColor(Color.BLUE);
            ds.setUnderlineText(false);
        }
    }

    private void goToHome() {
        // Clears any other queued go-home or help message so the home screen starts only once.
        handler.removeCallbacksAndMessages(null);
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }

    private void initBackend(){
        DeviceInfo.getInstance().load();
        CryptographicUtils cryptographicUtils = new CryptographicUtils();
        String deviceId;

        // A logged-in user's stored device id takes priority over the one read from the device.
        if (UserInfoManager.getInstance().isLoggedIn())
            deviceId = UserInfoManager.getInstance().deviceId;
        else
            deviceId = Utils.getDeviceId(this);

        // Empty device ids and secondary values both fall back to "1", so `initAppinfo` always
        // gets a non-empty value for these two.
        if (StringUtil.isEmpty(deviceId))
            deviceId = "1";

        String appId = AppConstants.APP_CHANNEL;

        String secondaryValue;
        if (!StringUtil.isEmpty(DeviceInfo.getInstance().secondaryValue)) {
            secondaryValue =  DeviceInfo.getInstance().secondaryValue;
        } else {
            secondaryValue = "1";
        }

        cryptographicUtils.initAppinfo(deviceId,appId, secondaryValue, UserInfoManager.getInstance().userId, this);
        Misc.copyCertFile(this);
        // Home opens 1.5 s after `StartupManager` calls back. If it never calls back, the splash
        // screen stays.
        StartupManager.getInstance().setOnFinishListener(new StartupManager.OnFinishListener() {
            @Override
            public void finish() {
                handler.sendEmptyMessageDelayed(MSG_GO_HOME, 1500);
            }
        });

    }


    private void init() {
        // Records consent before any SDK or data setup runs.
        SPUtils.put("agree_permission", true);
        BaseApplication.getInstance().initAppData();
        ConfigLoader.getInstance().load();
        initBackend();

    }

    @Override
    protected void initView() {
        RxBus.get().register(this);
        // A missing key reads as 0, so a first install, or any change of version code, shows the
        // privacy dialog again.
        if ((int) SPUtils.get(VERSION_KEY, 0) == Utils.getVersionCode()) {
            init();
        } else {
            showPrivacyDialog();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
        // Removes the delayed go-home message so it cannot start `HomeActivity` after the splash
        // is gone.
        handler.removeCallbacksAndMessages(null);
    }

    @Subscribe(tags = {@Tag("refresh")}, thread = EventThread.MAIN_THREAD)
    public void onRefresh(RefreshEvent event) {
        String type = event.type;
        // Agreeing stores the current version code, so the dialog is skipped on later launches of
        // the same version.
        if (type.equals("agree_xieyi")) {
            SPUtils.put(VERSION_KEY, Utils.getVersionCode());
            init();
        } else if (type.equals("refuse_xieyi")) {
            UMConfigure.submitPolicyGrantResult(SplashActivity.this, false);
            // The flag is reset to false before the process exits.
            SPUtils.put("agree_permission", false);
            handler.sendEmptyMessage(MSG_EXIT);
        }
    }


}
