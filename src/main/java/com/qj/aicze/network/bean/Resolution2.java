/*
 * Resolution2: the fields and members its callers read.
 */
package com.qj.aicze.network.bean;

public class Resolution2 {

    public Resolution2() {
    }

    public Resolution2(String arg0, String arg1, String arg2) {
    }

    public Resolution2(String arg0, String arg1, float arg2) {
    }
}
