package com.qj.aicze.manager;

import android.app.Activity;
import android.content.Context;

import com.qj.aicze.AppConstants;
import com.qj.aicze.anchor.DebugLog;
import com.qj.aicze.api.requests.AdEventReporter;
import com.qj.aicze.utils.StringUtil;
import com.qj.aicze.utils.Utils;

/**
 * The conversion reports that the older home screen sends (activation "1", retention "3", login
 * of a new user "7"): each goes to AdEventReporter's method for this install's channel; a channel
 * with none sends nothing. A made order (saveRecord, save) is not yet paid, so it reports nothing:
 * no screen here confirms a payment, as billing answers unpaid.
 */
public class PayRecordStore {

    private static final PayRecordStore INSTANCE = new PayRecordStore();

    public static PayRecordStore getInstance() {
        return INSTANCE;
    }

    public void handleActive(Activity activity) {
        report(activity, "1");
    }

    public void handleRetain(Activity activity) {
        report(activity, "3");
    }

    public void handleLogin(Activity activity) {
        report(activity, "7");
    }

    public void saveRecord(Context context, String fee, String outTradeNo, String productName) {
    }

    public void save(Context context, String fee, String outTradeNo, String productName) {
        saveRecord(context, fee, outTradeNo, productName);
    }

    /**
     * Huawei sends both its ads event and its store's link event (the track id read through the
     * activity). The channel is filled in first when empty, as the home does. No fee is sent.
     */
    private void report(Activity activity, String eventType) {
        String fee = "";
        if (StringUtil.isEmpty(AppConstants.APP_CHANNEL)) {
            AppConstants.APP_CHANNEL = Utils.getAppChannel();
        }
        AdEventReporter reporter = new AdEventReporter(activity);
        AdEventReporter.EventCallback callback = new AdEventReporter.EventCallback() {
            @Override
            public void onSuccess(String response) {
            }

            @Override
            public void onFailed(String error) {
                DebugLog.log("ad event " + eventType + ": " + error);
            }
        };
        switch (AppConstants.APP_CHANNEL) {
            case "huawei":
                reporter.reportHuaweiEvent(eventType, fee, callback);
                reporter.reportWithTrackId(activity, eventType, fee, callback);
                break;
            case "honor":
                reporter.reportHonorEvent(eventType, fee, callback);
                break;
            case "vivo":
                reporter.reportVivoEvent(eventType, fee, callback);
                break;
            case "vivoad":
                reporter.reportCommonVivoEvent(eventType, fee, callback);
                break;
            case "xiaomi":
                reporter.reportXiaomiEvent(eventType, fee, callback);
                break;
            case "oppo":
                reporter.reportOppoEvent(eventType, fee, callback);
                break;
            case "bdad":
                reporter.reportBaiduEvent(eventType, fee, callback);
                break;
            case "jlad":
                reporter.reportJinlianEvent(eventType, fee, callback);
                break;
        }
    }
}
