/*
 * The coupon offer when the settings give pay type 1: like CouponPayDialog, but the WeChat (1) or
 * Alipay (2) choice is made in the dialog and handed to the click listener.
 */
package com.qj.aicze.aiui.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.qj.aicze.R;

public class CouponDialog extends CouponPayDialog {

    public CouponDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.use_tv).setVisibility(View.GONE);
        findViewById(R.id.pay_ll).setVisibility(View.VISIBLE);
        findViewById(R.id.pay_wx_tv).setOnClickListener(v -> choose(1));
        findViewById(R.id.pay_ali_tv).setOnClickListener(v -> choose(2));
    }
}
