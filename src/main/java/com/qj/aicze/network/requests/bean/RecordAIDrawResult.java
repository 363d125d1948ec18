/*
 * RecordAIDrawResult as its callers read it (a bean Gson fills from the server's JSON).
 */
package com.qj.aicze.network.requests.bean;

public class RecordAIDrawResult {
    private String status;
    private String data;

    public String getStatus() {
        return status;
    }

    public String getData() {
        return data;
    }

    public static class DataDTO {
    }
}
