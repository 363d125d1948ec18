/*
 * SettingMarkPosItem as its callers read it (a bean Gson fills from the server's JSON).
 */
package com.qj.aicze.network.bean;

public class SettingMarkPosItem {
    public String value;

    public SettingMarkPosItem() {
    }

    public SettingMarkPosItem(String value, String arg1) {
        this.value = value;
    }
}
