/*
 * ColorItem as its callers read it (a bean Gson fills from the server's JSON).
 */
package com.qj.aicze.network.bean;

public class ColorItem {

    public ColorItem() {
    }

    public ColorItem(String arg0, String arg1, String arg2) {
    }
}
