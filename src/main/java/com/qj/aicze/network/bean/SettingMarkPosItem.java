/*
 * SettingMarkPosItem: the fields and members its callers read.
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
