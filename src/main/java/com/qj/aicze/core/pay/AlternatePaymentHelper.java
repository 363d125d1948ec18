package com.qj.aicze.core.pay;

import android.app.Activity;

import com.qj.baseutils.util.ToastUtils;

/**
 * Pays a VIP plan of the older charge screen through Alipay. Billing can't be had here: this is a
 * plain stand-in that answers unpaid, so the plan stays unbought and the user is told.
 */
public class AlternatePaymentHelper {
    private static AlternatePaymentHelper instance;

    public static synchronized AlternatePaymentHelper getInstance(Activity activity) {
        if (instance == null) {
            instance = new AlternatePaymentHelper();
        }
        return instance;
    }

    public void pay(String productId, String type, double fee, double originPrice, int count, Activity activity) {
        ToastUtils.show(activity, "支付未完成");
    }
}
