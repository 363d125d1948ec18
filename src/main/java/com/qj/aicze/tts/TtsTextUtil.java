/*
 * The text of the dubbing editor made ready for the synthesis request: emoji are dropped, and
 * each "[n秒]" pause marker becomes the speech markup's pause, <break time="n000ms"/> (the same
 * pause that the voice engine's synthesizer sends).
 */
package com.qj.aicze.tts;

import com.qj.aicze.utils.EmojiFilter;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TtsTextUtil {
    private static final Pattern PAUSE = Pattern.compile("\\[(\\d+(\\.\\d+)?)秒\\]");

    public static String formatText(String text) {
        if (text == null) {
            return "";
        }
        Matcher matcher = PAUSE.matcher(EmojiFilter.filterEmoji(text));
        StringBuffer result = new StringBuffer();
        while (matcher.find()) {
            int millis = Math.round(Float.parseFloat(matcher.group(1)) * 1000);
            matcher.appendReplacement(result, "<break time=\"" + millis + "ms\"/>");
        }
        matcher.appendTail(result);
        return result.toString();
    }

    public static String format(String text) {
        return formatText(text);
    }

    public static String processText(String text) {
        return formatText(text);
    }

    public static String process(String text) {
        return formatText(text);
    }

    public static String prepareText(String text) {
        return formatText(text);
    }
}
