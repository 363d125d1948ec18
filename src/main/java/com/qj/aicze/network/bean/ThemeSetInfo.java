/*
 * ThemeSetInfo: the fields and members its callers read.
 */
package com.qj.aicze.network.bean;

/**
 * A name and key pair with a selection flag; both constructors leave select false and only
 * setSelect changes it, and nothing here clears the flag on other entries.
 */
public class ThemeSetInfo {
    private String name;
    private String key;
    private boolean select;

    public ThemeSetInfo() {
    }

    public ThemeSetInfo(String name, String key) {
        this.name = name;
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public boolean isSelect() {
        return select;
    }

    public String getKey() {
        return key;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
