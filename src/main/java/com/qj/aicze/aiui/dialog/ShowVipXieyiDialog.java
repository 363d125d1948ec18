/*
 * Membership-agreement confirmation dialog. Its sentence holds tappable, coloured links to the
 * agreement pages, and a confirm button reports to a UserToolsCallback before closing. setType and
 * setConfirmListener must be called before show, because onCreate reads type once to choose
 * between a three-link and a two-link sentence. Each link is a ClickableSpan that opens a page
 * from context.
 */
package com.qj.aicze.aiui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.qj.aicze.R;
import com.qj.aicze.xzui.activity.mine.HelpActivity;
import com.qj.aicze.callback.UserToolsCallback;
import com.qj.aicze.utils.Utils;

public class ShowVipXieyiDialog extends Dialog {
    @BindView(R.id.m_xieyi_tv)
    TextView mXieYiTv;
    /**
     * 1 adds the renewal-agreement link; any other value shows only the member agreement and the
     * service description.
     */
    private int type;
    UserToolsCallback confirmListener;
    Context context;

    public ShowVipXieyiDialog(@NonNull Context context) {
        super(context, R.style.DialogStyle);
        this.context = context;

    }

    public void setType(int type) {

        this.type = type;
    }

    public void setConfirmListener(UserToolsCallback confirmListener) {

        this.confirmListener = confirmListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_vip_xieyi);
        ButterKnife.bind(this);

        // 会员协议、续费协议、会员服务说明的点击跳转
        ClickableSpan agreementSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Casts context to Activity, so the dialog must be built with an Activity context
                // for this link and the renewal link. The tap is then reported to the auto-track
                // helper.
                HelpActivity.start((Activity) context, "会员协议", Utils.getAgreementUrl());
                GravityEngineAutoTrackHelper.trackViewOnClick(widget, "");
            }
        };
        ClickableSpan autoCostSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                HelpActivity.start((Activity) context, "续费协议", Utils.getAutoCostUrl());
                GravityEngineAutoTrackHelper.trackViewOnClick(widget, "");
            }
        };
        ClickableSpan serviceSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Starts the description screen from context directly, without the Activity cast.
                Intent intent = new Intent().setClassName(context, "com.qj.aicze.aiui.activity.mine.MemberServiceDescriptionActivity");
                context.startActivity(intent);
                GravityEngineAutoTrackHelper.trackViewOnClick(widget, "");
            }
        };

        if (type == 1) {
            String fullText = "开通前请阅读《会员协议》《会员服务说明》及《续费协议》";
            SpannableStringBuilder ssb = new SpannableStringBuilder(fullText);
            applyLinkSpan(ssb, fullText, "《会员协议》", agreementSpan);
            applyLinkSpan(ssb, fullText, "《会员服务说明》", serviceSpan);
            applyLinkSpan(ssb, fullText, "《续费协议》", autoCostSpan);
            // LinkMovementMethod is what lets the ClickableSpans receive taps; without it the
            // links would render but do nothing.
            mXieYiTv.setMovementMethod(LinkMovementMethod.getInstance());
            mXieYiTv.setText(ssb);
        } else {
            // 只显示会员协议和会员服务说明
            String fullText = "开通前请阅读《会员协议》和《会员服务说明》";
            SpannableStringBuilder ssb = new SpannableStringBuilder(fullText);
            applyLinkSpan(ssb, fullText, "《会员协议》", agreementSpan);
            applyLinkSpan(ssb, fullText, "《会员服务说明》", serviceSpan);
            mXieYiTv.setMovementMethod(LinkMovementMethod.getInstance());
            mXieYiTv.setText(ssb);
        }
    }

    /** 在 fullText 中查找子串，对 SpannableStringBuilder 应用 ClickableSpan + 金色前景 */
    private void applyLinkSpan(SpannableStringBuilder ssb, String fullText,
                                String sub, ClickableSpan span) {
        // Marks only the first occurrence and returns quietly if sub is missing. Example: in the
        // two-link text, 《会员协议》 starts at index 6 and is 6 chars long, so the span covers 6 to 12.
        int start = fullText.indexOf(sub);
        if (start < 0) return;
        int end = start + sub.length();
        // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside both the link and the
        // colour.
        ssb.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#F2A825")), start, end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    @OnClick({R.id.m_cancle_iv, R.id.m_sure_tv, R.id.m_xieyi_tv})
    public void onViewClicked(View view) {
        // m_xieyi_tv is bound to this method but has no case here, so this listener does nothing
        // for it; link taps are handled by the spans.
        switch (view.getId()) {
            case R.id.m_cancle_iv:
                dismiss();
                break;
            case R.id.m_sure_tv:
                // confirmListener must be set, because it is called without a null check; it runs
                // before dismiss.
                confirmListener.onConfirm();
                dismiss();
                break;
        }
    }
}
