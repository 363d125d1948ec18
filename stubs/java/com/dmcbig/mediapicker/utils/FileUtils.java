// Stand-in for the library MediaPicker (com.dmcbig.mediapicker): file size helper.
package com.dmcbig.mediapicker.utils;

import java.util.Locale;

public final class FileUtils {

    private FileUtils() {
    }

    /** A size in bytes as megabytes, e.g. 10485760 -> "10"; the caller adds the unit. */
    public static String getSizeByUnit(double size) {
        double mb = size / 1024 / 1024;
        return mb == Math.floor(mb) ? String.valueOf((long) mb) : String.format(Locale.ROOT, "%.1f", mb);
    }
}
