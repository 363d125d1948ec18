/*
 * ThemeSetInfo as its callers read it (a bean Gson fills from the server's JSON).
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
