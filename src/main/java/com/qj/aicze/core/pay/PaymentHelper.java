package com.qj.aicze.core.pay;

import android.app.Activity;

import com.qj.aicze.api.requests.PaymentOrderCreator;
import com.qj.aicze.utils.StringUtil;
import com.qj.baseutils.util.ToastUtils;

/**
 * Pays a VIP plan of the older charge screen through WeChat Pay: the order is made on the app's
 * server (PaymentOrderCreator). WeChat Pay itself can't be had here: this is a plain stand-in for
 * it that answers unpaid once the order is back, so the plan stays unbought and the user is told.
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
        new PaymentOrderCreator(activity).createPaymentOrder(new PaymentOrderCreator.PaymentCallback() {
            @Override
            public void onPaymentParams(String partnerid, String prepayid, String nonceStr, String timestamp, String packageValue, String extData, String sign) {
                activity.runOnUiThread(() -> ToastUtils.show(activity, "支付未完成"));
            }

            @Override
            public void onFailed(String errMsg) {
                activity.runOnUiThread(() -> ToastUtils.show(activity, StringUtil.isEmpty(errMsg) ? "支付未完成" : errMsg));
            }
        }, fee, originPrice, type, productId);
    }
}
