/*
 * TextColorStyle: the fields and members its callers read.
 */
package com.qj.aicze.network.bean;

public class TextColorStyle {
    public String strokeWidth;
    public String strokeColor;
    public String textColor;

    public TextColorStyle() {
    }

    /**
     * strokeWidth is turned into text with String.valueOf, so 2f becomes "2.0" and 1.5f becomes
     * "1.5"; the no-argument constructor leaves all three strings null.
     */
    public TextColorStyle(String textColor, String strokeColor, float strokeWidth, int icon) {
        this.textColor = textColor;
        this.strokeColor = strokeColor;
        this.strokeWidth = String.valueOf(strokeWidth);
    }
}
