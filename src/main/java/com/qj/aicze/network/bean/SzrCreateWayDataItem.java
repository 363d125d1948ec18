/*
 * SzrCreateWayDataItem: the fields and members its callers read.
 */
package com.qj.aicze.network.bean;

public class SzrCreateWayDataItem {

    public SzrCreateWayDataItem() {
    }

    public SzrCreateWayDataItem(int arg0, String arg1, String arg2, boolean arg3) {
    }
}
