/*
 * Stand-in for the in-app WeChat payment (the VIP centre's pay method 1), a billing service that
 * is not rebuilt here: every payment answers unpaid, through the same callback as the Xiaomi pay
 * (code -4000, payment failed).
 */
package com.qj.aicze.manager.pay;

import android.app.Activity;

import com.xiaomi.gamecenter.appjoint.OnPayProcessListener;

public class NativePayManager {
    private static NativePayManager instance;

    public static synchronized NativePayManager getInstance(Activity activity) {
        if (instance == null) {
            instance = new NativePayManager();
        }
        return instance;
    }

    public void pay(String productName, String payType, double amount, double originalPrice, int count,
                    String couponId, String productId, OnPayProcessListener listener) {
        listener.finishPayProcess(-4000, "unpaid");
    }
}
