/*
 * SizeItem as its callers read it (a bean Gson fills from the server's JSON).
 */
package com.qj.aicze.network.bean;

public class SizeItem {

    public SizeItem() {
    }

    public SizeItem(int arg0, String arg1, String arg2, String arg3) {
    }
}
