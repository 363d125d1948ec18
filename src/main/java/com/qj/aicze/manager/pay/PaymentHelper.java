package com.qj.aicze.manager.pay;

import android.content.Context;

import com.hwangjr.rxbus.RxBus;
import com.qj.aicze.event.RefreshEvent2;
import com.qj.aicze.manager.VipManager;

/**
 * What the app does once WeChat reports a payment as made: it asks the server for the VIP state
 * until the new end time arrives, and tells the screens.
 */
public class PaymentHelper {
    private static PaymentHelper instance;
    private final Context context;

    private PaymentHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PaymentHelper getInstance(Context context) {
        if (instance == null) {
            instance = new PaymentHelper(context);
        }
        return instance;
    }

    public void onPaySuccess() {
        VipManager.getInstance(context).consumeVipCoin("payVip", null);
        RxBus.get().post("refresh", new RefreshEvent2("pay_vip_success"));
    }
}
