/*
 * SzrCreateStatusRsp: the fields and members its callers read.
 */
package com.qj.aicze.network.bean;

public class SzrCreateStatusRsp {
    private SzrCreateStatusData data;

    public SzrCreateStatusData getData() {
        return data;
    }
}
