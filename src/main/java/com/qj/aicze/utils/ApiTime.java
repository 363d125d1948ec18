/*
 * Converts API time values to epoch seconds and formats them, always in the Asia/Shanghai zone.
 * seconds accepts whole numbers in seconds or milliseconds, or the two date patterns. dateTime
 * returns "" for anything that seconds maps to 0.
 */
package com.qj.aicze.utils;

import java.math.BigDecimal;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class ApiTime {

    private ApiTime() {
    }

    public static String dateTime(String value) {
        long seconds = seconds(value);
        return seconds == 0L ? "" : format(seconds, "yyyy-MM-dd HH:mm:ss");
    }

    public static String format(long seconds, String pattern) {
        SimpleDateFormat formatter = new SimpleDateFormat(pattern, Locale.CHINA);
        formatter.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return formatter.format(new Date(seconds * 1000L));
    }

    public static long seconds(String value) {
        if (value == null || value.trim().isEmpty()) {
            return 0L;
        }
        String raw = value.trim();
        try {
            // longValueExact throws for fractional or overflowing input such as "1.5", which falls
            // through to the date patterns; "1.0" is accepted as 1.
            long numeric = new BigDecimal(raw).longValueExact();
            if (numeric <= 0L) {
                return 0L;
            }
            // Values of at least 100000000000 are treated as milliseconds: 123456789012 becomes
            // 123456789, while 99999 stays as seconds.
            return numeric >= 100000000000L ? numeric / 1000L : numeric;
        } catch (RuntimeException ignored) {
            // Not a whole number; try the date patterns below.
        }
        String[] patterns = new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"};
        for (String pattern : patterns) {
            SimpleDateFormat formatter = new SimpleDateFormat(pattern, Locale.CHINA);
            formatter.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
            formatter.setLenient(false);
            ParsePosition position = new ParsePosition(0);
            Date parsed = formatter.parse(raw, position);
            // Non-lenient parsing rejects out-of-range fields, and the index check rejects
            // trailing text, so "yyyy-MM-dd" only matches a bare date.
            if (parsed != null && position.getIndex() == raw.length()) {
                // Instants before the epoch clamp to 0, which callers treat as no time.
                return Math.max(0L, parsed.getTime() / 1000L);
            }
        }
        return 0L;
    }
}
