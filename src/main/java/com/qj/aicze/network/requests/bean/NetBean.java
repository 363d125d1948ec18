/*
 * NetBean: the fields and members its callers read.
 */
package com.qj.aicze.network.requests.bean;

public class NetBean {
    private String data;

    public String getData() {
        return data;
    }
}
