/*
 * String checks of the maker's camera module.
 */
package com.cyranor.common.util;

public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }
}
