/*
 * Holds the app's display name and maps the older name onto it, for both folders and reporter
 * labels.
 */
package com.qj.aicze.utils;

import java.io.File;

public final class AppBrand {
    public static final String NAME = "创作鹅";
    private static final String LEGACY_NAME = "AI创作鹅";

    private AppBrand() {
    }

    public static File exportDirectory(File musicDirectory) {
        File branded = new File(musicDirectory, LEGACY_NAME);
        // An existing folder under the older name is reused so earlier exports stay in one place;
        // otherwise the current name is used.
        return branded.isDirectory() ? branded : new File(musicDirectory, NAME);
    }

    public static String normalizeReporter(String reporter) {
        // null and the older name both become NAME.
        return reporter == null || LEGACY_NAME.equals(reporter) ? NAME : reporter;
    }
}
