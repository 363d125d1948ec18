/*
 * SizeItem: the fields and members its callers read.
 */
package com.qj.aicze.network.bean;

public class SizeItem {

    public SizeItem() {
    }

    public SizeItem(int arg0, String arg1, String arg2, String arg3) {
    }
}
