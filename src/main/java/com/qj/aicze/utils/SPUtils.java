/*
 * Every read and write goes through prefs(file), which opens a private file on the application
 * context. put chooses the editor method from the value's runtime type, and get chooses the getter
 * from the default's type, so a key must be read with a default of the type it was written with.
 * Other objects are stored as Gson JSON and parsed back by the default's class. The encrypted pair
 * stores DES-encrypted bytes as Base64 text. Writes use apply, so they show in memory at once and
 * reach disk later.
 */
package com.qj.aicze.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.qj.aicze.BaseApplication;

/**
 * The app's key-value settings in SharedPreferences: the default file, named files, the link
 * history, and values kept DES-encrypted. A read gives back the type of its default value.
 */
public class SPUtils {
    /**
     * This is the file used by the two-argument put and get, by remove and by contains.
     */
    public static final String FILE_NAME = "share_data";
    public static final String CURRENT_ANCHOR_KEY = "current_anchor_key";
    private static final String LINK_FILE = "link_data";
    private static final byte[] DES_KEY = "aiczedat".getBytes();

    private static SharedPreferences prefs(String file) {
        return BaseApplication.appContext.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static void put(String key, Object value) {
        put(FILE_NAME, key, value);
    }

    public static void put(String file, String key, Object value) {
        SharedPreferences.Editor editor = prefs(file).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value == null || value instanceof String) {
            // Per the SharedPreferences contract, putting a null string removes the key.
            editor.putString(key, (String) value);
        } else {
            // A bean is stored as its JSON text and can only be read back through get with a
            // non-null default of that bean's class.
            editor.putString(key, GsonUtils.beanToJson(value));
        }
        editor.apply();
    }

    public static <T> T get(String key, T defaultValue) {
        return get(FILE_NAME, key, defaultValue);
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(String file, String key, T defaultValue) {
        SharedPreferences sp = prefs(file);
        Object value;
        if (defaultValue instanceof Integer) {
            // If the key holds another type, for example a String, SharedPreferences throws
            // ClassCastException rather than returning the default.
            value = sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            value = sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            value = sp.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            value = sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue == null || defaultValue instanceof String) {
            // A null default is read as a String, so get(key, null) gives a String or null.
            value = sp.getString(key, (String) defaultValue);
        } else {
            // A bean is kept as its JSON.
            String json = sp.getString(key, null);
            // The runtime class of the default decides the parse target, so a default of a
            // subclass parses into that subclass.
            value = json == null ? defaultValue : GsonUtils.jsonToBean(json, defaultValue.getClass());
        }
        // The cast is unchecked, so a mismatched T only fails where the caller uses the result.
        return (T) value;
    }

    public static void remove(String key) {
        // remove and contains only touch the default file, not named files or the link file.
        prefs(FILE_NAME).edit().remove(key).apply();
    }

    public static boolean contains(String key) {
        return prefs(FILE_NAME).contains(key);
    }

    public static void putLink(String key, String json) {
        put(LINK_FILE, key, json);
    }

    public static String getLink(String key, String defaultValue) {
        return get(LINK_FILE, key, defaultValue);
    }

    public static void putEncryption(String file, String key, String value) {
        // getBytes here and new String below both use the platform charset, so the round trip
        // matches on one device.
        byte[] sealed = DESEncrypter.desEncrypt(value.getBytes(), DES_KEY);
        // NO_WRAP keeps the stored text on a single line; getDecryption decodes with the same
        // flag.
        put(file, key, Base64.encodeToString(sealed, Base64.NO_WRAP));
    }

    public static String getDecryption(String file, String key, String defaultValue) {
        // Casting null to String picks the String getter, so an absent key gives null.
        String sealed = get(file, key, (String) null);
        if (sealed == null) {
            return defaultValue;
        }
        // When decryption yields null, the caller gets the default instead.
        byte[] plain = DESEncrypter.desDecrypt(Base64.decode(sealed, Base64.NO_WRAP), DES_KEY);
        return plain == null ? defaultValue : new String(plain);
    }

    public static int getRewriteIntensity() {
        // The default of 5 applies only until a value is stored under this key.
        return get("RewriteIntensity", 5);
    }

    public static int getGuideShowCount() {
        return get("GuideShowCount", 0);
    }

    public static void putGuideShowCount(int count) {
        put("GuideShowCount", count);
    }

    /** The name the PPT jobs give as the reporter; the app's name unless one was stored. */
    public static String getPptReporter() {
        return get("PptReporter", AppBrand.NAME);
    }
}
