/*
 * CreatveVideoMainRsp: the fields and members its callers read.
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
