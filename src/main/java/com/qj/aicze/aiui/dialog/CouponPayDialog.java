/*
 * Offers the coupon on the first VIP plan: the coupon's value, the plan and its price less the
 * coupon. "Use" hands on to the click listener (which then asks how to pay); closing dismisses.
 */
package com.qj.aicze.aiui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.qj.aicze.R;
import com.qj.aicze.callback.ItemsClickListener;
import com.qj.aicze.network.bean.CouponInfos;
import com.qj.aicze.network.bean.VipProducts;

/**
 * coupon and product must be set before the first show, as onCreate reads both and would throw on
 * null.
 */
public class CouponPayDialog extends Dialog {
    protected CouponInfos coupon;
    protected VipProducts product;
    protected ItemsClickListener clickListener;

    public CouponPayDialog(Activity activity) {
        super(activity);
    }

    public void setCoupon(CouponInfos coupon) {
        this.coupon = coupon;
    }

    public void setProduct(VipProducts product) {
        this.product = product;
    }

    public void setClickListener(ItemsClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_coupon);
        // Both values are parsed as floats, and non-numeric text throws NumberFormatException; a
        // real price "30" less a coupon "10" gives 20.0, shown as "¥20.0".
        float price = Float.parseFloat(product.getRealprice()) - Float.parseFloat(coupon.price);
        ((TextView) findViewById(R.id.coupon_price_tv)).setText("¥" + coupon.price);
        ((TextView) findViewById(R.id.product_tv)).setText(product.getProductname() + " ¥" + price);
        findViewById(R.id.close_iv).setOnClickListener(v -> dismiss());
        // 0 means no payment method chosen here; CouponDialog passes 1 or 2 instead.
        findViewById(R.id.use_tv).setOnClickListener(v -> choose(0));
        findViewById(R.id.pay_ll).setVisibility(View.GONE);
    }

    /**
     * Dismisses first, then hands payType to the listener, if one is set.
     */
    protected void choose(int payType) {
        dismiss();
        if (clickListener != null) {
            clickListener.onItemsClick(payType);
        }
    }
}
