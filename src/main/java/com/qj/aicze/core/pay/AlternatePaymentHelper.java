package com.qj.aicze.core.pay;

import android.app.Activity;

import com.qj.aicze.api.requests.PaymentOrderRequest;
import com.qj.aicze.utils.StringUtil;
import com.qj.baseutils.util.ToastUtils;

/**
 * Pays a VIP plan of the older charge screen through Alipay: the order is made on the app's server
 * (PaymentOrderRequest). Alipay itself can't be had here: this is a plain stand-in for it that
 * answers unpaid once the order is back, so the plan stays unbought and the user is told.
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
        new PaymentOrderRequest(activity).createOrder(new PaymentOrderRequest.PaymentCallback() {
            @Override
            public void onSuccess(String data) {
                activity.runOnUiThread(() -> ToastUtils.show(activity, "支付未完成"));
            }

            @Override
            public void onFailed(String error) {
                activity.runOnUiThread(() -> ToastUtils.show(activity, StringUtil.isEmpty(error) ? "支付未完成" : error));
            }
        }, fee, originPrice, type, productId);
    }
}
