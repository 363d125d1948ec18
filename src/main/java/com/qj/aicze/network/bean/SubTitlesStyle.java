/*
 * SubTitlesStyle: the fields and members its callers read.
 */
package com.qj.aicze.network.bean;

/**
 * The look of a subtitle: stroke width, stroke colour, font colour, highlight colour and an icon,
 * all kept as strings as received, plus a selected flag for the picker. strokeWidth has a getter
 * but no setter.
 */
public class SubTitlesStyle {
    /**
     * The width is text rather than a number, so a caller that needs a number must parse it and
     * handle a blank or non-numeric value.
     */
    private String strokeWidth;
    private String strokeColor;
    private String fontColor;
    private String highlightingColor;
    private String icon;
    /**
     * The flag starts false after the no-argument constructor.
     */
    private boolean selected;

    public SubTitlesStyle() {
    }

    public String getStrokeWidth() {
        return strokeWidth;
    }

    public String getStrokeColor() {
        return strokeColor;
    }

    public void setStrokeColor(String strokeColor) {
        this.strokeColor = strokeColor;
    }

    public String getFontColor() {
        return fontColor;
    }

    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }

    public String getHighlightingColor() {
        return highlightingColor;
    }

    public void setHighlightingColor(String highlightingColor) {
        this.highlightingColor = highlightingColor;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }
}
