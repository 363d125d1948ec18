/*
 * PreviewImage: the fields and members its callers read.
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
