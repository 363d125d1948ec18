/*
 * Helpers of the maker's native request layer, done in Java. The native layer needed the CA
 * certificate file copied out of the app; Java's HTTP clients read the system's trust store, so
 * copyCertFile only makes sure that the app's files folder, where the file went, exists.
 */
package com.fenvero.jni.curl.utils;

import android.content.Context;

public class Misc {

    public static void copyCertFile(Context context) {
        context.getFilesDir().mkdirs();
    }
}
