/*
 * A payment-choice sheet pinned to the bottom of the screen at full width. ButterKnife.bind
 * attaches the layout's view bindings once the content exists. onViewClicked closes the sheet
 * first and then maps the clicked id to a payment constant for the listener.
 */
package com.qj.aicze.xzui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.qj.aicze.R;
import com.qj.aicze.callback.ItemClickListener;

import butterknife.ButterKnife;

/** Lets the user pick how to pay a VIP plan: WeChat (1) or Alipay (2); cancel only closes. */
public class PayDialog extends Dialog {
    /**
     * These constants are also what UseCouponDialog passes to its listener.
     */
    public static final int PAY_WECHAT = 1;
    public static final int PAY_ALIPAY = 2;

    private ItemClickListener listener;

    public PayDialog(Context context) {
        super(context, R.style.DialogStyle);
    }

    public void setOnItemsClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pay);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Binding must follow setContentView, because the views it looks up only exist after
        // inflation.
        ButterKnife.bind(this);
    }

    public void onViewClicked(View view) {
        // The sheet closes on any click before dispatch; an id other than the two payment rows
        // gets no callback.
        dismiss();
        if (listener == null) {
            return;
        }
        if (view.getId() == R.id.m_wx_ll) {
            listener.onItemsClick(PAY_WECHAT);
        } else if (view.getId() == R.id.m_alipay_ll) {
            listener.onItemsClick(PAY_ALIPAY);
        }
    }
}
