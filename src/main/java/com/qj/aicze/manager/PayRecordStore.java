package com.qj.aicze.manager;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the ad platform's conversion reports (activation, retention, login) that the
 * older home screen sends, and for the records of the orders made (fee, order number, product)
 * that its payment report reads; an ad service is not rebuilt here, so each report is dropped.
 */
public class PayRecordStore {

    private static final PayRecordStore INSTANCE = new PayRecordStore();

    public static PayRecordStore getInstance() {
        return INSTANCE;
    }

    public void handleActive(Activity activity) {
    }

    public void handleRetain(Activity activity) {
    }

    public void handleLogin(Activity activity) {
    }

    public void saveRecord(Context context, String fee, String outTradeNo, String productName) {
    }

    public void save(Context context, String fee, String outTradeNo, String productName) {
    }
}
