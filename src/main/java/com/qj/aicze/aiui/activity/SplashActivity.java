/*
 * The launcher screen, and the one BaseApplication.restartApp starts. The consent sheet shows
 * until the current version code has been accepted; after consent the SDKs are started and the
 * home (MainActivity) opens. Closing the sheet without consent leaves the app on this screen.
 * Written after the older generation's SplashActivity.
 */
package com.qj.aicze.aiui.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.qj.aicze.BaseApplication;
import com.qj.aicze.R;
import com.qj.aicze.aiui.dialog.DialogUtils;
import com.qj.aicze.utils.SPUtils;
import com.qj.aicze.utils.Utils;
import com.umeng.commonsdk.UMConfigure;

public class SplashActivity extends BaseActivity {
    public static final String VERSION_KEY = "version";

    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initContent() {
        // Consent is tied to the version code, with 0 as the default: every new version asks again.
        if ((int) SPUtils.get(VERSION_KEY, 0) == Utils.getVersionCode()) {
            init();
        } else {
            DialogUtils.showPrivacyDialog(this, (dialog, view) -> {
                SPUtils.put(VERSION_KEY, Utils.getVersionCode());
                init();
            });
        }
    }

    /**
     * Runs only after consent, stored or just given: the SDKs that wait for it start here.
     */
    private void init() {
        SPUtils.put("agree_permission", true);
        UMConfigure.submitPolicyGrantResult(this, true);
        BaseApplication.getInstance().initSdks();
        handler.postDelayed(this::goToHome, 1500);
    }

    private void goToHome() {
        handler.removeCallbacksAndMessages(null);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }
}
