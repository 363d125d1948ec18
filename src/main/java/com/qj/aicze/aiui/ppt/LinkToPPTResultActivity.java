/*
 * Shows the extracted article text in an editable field, and on generate forwards the text, as
 * edited, to PPTOutlineStreamActivity. The "content" and "type" extras come from
 * LinkToPPTActivity. Setup runs inside initTitleBar: bar styling first, then the intent data, then
 * the click listener.
 */
package com.qj.aicze.aiui.ppt;

import android.content.Intent;
import android.view.View;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.gyf.immersionbar.ImmersionBar;
import com.hwangjr.rxbus.RxBus;
import com.qj.aicze.binding.LinkToPptResultBinding;
import com.qj.aicze.aiui.activity.BaseVBActivity;
import com.qj.aicze.utils.StringUtil;

public class LinkToPPTResultActivity extends BaseVBActivity<LinkToPptResultBinding> {

    private String content;
    private String type;

    private void loadIntentData() {
        content = getIntent().getStringExtra("content");
        type = getIntent().getStringExtra("type");
        getBinding().contentInput.setText(content);
    }

    private void initClickListeners() {
        getBinding().generateButton.setOnClickListener(v -> onGenerateClick(v));
    }

    private void onGenerateClick(View v) {
        goToOutline();
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void goToOutline() {
        // Checks the field's current text, not the original extra, so the user's edits are what
        // gets sent, and an emptied field blocks generation.
        if (StringUtil.isEmpty(getBinding().contentInput.getText().toString())) {
            showToast("请输入您想要输入的内容");
            return;
        }

        Intent intent = new Intent(this, PPTOutlineStreamActivity.class);
        intent.putExtra("LongText", getBinding().contentInput.getText().toString());
        // IsOriginal is true only when the link screen chose "2" (original); any other type sends
        // false.
        intent.putExtra("IsOriginal", type.equals("2"));
        intent.putExtra("isInputAll", false);
        startActivity(intent);
    }

    @Override
    protected void initTitleBar() {
        RxBus.get().register(this);

        ImmersionBar.with(this)
                .titleBar(getBinding().titleBar.titleBarLayout)
                .statusBarDarkFont(true)
                .autoStatusBarDarkModeEnable(true)
                .navigationBarDarkIcon(true)
                .keyboardMode(16)
                .init();
        setTitleView("提取结果");

        loadIntentData();
        initClickListeners();
    }

    @Override
    protected void onDestroy() {
        RxBus.get().unregister( this);
        super.onDestroy();
    }

}
