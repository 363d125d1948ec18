/*
 * SettingMarkPosItem: the fields and members its callers read.
 */
package com.qj.aicze.network.bean;

public class SettingMarkPosItem {
    public String value;

    public SettingMarkPosItem() {
    }

    public SettingMarkPosItem(String value, String reqValue) {
        this.value = value;
        this.reqValue = reqValue;
    }

    /** The value a video request names this position by ("1" top left to "4" bottom right). */
    private String reqValue;

    public String getReqValue() {
        return reqValue;
    }
}
