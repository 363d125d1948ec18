package com.qj.aicze.utils;

/**
 * Removes emoji (characters outside the basic plane, and the symbol and dingbat blocks) from text
 * before it is sent.
 */
public class EmojiFilter {
    public static String filterEmoji(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder kept = new StringBuilder(text.length());
        text.codePoints().forEach(cp -> {
            boolean emoji = cp > 0xFFFF || (cp >= 0x2600 && cp <= 0x27BF) || cp == 0xFE0F || cp == 0x200D;
            if (!emoji) {
                kept.appendCodePoint(cp);
            }
        });
        return kept.toString();
    }
}
