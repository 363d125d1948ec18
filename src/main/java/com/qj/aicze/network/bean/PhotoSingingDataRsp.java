/*
 * PhotoSingingDataRsp: the fields and members its callers read.
 */
package com.qj.aicze.network.bean;

public class PhotoSingingDataRsp {
    public int code;
    public Data data;

    public static class Data {
        public String list;
        public String type;
    }
}
