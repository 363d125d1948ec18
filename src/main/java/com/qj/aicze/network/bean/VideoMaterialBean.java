/*
 * VideoMaterialBean: the fields and members its callers read.
 */
package com.qj.aicze.network.bean;

/**
 * Five string fields with getters only and no constructor arguments or setters, so they hold
 * values only when filled from outside, for example by a JSON reader; id is text, not a number.
 */
public class VideoMaterialBean {
    private String videoName;
    private String id;
    private String coverUrl;
    private String localUrl;
    private String videoUrl;

    public String getVideoName() {
        return videoName;
    }

    public String getId() {
        return id;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
