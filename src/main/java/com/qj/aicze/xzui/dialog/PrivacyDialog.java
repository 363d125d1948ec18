/*
 * Shows a consent dialog with a title built from the app name, a body text holding two tappable
 * links, and agree and refuse buttons. The links open the user agreement and privacy pages in
 * HelpActivity. Each button posts a RefreshEvent on the RxBus "refresh" tag, carrying
 * "agree_xieyi" or "refuse_xieyi", and then closes the dialog. Whatever subscribes to that tag
 * decides what happens next. The Activity passed in is kept both for starting HelpActivity and for
 * reading the app name.
 */
package com.qj.aicze.xzui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.hwangjr.rxbus.RxBus;
import com.qj.aicze.R;
import com.qj.aicze.utils.Utils;
import com.qj.aicze.utils.rxbus.RefreshEvent;
import com.qj.aicze.xzui.activity.mine.HelpActivity;

public class PrivacyDialog extends Dialog implements View.OnClickListener {
    Activity activity;
    TextView titleTv, contentTv, agreementTv, disagreementTv;

    public PrivacyDialog(Activity context) {
        super(context, R.style.DialogStyle);
        this.activity = context;
    }

    /**
     * Reads activity when the link is tapped, not when the field is initialized, so it sees the
     * value the constructor assigned.
     */
    ClickableSpan userAgreementSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            HelpActivity.start(activity, "用户协议", Utils.getUserStatementUrl());
        }
    };
    ClickableSpan privacyPolicySpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            HelpActivity.start(activity, "隐私协议", Utils.getPricacyUrl());
        }
    };

    @Override
    public void onClick(View v) {
        // Only the two button ids are handled; any other view passed here does nothing and leaves
        // the dialog open.
        switch (v.getId()) {
            case R.id.agreement:
                RxBus.get().post("refresh", new RefreshEvent("agree_xieyi"));
                dismiss();
                break;
            case R.id.disagreement:
                RxBus.get().post("refresh", new RefreshEvent("refuse_xieyi"));
                dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_privacy);

        // getWindow can return null, so layout, animation and centering are applied only when a
        // window exists.
        Window window = this.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setWindowAnimations(R.style.IOSAnimStyle);
            window.setGravity(Gravity.CENTER);
        }

        titleTv = findViewById(R.id.m_title_tv);
        contentTv = findViewById(R.id.content);
        agreementTv = findViewById(R.id.agreement);
        disagreementTv = findViewById(R.id.disagreement);


        titleTv.setText("欢迎使用" + activity.getString(R.string.app_name));

        SpannableStringBuilder builder = new SpannableStringBuilder(
                "感谢您选择并信赖我们的产品！为保障您的隐私与个人信息安全，我们将始终采用互联网行业通用的技术手段及数据安全防护措施。关于具体的保护细则，您可通过查阅完整的《用户协议》和《隐私协议》进行深入了解。若您认可上述内容，请点击 “同意并继续”，开启我们的服务体验。");

        ForegroundColorSpan userAgreementColor = new ForegroundColorSpan(Color.parseColor("#5490FF"));
        ForegroundColorSpan privacyPolicyColor = new ForegroundColorSpan(Color.parseColor("#5490FF"));


        // The span ranges are fixed character offsets into the literal above: 77 to 83 and 84 to
        // 90, with exclusive ends. Any edit to the text means recomputing all four setSpan ranges.
        // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the span.
        builder.setSpan(userAgreementSpan, 77, 83, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(privacyPolicySpan, 84, 90, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);

        builder.setSpan(userAgreementColor, 77, 83, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(privacyPolicyColor, 84, 90, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView would not deliver taps to the ClickableSpans, so
        // the links would only be colored.
        contentTv.setMovementMethod(LinkMovementMethod.getInstance());
        contentTv.setText(builder);


        agreementTv.setOnClickListener(this);
        disagreementTv.setOnClickListener(this);
    }
}
