/*
 * ChangeBaseRsp: the fields and members its callers read.
 */
package com.qj.aicze.network.bean;

public class ChangeBaseRsp {
    public String code;
    public Data data;
    public String msg;

    public static class Data {
        public String faceurl;
        public String ossurl;
    }
}
