/*
 * VideoCoverResult: the fields and members its callers read.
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
