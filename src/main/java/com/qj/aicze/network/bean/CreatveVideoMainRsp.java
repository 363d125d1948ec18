/*
 * CreatveVideoMainRsp: the fields and members its callers read.
 */
package com.qj.aicze.network.bean;

public class CreatveVideoMainRsp {
    public int code;
    public Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        public String list;

        public String getList() {
            return list;
        }
    }
}
