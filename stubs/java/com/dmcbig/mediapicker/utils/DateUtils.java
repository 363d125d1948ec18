// Stand-in for the library MediaPicker (com.dmcbig.mediapicker): duration formatting.
package com.dmcbig.mediapicker.utils;

import java.util.Locale;

public final class DateUtils {

    private DateUtils() {
    }

    /** A duration in milliseconds as "mm:ss" (or "h:mm:ss"). */
    public static String formatDuration(long millis) {
        long seconds = millis / 1000;
        long hours = seconds / 3600;
        return hours > 0 ? String.format(Locale.ROOT, "%d:%02d:%02d", hours, (seconds / 60) % 60, seconds % 60)
                : String.format(Locale.ROOT, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
