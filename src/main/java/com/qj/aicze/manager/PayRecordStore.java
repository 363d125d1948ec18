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
 * of a new user "7") and, once an order is made (the point at which its fee reaches here), the
 * paid one ("4") with its fee: each goes to AdEventReporter's method for this install's channel;
 * a channel with none sends nothing. The order's number and product are not sent.
 */
public class PayRecordStore {

    private static final PayRecordStore INSTANCE = new PayRecordStore();

    public static PayRecordStore getInstance() {
        return INSTANCE;
    }

    public void handleActive(Activity activity) {
        report(activity, "1", "");
    }

    public void handleRetain(Activity activity) {
        report(activity, "3", "");
    }

    public void handleLogin(Activity activity) {
        report(activity, "7", "");
    }

    public void saveRecord(Context context, String fee, String outTradeNo, String productName) {
        report(context, "4", fee);
    }

    public void save(Context context, String fee, String outTradeNo, String productName) {
        saveRecord(context, fee, outTradeNo, productName);
    }

    /**
     * Huawei sends both its ads event and its store's link event (the track id is read through
     * the activity when the report comes from one). The channel is filled in first when empty,
     * as the home does.
     */
    private void report(Context context, String eventType, String fee) {
        if (StringUtil.isEmpty(AppConstants.APP_CHANNEL)) {
            AppConstants.APP_CHANNEL = Utils.getAppChannel();
        }
        AdEventReporter reporter = new AdEventReporter(context);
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
                if (context instanceof Activity) {
                    reporter.reportWithTrackId((Activity) context, eventType, fee, callback);
                } else {
                    reporter.reportHuaweiLinkEvent(eventType, fee, callback);
                }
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
