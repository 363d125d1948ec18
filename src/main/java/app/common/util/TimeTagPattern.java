/*
 * Pause tags in dubbing text ("[0.5秒]", group 1 holds the seconds), time labels and the division
 * that the wave-cut widgets lay out with.
 */
package app.common.util;

import com.qj.baseutils.util.TimestampUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TimeTagPattern {
    private static final Pattern TIME_TAG = Pattern.compile("\\[(\\d+(?:\\.\\d+)?)秒\\]");

    /** A matcher over the text's pause tags. */
    public static Matcher match(String text) {
        return TIME_TAG.matcher(text == null ? "" : text);
    }

    /** a / b, both given as decimal text, rounded half up to the given number of decimals. */
    public static float divide(String a, String b, int scale) {
        return new BigDecimal(a).divide(new BigDecimal(b), scale, RoundingMode.HALF_UP).floatValue();
    }

    /** "mm:ss" for a time in seconds. */
    public static String formatTime(int seconds) {
        return TimestampUtils.formatTime(seconds * 1000L);
    }
}
