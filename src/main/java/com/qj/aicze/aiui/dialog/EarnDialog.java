/*
 * Shows a modal tip dialog whose text answers three questions about withdrawing and earning
 * commission. onCreate inflates the layout, binds views through ButterKnife, reads the commission
 * rates from ConfigManager, and builds the tip string with the second rate inserted. It then
 * styles fixed character ranges of that string before setting it on mTipTv. Both the close icon
 * and the confirm text only dismiss the dialog.
 */
package com.qj.aicze.aiui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qj.aicze.R;
import com.qj.aicze.manager.ConfigManager;
import com.qj.aicze.utils.Utils;

/**
 * 赚取佣金
 */
public class EarnDialog extends Dialog {

    /**
     * Kept for the string and colour lookups in onCreate.
     */
    Context context;

    @BindView(R.id.m_tip_tv)
    TextView mTipTv;
    @BindView(R.id.m_sure_tv)
    TextView mSureTv;

    public EarnDialog(@NonNull Context context) {
        super(context, R.style.DialogStyle);
        this.context = context;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_earn);
        ButterKnife.bind(this);

        String commission = ConfigManager.getInstance().getCommissionRates();
        // Expects at least two ';'-separated fields, or arr[1] below throws. For "0.1;0.05",
        // arr[1] is "0.05", which goes to Utils.multiply with "100" and scale 0 before it is
        // formatted into commission_rate.
        String[] arr = commission.split(";");

        String content = "1、如何提现?\n可在“用户中心->智能客服”联系客服提现。\n\n2、为什么我邀请的人充值后，我没有佣金？\n(1)被邀请人需要是没有使用过本产品的新用户。\n(2)被邀请人已经被其他用户邀请过了，不是你邀请的新用户。\n(3)需要通过本页面进行转发或生成专属海报推广才有效\n\n3.怎样才能赚更多的佣金？\n尽早邀请新用户锁定下级（即我的下下级），后续下下级用户所有消费都有"+String.format(context.getString(R.string.commission_rate),Utils.multiply(arr[1],"100",0))+"的佣金。\n";

        SpannableStringBuilder spanStr = new SpannableStringBuilder(content);
        // Span offsets are fixed char indices into content, so any change to the wording before
        // the inserted rate means recounting them. Only the last colour range ends at
        // content.length(), and the rate is inserted past the last fixed offset, so the rate's
        // length can vary.
        spanStr.setSpan(new StyleSpan(Typeface.BOLD), 0,7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new StyleSpan(Typeface.BOLD), 28,51, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new StyleSpan(Typeface.BOLD), 132,147, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spanStr.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.second_color)), 7,28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.second_color)), 51,132, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.second_color)), 147,content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        mTipTv.setMovementMethod(LinkMovementMethod.getInstance());
        mTipTv.setText(spanStr);

    }

    /**
     * Both ids route here. m_close_iv has no field and is wired only through this annotation.
     */
    @OnClick({R.id.m_close_iv, R.id.m_sure_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_close_iv:
            case R.id.m_sure_tv:
                dismiss();
                break;
        }
    }
}
