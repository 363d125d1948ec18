/*
 * RecordAIDrawResult: the fields and members its callers read.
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
