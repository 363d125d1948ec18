/*
 * SzrVideoSetData: the fields and members its callers read.
 */
package com.qj.aicze.network.bean;

public class SzrVideoSetData {
    private String setValue;

    public SzrVideoSetData() {
    }

    public SzrVideoSetData(int arg0, String setValue, String arg2) {
        this.setValue = setValue;
    }

    public void setSetValue(String setValue) {
        this.setValue = setValue;
    }
}
