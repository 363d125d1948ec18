/*
 * "Rate us" (About -> evaluation): asks for a rating and opens the app's page in the phone's app
 * market; without a market a toast says so.
 */
package com.qj.aicze.aiui.activity.mine;

import android.content.Intent;
import android.net.Uri;

import com.qj.aicze.R;
import com.qj.aicze.aiui.activity.BaseActivity;

public class EvaActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_eva;
    }

    @Override
    protected void initContent() {
        setTitleText("评价我们");
        findViewById(R.id.m_eva_tv).setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            } else {
                showToast("未找到应用市场");
            }
        });
    }
}
