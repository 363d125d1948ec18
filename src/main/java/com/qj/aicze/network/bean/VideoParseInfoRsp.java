/*
 * VideoParseInfoRsp: the fields and members its callers read.
 */
package com.qj.aicze.network.bean;

public class VideoParseInfoRsp {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String resolvedUrl;

        public String getResolvedUrl() {
            return resolvedUrl;
        }
    }
}
