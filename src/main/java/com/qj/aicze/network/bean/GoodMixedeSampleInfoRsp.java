/*
 * GoodMixedeSampleInfoRsp as its callers read it (a bean Gson fills from the server's JSON).
 */
package com.qj.aicze.network.bean;

import java.util.List;

public class GoodMixedeSampleInfoRsp {
    public Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        public String hottitle;
        private List<String> text;
        private String duration;

        public List<String> getText() {
            return text;
        }

        public String getDuration() {
            return duration;
        }
    }
}
