/*
 * ExtractCopyDataInfo: the fields and members its callers read.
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
