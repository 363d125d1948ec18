/*
 * Lets the user edit a piece of text, with a live character count and a configured length cap,
 * then returns it to the caller once a sensitivity check passes. Setup runs from initTitleBar: it
 * reads the starting text from the "key" intent extra, shows the count and only then attaches
 * listeners. Confirm sends the text to SensitivityCheckUtils and, on success, returns it under
 * "key" with RESULT_OK. The two extract views open ExtractCopyActivity with type 0 or 1. Between
 * initTitleBar and onDestroy the activity is registered on RxBus, so "textChange" events can
 * replace the text.
 */
package com.qj.aicze.aiui.activity.tools;

import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.qj.aicze.binding.ActivityEditTextBinding;
import com.qj.aicze.aiui.activity.BaseVBActivity;
import com.qj.aicze.aiui.extract.ExtractCopyActivity;
import com.qj.aicze.api.ApiCallbacks;
import com.qj.aicze.event.RefreshEvent2;
import com.qj.aicze.manager.ConfigManager;
import com.qj.aicze.utils.SensitivityCheckUtils;
import com.qj.aicze.utils.StringUtil;
import com.qj.aicze.utils.Utils;

import java.util.List;

public class EditeTextActivity extends BaseVBActivity<ActivityEditTextBinding> {
    /**
     * Read once from the intent during setup and used only to prefill the field.
     */
    private String initialText;
    //最大输入文字的长度
    int maxLength = ConfigManager.getInstance().getMaxLength();

    private void onExtractModeOneClick(View view) {
        openExtractActivity(1);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onClearClick(View view) {
        getBinding().editText.setText("");
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * An empty field stops here with a toast, before any loading dialog or check is started.
     */
    private void onConfirmClick(View view) {
        String val = getBinding().editText.getText().toString();
        if (StringUtil.isEmpty(val)) {
            showToast("请输入文案");
            GravityEngineAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        showLoading("文本检测中...");
        SensitivityCheckUtils.tweetSensitivityCheck2(this, val, new ApiCallbacks.ApiCallback() {
            @Override
            public void onSuccess(String data) {
                Intent intent = new Intent();
                // Returns the text captured at click time, even if the field was changed while the
                // check ran.
                intent.putExtra("key", val);
                setResult(RESULT_OK, intent);
                finish();

            }

            @Override
            public void onFailed(String msg) {
                showToast(msg);
                dismissLoading();
            }

            // Only the first flagged word is shown, but Utils.illegalMessageCode receives the
            // whole list with the field and text. Any exception it throws is caught and printed so
            // the callback cannot crash the activity.
            @Override
            public void onFailed(String msg,List<String> illegalList){
                dismissLoading();
                try {
                    if(illegalList!=null&&!illegalList.isEmpty()){
                        showToast("敏感词："+illegalList.get(0));
                        Utils.illegalMessageCode(illegalList,getBinding().editText,val);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        // Tracking runs as soon as the asynchronous check starts, not when it completes.
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * @param type 提取文案的类型
     */
    private void openExtractActivity(int type) {
        // The type goes into the "key" extra. The activity is started without a request for a
        // result.
        Intent intent = new Intent(this, ExtractCopyActivity.class);
        intent.putExtra("key", type);
        startActivity(intent);
    }


    private void onExtractModeZeroClick(View view) {
        openExtractActivity(0);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void initListeners() {

        getBinding().clearButton.setOnClickListener(this::onClearClick);
        getBinding().confirmButton.setOnClickListener(this::onConfirmClick);
        // The LengthFilter drops input beyond maxLength, both typed and set through setText.
        getBinding().editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        getBinding().editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the widget instead of s and counts UTF-16 chars, so "你好" with a maxLength
                // of 200 shows "2/200".
                int length = getBinding().editText.getText().toString().length();
                getBinding().countText.setText(length + "/" + maxLength);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        getBinding().extractModeZeroView.setOnClickListener(this::onExtractModeZeroClick);
        getBinding().extractModeOneView.setOnClickListener(this::onExtractModeOneClick);
    }


    @Override
    protected void initTitleBar() {
        applyStatusBarImmersion(getBinding().titleBar.statusBarView);
        // Registration here pairs with the unregister in onDestroy, so onRefresh can only fire
        // after setup.
        RxBus.get().register(this);
        initialText = getIntent().getStringExtra("key");
        getBinding().titleBar.titleText.setText("编辑文案");
        // Re-read so the cap and count reflect the config value at setup time.
        maxLength = ConfigManager.getInstance().getMaxLength();
        // The count is written by hand because the watcher is attached later, in initListeners,
        // and does not see this setText.
        getBinding().editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        if (StringUtil.isNotEmpty(initialText)) {
            getBinding().editText.setText(initialText);
            getBinding().countText.setText(getBinding().editText.getText().length() + "/" + maxLength);
        } else {
            getBinding().countText.setText("0/" + maxLength);
        }
        initListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    @Subscribe(tags = {@Tag("refresh")}, thread = EventThread.MAIN_THREAD)
    public void onRefresh(RefreshEvent2 event) {
        // Only "textChange" is handled; other types do nothing. This setText passes through the
        // length filter and the watcher, so the count updates.
        switch (event.type) {
            case "textChange":
                getBinding().editText.setText(event.getContent());
        }
    }
}
