package com.qj.aicze.core.pay;

import android.app.Activity;

import com.qj.baseutils.util.ToastUtils;

/**
 * Pays a VIP plan of the older charge screen through WeChat Pay. Billing can't be had here: this
 * is a plain stand-in that answers unpaid, so the plan stays unbought and the user is told.
 */
public class PaymentHelper {
    private static PaymentHelper instance;

    public static synchronized PaymentHelper getInstance(Activity activity) {
        if (instance == null) {
            instance = new PaymentHelper();
        }
        return instance;
    }

    public void pay(String productId, String type, double fee, double originPrice, int count, Activity activity) {
        ToastUtils.show(activity, "支付未完成");
    }
}
