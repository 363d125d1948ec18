/*
 * How the current PPT outline is being made, published by the outline screen before the outline
 * rows are drawn: from the whole input text, from given content, and in which language.
 */
package com.qj.aicze.aiui.adapter.rv;

public class PptRenderConfig {
    public static boolean isInputAll;
    public static boolean isContentMode;
    public static String language;
}
