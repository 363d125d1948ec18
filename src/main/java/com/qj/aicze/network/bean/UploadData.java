/*
 * UploadData as its callers read it (a bean Gson fills from the server's JSON).
 */
package com.qj.aicze.network.bean;

public class UploadData {
    private String picUrl;
    private String picPath;

    public UploadData() {
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }
}
