/*
 * CreatveVideoMainRsp as its callers read it (a bean Gson fills from the server's JSON).
 */
package com.qj.aicze.network.bean;

public class CreatveVideoMainRsp {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String list;

        public String getList() {
            return list;
        }
    }
}
