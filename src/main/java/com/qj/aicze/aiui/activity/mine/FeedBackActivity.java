/*
 * The feedback form: the advice text and an optional contact, sent with the type chosen on
 * FeedBackTypeActivity (the "type" extra, "其他" without it) through FeedbackRequest.
 */
package com.qj.aicze.aiui.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.qj.aicze.R;
import com.qj.aicze.aiui.activity.BaseActivity;
import com.qj.aicze.api.requests.FeedbackRequest;
import com.qj.aicze.callback.UrlCallback;
import com.qj.aicze.utils.StringUtil;

public class FeedBackActivity extends BaseActivity {
    /**
     * The feedback category sent with every submission, fixed once in initContent and never
     * changed afterwards.
     */
    private String type;

    public static void start(Context context, String type) {
        context.startActivity(new Intent(context, FeedBackActivity.class).putExtra("type", type));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initContent() {
        // A missing or empty "type" extra falls back to "其他", so sendFeedback never gets an empty
        // category.
        type = getIntent().getStringExtra("type");
        if (StringUtil.isEmpty(type)) {
            type = "其他";
        }
        ((TextView) findViewById(R.id.m_title_tv)).setText("意见反馈");
        findViewById(R.id.m_back_iv).setOnClickListener(v -> finish());
        findViewById(R.id.submit_tv).setOnClickListener(v -> submit());
    }

    private void submit() {
        // Both fields are trimmed, so advice of only spaces counts as empty and is rejected below;
        // the contact may stay empty and is sent as "".
        String advice = ((EditText) findViewById(R.id.advice_et)).getText().toString().trim();
        String contact = ((EditText) findViewById(R.id.contact_et)).getText().toString().trim();
        if (StringUtil.isEmpty(advice)) {
            showToast("请输入反馈内容");
            return;
        }
        // The request goes out asynchronously; the screen stays open until a callback arrives.
        new FeedbackRequest(this).sendFeedback("意见反馈", type, advice, contact, "", new UrlCallback() {
            @Override
            public void onSuccess(String message) {
                // The callbacks are not assumed to run on the main thread, so the toast and finish
                // are posted to it.
                runOnUiThread(() -> {
                    showToast("提交成功，感谢您的反馈");
                    finish();
                });
            }

            @Override
            public void onFailed(String message) {
                // On failure the server's message is shown and the form stays filled, so the user
                // can submit again.
                runOnUiThread(() -> showToast(message));
            }
        });
    }
}
