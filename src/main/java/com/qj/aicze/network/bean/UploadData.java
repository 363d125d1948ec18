/*
 * UploadData: the fields and members its callers read.
 */
package com.qj.aicze.network.bean;

/**
 * picUrl is reached through its getter and setter, while picPath and status are public; status has
 * no accessor and is read or written directly.
 */
public class UploadData {
    private String picUrl;
    public String picPath;
    public String status;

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
