package com.qj.aicze.aiui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.qj.aicze.BaseApplication;
import com.qj.aicze.R;
import com.qj.aicze.utils.SPUtils;
import com.qj.aicze.utils.Utils;
import com.umeng.commonsdk.UMConfigure;

/**
 * The launch screen. Until the user has agreed to the service terms and the privacy policy for
 * the installed version (kept under "version", which the settings screen removes to withdraw the
 * consent), it asks; once agreed, the app starts its SDKs and opens the home screen.
 */
public class SplashActivity extends AppCompatActivity {
    public static final String VERSION_KEY = "version";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if ((int) SPUtils.get(VERSION_KEY, 0) == Utils.getVersionCode()) {
            init();
        } else {
            showPrivacyDialog();
        }
    }

    private void showPrivacyDialog() {
        new AlertDialog.Builder(this)
                .setTitle("用户服务条款和隐私政策")
                .setMessage("欢迎使用" + getString(R.string.app_name) + "！请您阅读并同意《用户服务条款》和《隐私政策》后开始使用。")
                .setCancelable(false)
                .setPositiveButton("同意", (dialog, which) -> {
                    SPUtils.put(VERSION_KEY, Utils.getVersionCode());
                    init();
                })
                .setNegativeButton("不同意", (dialog, which) -> {
                    UMConfigure.submitPolicyGrantResult(this, false);
                    SPUtils.put("agree_permission", false);
                    finish();
                })
                .show();
    }

    private void init() {
        SPUtils.put("agree_permission", true);
        UMConfigure.submitPolicyGrantResult(this, true);
        BaseApplication.getInstance().initSdks();
        startActivity(new Intent().setClassName(this, "com.qj.aicze.aiui.activity.MainActivity"));
        finish();
    }
}
