/*
 * PhotoSingingDataRsp as its callers read it (a bean Gson fills from the server's JSON).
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
