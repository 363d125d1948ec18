/*
 * SzrAiCreateSuccessDataRsp as its callers read it (a bean Gson fills from the server's JSON).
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
