/*
 * VideoBackdropBean: the fields and members its callers read.
 */
package com.qj.aicze.network.bean;

/**
 * Only localPath has a setter, and it has no getter; the two uniqueNoAndName fields have getters
 * but nothing here assigns them, so they are null unless filled from outside, for example by a
 * reflective JSON reader.
 */
public class VideoBackdropBean {
    public String uniqueNo;
    public String url;
    public String name;
    private String uniqueNoAndNameExtensionPath;
    private String localPath;
    private String uniqueNoAndNameNoExtension;

    public VideoBackdropBean() {
    }

    public String getUniqueNo() {
        return uniqueNo;
    }

    public String getUrl() {
        return url;
    }

    public String getUniqueNoAndNameExtensionPath() {
        return uniqueNoAndNameExtensionPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getUniqueNoAndNameNoExtension() {
        return uniqueNoAndNameNoExtension;
    }
}
