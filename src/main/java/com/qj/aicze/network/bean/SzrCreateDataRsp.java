/*
 * SzrCreateDataRsp: the fields and members its callers read.
 */
package com.qj.aicze.network.bean;

public class SzrCreateDataRsp {
    public SzrCreateData data;

    public SzrCreateData getData() {
        return data;
    }
}
