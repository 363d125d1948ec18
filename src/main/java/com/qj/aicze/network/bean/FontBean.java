/*
 * FontBean: the fields and members its callers read.
 */
package com.qj.aicze.network.bean;

/**
 * A font choice with its download URL, name, code and font name, all read-only. The selected flag
 * is the only field that can change.
 */
public class FontBean {
    private String fontUrl;
    private String name;
    private String code;
    /**
     * Starts false. Nothing here clears the other fonts' flags, so any one-at-a-time selection is
     * left to the caller.
     */
    private boolean selected;
    private String fontName;

    public String getFontUrl() {
        return fontUrl;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getFontName() {
        return fontName;
    }

    public boolean isSelected() {
        return selected;
    }
}
