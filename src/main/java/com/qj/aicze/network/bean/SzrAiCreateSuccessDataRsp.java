/*
 * SzrAiCreateSuccessDataRsp: the fields and members its callers read.
 */
package com.qj.aicze.network.bean;

public class SzrAiCreateSuccessDataRsp {
    private String code;
    private SzrAiCreateSuccessData data;
    private String msg;

    public String getCode() {
        return code;
    }

    public SzrAiCreateSuccessData getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }
}
