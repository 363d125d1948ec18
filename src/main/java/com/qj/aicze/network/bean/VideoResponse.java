/*
 * VideoResponse: the fields and members its callers read.
 */
package com.qj.aicze.network.bean;

public class VideoResponse {
    private String imgPath;

    public String getImgPath() {
        return imgPath;
    }
}
