/*
 * VideoParseInfoRsp as its callers read it (a bean Gson fills from the server's JSON).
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
