/*
 * A coupon dialog that fills its texts in onCreate from the plan and the coupon set beforehand.
 * The Alipay and WeChat buttons close the dialog and pass a PayDialog payment constant to the
 * optional listener; the close icon only dismisses.
 */
package com.qj.aicze.xzui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.qj.aicze.R;
import com.qj.aicze.callback.ItemClickListener;
import com.qj.aicze.manager.bean.ChargeInfo;
import com.qj.aicze.network.bean.CouponInfos;

/**
 * Offers a coupon on the first VIP plan when the user leaves the charge screen: shows the plan and
 * the coupon, and hands the chosen payment (WeChat 1, Alipay 2) to the listener.
 */
public class UseCouponDialog extends Dialog {
    /**
     * Both coupon and chargeInfo must be set before the first show, because onCreate reads them
     * without a null check.
     */
    private CouponInfos coupon;
    private ChargeInfo chargeInfo;
    private ItemClickListener listener;

    public UseCouponDialog(Context context) {
        super(context, R.style.DialogStyle);
    }

    public void setCoupon(CouponInfos coupon) {
        this.coupon = coupon;
    }

    public void setChargeInfo(ChargeInfo chargeInfo) {
        this.chargeInfo = chargeInfo;
    }

    public void setOnItemsClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The price shown is the plan's promotion price with a ¥ prefix; the coupon's amount is
        // displayed separately and is not subtracted here.
        setContentView(R.layout.dialog_use_coupon);
        ((TextView) findViewById(R.id.m_title_tv)).setText(chargeInfo.getTitle());
        ((TextView) findViewById(R.id.m_price_tv)).setText("¥" + chargeInfo.getPromotionPrice());
        ((TextView) findViewById(R.id.m_coupon_tv)).setText("优惠券立减" + coupon.price + "元");
        // These buttons reuse PayDialog's constants, so a listener handles both dialogs alike.
        findViewById(R.id.m_wx_tv).setOnClickListener(v -> pay(PayDialog.PAY_WECHAT));
        findViewById(R.id.m_alipay_tv).setOnClickListener(v -> pay(PayDialog.PAY_ALIPAY));
        findViewById(R.id.m_close_iv).setOnClickListener(v -> dismiss());
    }

    private void pay(int payType) {
        // The dialog closes before the listener runs, and it closes even when no listener is set.
        dismiss();
        if (listener != null) {
            listener.onItemsClick(payType);
        }
    }
}
