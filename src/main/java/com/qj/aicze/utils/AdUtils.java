/*
 * Reads install attribution data that app-store content providers expose. getTrackId queries a
 * provider row for the caller's key and returns its track id column, but only while the row's
 * start-download time is within 30 days. readChannel first returns a channel cached in private
 * SharedPreferences. Otherwise it calls a second provider's "read_channel" method, and on code 0
 * it stores the reply through save, so later calls are answered from the cache. read and save
 * share one preferences file and the "channel" key.
 */
package com.qj.aicze.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.qj.aicze.BaseApplication;

import org.json.JSONException;
import org.json.JSONObject;

public class AdUtils {

    /**
     * Both getTrackId overloads query this URI; only the key varies between calls.
     */
    private static final String PROVIDER_URI = "content://com.huawei.appmarket.commondata/item/5";

    /**
     * Returns null when the cursor is null, has at most 4 columns, or any exception is thrown,
     * such as an unparsable start time. Returns "" for a stale row and the string in column 4
     * otherwise.
     */
    public static String getTrackId(Context context, String key) {
        String result = null;
        Uri uri = Uri.parse(PROVIDER_URI);
        Cursor cursor = null;
        try {
            // The key is passed only as a selection argument with a null selection, so the
            // provider decides how it is matched.
            cursor = context.getContentResolver().query(uri, null, null, new String[]{key}, null);
            if (cursor != null) {
                // The result of moveToFirst is not checked; on an empty cursor the getString below
                // throws, and the catch leaves result null.
                cursor.moveToFirst();
                // The column count must exceed 4 so that both index 3 and index 4 exist.
                if (cursor.getColumnCount() > INDEX_TRACKID) {
                    // start is in seconds, like now. The limit is 30*24*60*60 = 2,592,000, so a
                    // start value 2,592,001 below now gives "" and one 2,592,000 below still
                    // returns the track id.
                    Long start = Long.parseLong(cursor.getString(INDEX_START_DOWNLOAD_TIME));
                    long now = System.currentTimeMillis() / 1000L;
                    // entries older than 30 days are ignored
                    if (now - start > 30 * 24 * 60 * 60) {
                        result = "";
                    } else {
                        result = cursor.getString(INDEX_TRACKID);
                    }
                }
            }
        } catch (Exception e) {
            //ignore
        } finally {
            // Closing in finally releases the cursor even when parsing throws.
            if (cursor != null) {
                cursor.close();
            }
        }
        // The JSON parse only prints a stack trace when the text is not JSON; the returned value
        // is the same either way.
        if (!TextUtils.isEmpty(result)) {
            try {
                new JSONObject(result);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Index of startDownloadTime in data from provider.
     */
    private static final int INDEX_START_DOWNLOAD_TIME = 3;

    /**
     * Index of trackId of ad in data from provider.
     */
    private static final int INDEX_TRACKID = 4;

    /**
     * Returns null if save has never run.
     */
    private static String read(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("com.bbk.appstore_install_referrer",
                Context.MODE_PRIVATE);
        return prefs.getString("channel", null);
    }

    /**
     * A non-empty cached value short-circuits the provider call. When the provider gives nothing
     * usable, whatever read returned (null or "") is passed back.
     */
    public static String readChannel(Context context, String packageName) {
        String value = read(context);

        if (!TextUtils.isEmpty(value)) {
            return value;
        }
        try {
            Bundle params = new Bundle();
            params.putString("package_name", packageName);
            Uri parse = Uri.parse("content://com.bbk.appstore.provider.appstatus");
            // The package name travels in the extras Bundle; the call returns a Bundle or null.
            Bundle bundle = context.getContentResolver().call(parse, "read_channel", null, params);
            if (bundle != null) {
                String json = bundle.getString("channelValue");
                Log.i("channel", "channelValue:" + json);
                // Any exception from here on is caught below, and value keeps what read returned.
                JSONObject jSONObject = new JSONObject(json);
                // optInt yields 0 when "code" is absent, so a reply without a code is handled as
                // success.
                int code = jSONObject.optInt("code");
                if (code == 0) {
                    value = jSONObject.optString("value");
                    // optString gives "" for a missing value. An empty saved value fails the
                    // isEmpty check, so the provider is asked again next time.
                    save(context, value);
                    Log.i("appInfo", "value:" + value);
                } else {
                    Log.i("appInfo", "message:" + jSONObject.optString("message"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * apply updates the in-memory preferences at once and writes to disk in the background, so a
     * following read already sees the value.
     */
    private static void save(Context context, String value) {
        SharedPreferences prefs = context.getSharedPreferences("com.bbk.appstore_install_referrer",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString("channel", value);
        edit.apply();
    }

    /**
     * Reads the ad track id stored by the app market under PROVIDER_URI;
     * entries older than 30 days give an empty string.
     */
    public static String getTrackId(String key) {
        String result = null;
        Uri uri = Uri.parse(PROVIDER_URI);
        // Uses the application instance from BaseApplication.getInstance() so that callers need no
        // Context; that method must return a live context.
        Context context = BaseApplication.getInstance();
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = null;
        try {
            cursor = resolver.query(uri, null, null, new String[]{key}, null);
            if (cursor != null) {
                cursor.moveToFirst();
                if (cursor.getColumnCount() > INDEX_TRACKID) {
                    Long start = Long.parseLong(cursor.getString(INDEX_START_DOWNLOAD_TIME));
                    long now = System.currentTimeMillis() / 1000L;
                    // entries older than 30 days are ignored
                    if (now - start > 30 * 24 * 60 * 60) {
                        result = "";
                    } else {
                        result = cursor.getString(INDEX_TRACKID);
                    }
                }
            }
        } catch (Exception e) {
            //ignore
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (!TextUtils.isEmpty(result)) {
            try {
                new JSONObject(result);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
