/*
 * FontOutlineColor: the fields and members its callers read.
 */
package com.qj.aicze.network.bean;

public class FontOutlineColor {
    private String color;
    private boolean selected;

    public String getColor() {
        return color;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }
}
