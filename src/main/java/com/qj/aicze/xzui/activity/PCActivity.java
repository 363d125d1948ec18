/*
 * Shows a screen titled "电脑版" (computer version) with the app name and a link read from
 * ConfigManager. The copy button puts the shown link on the clipboard, and the back button closes
 * the screen.
 */
package com.qj.aicze.xzui.activity;

import android.view.View;
import android.widget.TextView;

import com.qj.aicze.R;
import com.qj.aicze.manager.ClipboardHelper;
import com.qj.aicze.manager.ConfigManager;
import com.qj.aicze.xzui.BaseActivity;

public class PCActivity extends BaseActivity {
    TextView pcNameTv;
    TextView linkTv;
    TextView copyLinkTv;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_pc;
    }

    @Override
    protected void initView() {
        applyImmersionBarDark(findViewById(R.id.m_root_ll));
        findViewById(R.id.m_back_iv).setOnClickListener(this::onBackClicked);
        TextView titleTv = findViewById(R.id.m_title_tv);
        titleTv.setText("电脑版");
        pcNameTv = findViewById(R.id.pc_name_tv);
        linkTv = findViewById(R.id.link_tv);
        // Read once when the view is built, so the shown link does not follow later config
        // changes.
        String linkUrl = ConfigManager.getInstance().getLinkUrl();
        linkTv.setText(linkUrl);
        pcNameTv.setText(getString(R.string.app_name) + "电脑版");
        copyLinkTv = findViewById(R.id.copy_link_tv);
        copyLinkTv.setOnClickListener(this::onCopyLinkClicked);
    }

    private void onBackClicked(View v) {
        finish();
    }
    private void onCopyLinkClicked(View v) {
        // Copies the text currently shown in linkTv, which is the link read in initView.
        ClipboardHelper.getInstance(this).copyText(linkTv.getText().toString());
    }
}
