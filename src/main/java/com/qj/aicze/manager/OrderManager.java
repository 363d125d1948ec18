/*
 * Keeps the VIP orders the VIP centre creates (pay name, order number, product) until the payment
 * is reported, and reports a finished payment to the analytics.
 */
package com.qj.aicze.manager;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class OrderManager {
    private static final OrderManager INSTANCE = new OrderManager();
    /** Order number -> product of the orders created and not yet reported. */
    private final Map<String, String> pendingOrders = new LinkedHashMap<>();
    private String lastPayName = "";

    public static OrderManager getInstance() {
        return INSTANCE;
    }

    public synchronized void submitOrder(Context context, String payName, String outTradeNo, String product) {
        lastPayName = payName;
        pendingOrders.put(outTradeNo, product);
    }

    public synchronized void reportPayment(Context context, String payAmount) {
        Map<String, String> event = new HashMap<>();
        event.put("amount", payAmount);
        event.put("pay_name", lastPayName);
        event.put("orders", String.join(",", pendingOrders.keySet()));
        MobclickAgent.onEvent(context, "pay_vip", event);
        pendingOrders.clear();
    }
}
