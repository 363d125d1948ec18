/*
 * ExtractCopyDataInfo as its callers read it (a bean Gson fills from the server's JSON).
 */
package com.qj.aicze.network.bean;

public class ExtractCopyDataInfo {
    private int type;
    private String playAddr;

    public int getType() {
        return type;
    }

    public String getPlayAddr() {
        return playAddr;
    }
}
