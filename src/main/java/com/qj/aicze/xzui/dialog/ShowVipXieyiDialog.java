/*
 * Membership agreement dialog. The cancel icon closes it, and the sure button calls the
 * CompletionListener and then closes it. The agreement text opens a HelpActivity page titled
 * "会员协议" and leaves the dialog open.
 */
package com.qj.aicze.xzui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qj.aicze.callback.CompletionListener;
import com.qj.aicze.R;
import com.qj.aicze.xzui.activity.mine.HelpActivity;

public class ShowVipXieyiDialog extends Dialog {

    Context context;
    int mode;
    CompletionListener onSureListener;

    public ShowVipXieyiDialog(@NonNull Context context) {
        super(context, R.style.DialogStyle);
        this.context = context;
    }

    /**
     * Must be set before the sure button is tapped, because onViewClicked calls it without a null
     * check.
     */
    public void setOnSureListener(CompletionListener onSureListener) {
        this.onSureListener = onSureListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_vip_xieyi);
        ButterKnife.bind(this);

    }

    @OnClick({R.id.m_cancle_iv, R.id.m_xieyi_tv, R.id.m_sure_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_cancle_iv:
                dismiss();
                break;
            case R.id.m_sure_tv:
                onSureListener.onComplete();
                dismiss();
                break;
            case R.id.m_xieyi_tv:
                // Casts context to Activity, so the dialog must be built with an Activity for this
                // tap to work.
                HelpActivity.start((Activity) context, "会员协议",
                        "https://www.agreements.example/newapp/default/#/pages/agreement/agreement?");
                break;
        }
    }
}
