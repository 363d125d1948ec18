/*
 * SzrTaskDataRsp: the fields and members its callers read.
 */
package com.qj.aicze.network.bean;

public class SzrTaskDataRsp {
    private String msg;

    public String getMsg() {
        return msg;
    }
}
