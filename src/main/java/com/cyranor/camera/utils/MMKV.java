/*
 * Key-value settings of the maker's camera module (text mode, size, colour, speed, rotation),
 * kept in the app's SharedPreferences file "mmkv".
 */
package com.cyranor.camera.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes go through one private SharedPreferences file named "mmkv".
 */
public class MMKV {
    private static MMKV defaultInstance;
    private final SharedPreferences prefs;

    private MMKV(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /**
     * Built on the first call from the context that DensityUtils holds, so DensityUtils.init must
     * run first, or getContext is null and this line throws. Synchronized so that two threads
     * cannot each create an instance.
     */
    public static synchronized MMKV defaultMMKV() {
        if (defaultInstance == null) {
            defaultInstance = new MMKV(DensityUtils.INSTANCE.getContext().getSharedPreferences("mmkv", Context.MODE_PRIVATE));
        }
        return defaultInstance;
    }

    public int decodeInt(String key) {
        return decodeInt(key, 0);
    }

    /**
     * Same as decodeInt with 0, so a key that was never stored reads as 0.
     */
    public int getInt(String key) {
        return decodeInt(key, 0);
    }

    /**
     * A value stored under the key with another type makes getInt throw ClassCastException.
     */
    public int decodeInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public long decodeLong(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    public String decodeString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    /**
     * apply writes in the background, so the result is always true and does not report a failed
     * write.
     */
    public boolean encodeInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
        return true;
    }

    public boolean encodeLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
        return true;
    }

    public boolean encodeString(String key, String value) {
        prefs.edit().putString(key, value).apply();
        return true;
    }

    /**
     * Returns this so several puts can be chained.
     */
    public MMKV putInt(String key, int value) {
        encodeInt(key, value);
        return this;
    }

    public MMKV putLong(String key, long value) {
        encodeLong(key, value);
        return this;
    }
}
