/*
 * ThemeSetInfo: the fields and members its callers read.
 */
package com.qj.aicze.network.bean;

public class ThemeSetInfo {
    private String key;
    private boolean select;

    public ThemeSetInfo() {
    }

    public ThemeSetInfo(String key, String arg1) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
