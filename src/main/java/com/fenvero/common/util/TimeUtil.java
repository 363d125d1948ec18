/*
 * Current-time helpers of the maker's common module.
 */
package com.fenvero.common.util;

public class TimeUtil {

    public static long currentMillis() {
        return System.currentTimeMillis();
    }

    /** The current time in seconds, as text, for a request's "t" parameter. */
    public static String getTimestamp() {
        return String.valueOf(System.currentTimeMillis() / 1000L);
    }
}
