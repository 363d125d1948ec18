/*
 * SzrAiCreateSuccessData: the fields and members its callers read.
 */
package com.qj.aicze.network.bean;

public class SzrAiCreateSuccessData {
    private String results;

    public String getResults() {
        return results;
    }
}
