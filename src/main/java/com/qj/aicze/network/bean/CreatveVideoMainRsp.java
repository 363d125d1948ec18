/*
 * CreatveVideoMainRsp: the fields and members its callers read.
 */
package com.qj.aicze.network.bean;

import java.util.List;

public class CreatveVideoMainRsp {
    public int code;
    public Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        public List<CreatveVideoItem> list;

        public List<CreatveVideoItem> getList() {
            return list;
        }
    }
}
