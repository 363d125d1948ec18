package com.qj.aicze.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Null-safe string tests, and the splitting of long text into pieces that end at a sentence mark,
 * used by the speech synthesizers.
 */
public class StringUtil {
    private static final String DOTS = "。！？；，.!?;,、\n";

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence s) {
        return !isEmpty(s);
    }

    public static boolean isEmptyTrim(String s) {
        return s == null || s.trim().isEmpty();
    }

    public static boolean isNotBlank(String s) {
        return !isEmptyTrim(s);
    }

    public static boolean equals(CharSequence a, CharSequence b) {
        return a == null ? b == null : b != null && a.toString().contentEquals(b);
    }

    /**
     * Length of the text up to and including its last sentence mark, or the whole length when it
     * has none.
     */
    public static int getLastDotLocation(String text) {
        int last = -1;
        for (int i = 0; i < text.length(); i++) {
            if (DOTS.indexOf(text.charAt(i)) >= 0) {
                last = i;
            }
        }
        return last < 0 ? text.length() : last + 1;
    }

    /**
     * Pieces of at most maxLength characters, each cut after its last sentence mark.
     */
    public static List<String> splitLongText(String text, int maxLength) {
        List<String> pieces = new ArrayList<>();
        int start = 0;
        while (text != null && start < text.length() && maxLength > 0) {
            int end = text.length() - start > maxLength
                    ? start + getLastDotLocation(text.substring(start, start + maxLength))
                    : text.length();
            pieces.add(text.substring(start, end));
            start = end;
        }
        return pieces;
    }

    /**
     * As splitLongText, leaving out pieces that hold only blanks and commas.
     */
    public static List<String> splitLongText2(String text, int maxLength) {
        List<String> pieces = new ArrayList<>();
        for (String piece : splitLongText(text, maxLength)) {
            if (!isEmptyTrim(piece.replace(",", "").replace("，", ""))) {
                pieces.add(piece);
            }
        }
        return pieces;
    }
}
