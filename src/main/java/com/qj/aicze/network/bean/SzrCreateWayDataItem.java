/*
 * SzrCreateWayDataItem: the fields and members its callers read.
 */
package com.qj.aicze.network.bean;

/**
 * An option holding an int icon, a title, a description and a select flag; the four-argument
 * constructor sets all of them, while the no-argument one leaves icon at 0 and the strings null.
 */
public class SzrCreateWayDataItem {
    private int icon;
    private String title;
    private String desc;
    private boolean select;

    public SzrCreateWayDataItem() {
    }

    public SzrCreateWayDataItem(int icon, String title, String desc, boolean select) {
        this.icon = icon;
        this.title = title;
        this.desc = desc;
        this.select = select;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }
}
