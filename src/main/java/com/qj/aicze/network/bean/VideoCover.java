/*
 * VideoCover: the fields and members its callers read.
 */
package com.qj.aicze.network.bean;

public class VideoCover {
    private String tmpCoverUrl;

    public String getTmpCoverUrl() {
        return tmpCoverUrl;
    }
}
