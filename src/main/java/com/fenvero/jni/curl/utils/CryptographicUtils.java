/*
 * The app info that the maker's native request layer signed requests with, kept in Java: the
 * device id, app id, secondary value and user id, stored in the app's preferences so that they
 * outlive the process.
 */
package com.fenvero.jni.curl.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class CryptographicUtils {
    private static final String PREFS = "curl_app_info";

    private static String deviceId = "";
    private static String appId = "";
    private static String secondaryValue = "";
    private static String userId = "";

    public void initAppinfo(String deviceId, String appId, String secondaryValue, String userId, Context context) {
        CryptographicUtils.deviceId = deviceId;
        CryptographicUtils.appId = appId;
        CryptographicUtils.secondaryValue = secondaryValue;
        CryptographicUtils.userId = userId;
        save(context);
    }

    public void setUserId(String userId, Context context) {
        CryptographicUtils.userId = userId;
        save(context);
    }

    public void setDeviceId(String deviceId) {
        CryptographicUtils.deviceId = deviceId;
    }

    private static void save(Context context) {
        if (context == null) {
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
        editor.putString("deviceId", deviceId).putString("appId", appId)
                .putString("secondaryValue", secondaryValue).putString("userId", userId).apply();
    }
}
