/*
 * Style: the fields and members its callers read.
 */
package com.qj.aicze.network.bean;

public class Style {
    private boolean selected;
    private String title;
    private String styleId;

    public Style() {
    }

    /** The poster screen's custom entry is made with custom true and selected false. */
    public Style(boolean custom, boolean selected, String title, String styleId, String arg4, String arg5, String arg6) {
        this.selected = selected;
        this.title = title;
        this.styleId = styleId;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getTitle() {
        return title;
    }

    public String getStyleId() {
        return styleId;
    }
}
