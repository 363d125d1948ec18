/*
 * Time stamps and time texts (the app's own base-utils module). Durations are in milliseconds,
 * as their callers hold them.
 */
package com.qj.baseutils.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimestampUtils {

    /** The current time in milliseconds, as text: a name that does not repeat. */
    public static String getTimestamp() {
        return String.valueOf(System.currentTimeMillis());
    }

    public static String getTimeStamp() {
        return getTimestamp();
    }

    public static String getTimestampString() {
        return getTimestamp();
    }

    public static String now() {
        return getTimestamp();
    }

    /** Formats a time given in seconds since 1970 (as text) with the pattern, e.g. "yyyy-MM-dd". */
    public static String format(String seconds, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(Long.parseLong(seconds.trim()) * 1000L));
    }

    /** Formats the current time with the pattern. */
    public static String format(String pattern) {
        return format(String.valueOf(System.currentTimeMillis() / 1000L), pattern);
    }

    /** "mm:ss" for a duration in milliseconds, "HH:mm:ss" from one hour on. */
    public static String formatTime(long millis) {
        long s = Math.max(0, millis / 1000L);
        if (s >= 3600) {
            return String.format(Locale.US, "%02d:%02d:%02d", s / 3600, s % 3600 / 60, s % 60);
        }
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }

    public static String formatDuration(long millis) {
        return formatTime(millis);
    }
}
