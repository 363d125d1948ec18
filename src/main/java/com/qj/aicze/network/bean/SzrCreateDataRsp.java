/*
 * SzrCreateDataRsp as its callers read it (a bean Gson fills from the server's JSON).
 */
package com.qj.aicze.network.bean;

public class SzrCreateDataRsp {
    public Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        public String tmpCoverUrl;
        public int id;

        public int getId() {
            return id;
        }
    }
}
