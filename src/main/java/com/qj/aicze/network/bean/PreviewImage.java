/*
 * PreviewImage as its callers read it (a bean Gson fills from the server's JSON).
 */
package com.qj.aicze.network.bean;

public class PreviewImage {
    private String serverPath;
    private String imgUrl;
    private String imgPath;

    public String getServerPath() {
        return serverPath;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getImgPath() {
        return imgPath;
    }
}
