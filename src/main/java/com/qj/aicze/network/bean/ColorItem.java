/*
 * ColorItem: the fields and members its callers read.
 */
package com.qj.aicze.network.bean;

public class ColorItem {

    public ColorItem() {
    }

    public ColorItem(String arg0, String arg1, String arg2) {
    }
}
