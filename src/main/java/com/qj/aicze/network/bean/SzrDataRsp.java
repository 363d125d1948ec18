/*
 * SzrDataRsp as its callers read it (a bean Gson fills from the server's JSON).
 */
package com.qj.aicze.network.bean;

import java.util.List;

public class SzrDataRsp {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<String> list;
        private String type;
        private String status;

        public List<String> getList() {
            return list;
        }

        public String getType() {
            return type;
        }

        public String getStatus() {
            return status;
        }
    }
}
