/*
 * Base64 text and small shared helpers of the app's own base-utils module, which the callers
 * reach through this class: the device info, the character types, and the player's static
 * options.
 */
package com.qj.baseutils;

import android.os.Build;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

public class Base64Util {

    /** Player options that PlayerManager sets before it creates a player. */
    public static boolean enabled;
    public static Object rotateMode;
    public static Object mirrorMode;

    public static final Encoder encoder = new Encoder();

    /**
     * The Base64 text of the UTF-8 bytes of the text, in the URL- and file-name-safe alphabet with
     * no line breaks, as it goes into request parameters and file names.
     */
    public static String encode(String text) {
        return Base64.encodeToString((text == null ? "" : text).getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP);
    }

    public static class Encoder {
        public String encode(byte[] bytes) {
            return Base64.encodeToString(bytes, Base64.NO_WRAP);
        }
    }

    public static class Options {
        public static boolean primaryFlag;
        public static boolean secondaryFlag;
        public static boolean tertiaryFlag;
    }

    public static class DeviceInfo {
        private static String id;

        /** A new id for a record: 32 hex digits. */
        public static String generateId() {
            return UUID.randomUUID().toString().replace("-", "");
        }

        /** This install's id, made once per process. */
        public static synchronized String getId() {
            if (id == null) {
                id = generateId();
            }
            return id;
        }

        /** Maker, model and Android version of this device. */
        public static String getInfo() {
            return Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE;
        }

        public static long getCurrentTime() {
            return System.currentTimeMillis();
        }

        public static String getCurrentTime(String pattern) {
            return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
        }

        /** Formats a time given in seconds since 1970 (as text) with the pattern. */
        public static String formatTime(String seconds, String pattern) {
            return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(Long.parseLong(seconds.trim()) * 1000L));
        }

        /** The time in milliseconds that the text gives in the pattern, or 0 when it does not parse. */
        public static long parseTime(String text, String pattern) {
            try {
                Date date = new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
                return date == null ? 0 : date.getTime();
            } catch (ParseException e) {
                return 0;
            }
        }
    }

    public static class CharTypeUtils {
        public static boolean isNumeric(String text) {
            return text != null && !text.isEmpty() && text.chars().allMatch(Character::isDigit);
        }

        /** Full-width punctuation as Chinese text uses it. */
        public static boolean isChinesePunctuation(char c) {
            Character.UnicodeBlock block = Character.UnicodeBlock.of(c);
            return block == Character.UnicodeBlock.GENERAL_PUNCTUATION
                    || block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                    || block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS
                    || block == Character.UnicodeBlock.VERTICAL_FORMS;
        }

        public static boolean isEnglishPunctuation(char c) {
            return c < 128 && !Character.isLetterOrDigit(c) && !Character.isWhitespace(c) && !Character.isISOControl(c);
        }

        /** A mainland mobile number: 11 digits starting with 1. */
        public static boolean isMobileNumber(String text) {
            return text != null && text.matches("1[3-9]\\d{9}");
        }
    }
}
