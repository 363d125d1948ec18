/*
 * SzrVideoSetData: the fields and members its callers read.
 */
package com.qj.aicze.network.bean;

/**
 * A settings row holding an icon resource id, a display name and the row's current value as text;
 * icon and name are fixed once built, and only the value changes later, through setSetValue.
 */
public class SzrVideoSetData {
    private int icon;
    private String name;
    private String setValue;

    public SzrVideoSetData() {
    }

    public SzrVideoSetData(int icon, String name, String setValue) {
        this.icon = icon;
        this.name = name;
        this.setValue = setValue;
    }

    public void setSetValue(String setValue) {
        this.setValue = setValue;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getSetValue() {
        return setValue;
    }
}
