/*
 * SzrCreateStatusRsp as its callers read it (a bean Gson fills from the server's JSON).
 */
package com.qj.aicze.network.bean;

public class SzrCreateStatusRsp {
    private SzrCreateStatusData data;

    public SzrCreateStatusData getData() {
        return data;
    }
}
