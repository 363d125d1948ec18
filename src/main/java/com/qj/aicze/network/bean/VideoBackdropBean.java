/*
 * VideoBackdropBean as its callers read it (a bean Gson fills from the server's JSON).
 */
package com.qj.aicze.network.bean;

public class VideoBackdropBean {
    private String uniqueNo;
    private String url;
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
