/*
 * VideoCoverResult as its callers read it (a bean Gson fills from the server's JSON).
 */
package com.qj.aicze.network.bean;

public class VideoCoverResult {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String mp4Url;

        public String getMp4Url() {
            return mp4Url;
        }
    }
}
