/*
 * AutoMatchResourceRsp: the fields and members its callers read.
 */
package com.qj.aicze.network.bean;

public class AutoMatchResourceRsp {
    public int code;
    public String data;
}
