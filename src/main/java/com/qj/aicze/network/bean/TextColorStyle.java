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

    public TextColorStyle(String strokeWidth, String strokeColor, float arg2, int arg3) {
        this.strokeWidth = strokeWidth;
        this.strokeColor = strokeColor;
    }
}
