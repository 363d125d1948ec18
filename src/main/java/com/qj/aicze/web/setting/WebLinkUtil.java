/*
 * Finds the web address in a text, such as a server answer that carries a page's link.
 */
package com.qj.aicze.web.setting;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WebLinkUtil {
    private static final Pattern LINK = Pattern.compile("https?://[\\w\\-.~:/?#\\[\\]@!$&'()*+,;=%]+");

    /** The first http or https address in text, or null where it has none. */
    public static String extractLink(String text) {
        Matcher matcher = LINK.matcher(text == null ? "" : text);
        return matcher.find() ? matcher.group() : null;
    }
}
