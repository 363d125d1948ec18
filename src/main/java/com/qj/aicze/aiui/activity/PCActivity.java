/*
 * Shows a link taken from ConfigManager in a text view and copies that shown text to the clipboard
 * when the copy view is tapped. The back view simply finishes the activity. initContent must find
 * linkTv before any copy click, because onCopyLinkClick reads from it.
 */
package com.qj.aicze.aiui.activity;

import android.view.View;
import android.widget.TextView;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.qj.aicze.R;
import com.qj.aicze.manager.ClipboardHelper;
import com.qj.aicze.manager.ConfigManager;

/*电脑版*/
public class PCActivity extends BaseActivity {

    @Override
    protected void initContent() {
        applyImmersionBarDefault(findViewById(R.id.m_root_ll));
        findViewById(R.id.m_back_iv).setOnClickListener(this::onBackClick);
        TextView titleTv = findViewById(R.id.m_title_tv);
        titleTv.setText("电脑版");
        
        linkTv = findViewById(R.id.link_tv);
        linkTv.setText(ConfigManager.getInstance().getLinkUrl());
        copyLinkTv = findViewById(R.id.copy_link_tv);
        copyLinkTv.setOnClickListener(this::onCopyLinkClick);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pc;
    }

    private void onBackClick(View view) {
        finish();
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }
    
    TextView linkTv, copyLinkTv, hintTv;

    private void onCopyLinkClick(View view) {
        // Copies the text currently on screen rather than asking ConfigManager again, so the
        // clipboard gets exactly what the user sees.
        ClipboardHelper.getInstance().copy(PCActivity.this, linkTv.getText().toString());
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

}
