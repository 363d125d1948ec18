/*
 * VideoParseInfo: the fields and members its callers read.
 */
package com.qj.aicze.network.bean;

public class VideoParseInfo {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
