/*
 * TextColorStyle as its callers read it (a bean Gson fills from the server's JSON).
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
