/*
 * Time texts of the app's common utilities: a play time in milliseconds as "mm:ss", a suffix that
 * keeps file names apart, and the seconds-since-1970 "t" parameter of a request.
 */
package app.common.util;

import com.qj.baseutils.util.TimestampUtils;

public class TimeUtils {

    public static String formatDuration(long millis) {
        return TimestampUtils.formatTime(millis);
    }

    public static String generateUniqueSuffix() {
        return TimestampUtils.getTimestamp();
    }

    public static String getTimeParam() {
        return String.valueOf(System.currentTimeMillis() / 1000L);
    }
}
