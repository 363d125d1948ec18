/*
 * VideoTagData: the fields and members its callers read.
 */
package com.qj.aicze.network.bean;

/**
 * target is private and fixed once built, with a getter only, while videoUrl and localPath are
 * public and may be reassigned later.
 */
public class VideoTagData {
    private String target;
    public String videoUrl;
    public String localPath;

    public VideoTagData() {
    }

    public VideoTagData(String target, String videoUrl, String localPath) {
        this.target = target;
        this.videoUrl = videoUrl;
        this.localPath = localPath;
    }

    /**
     * Leaves localPath null until a caller assigns it.
     */
    public VideoTagData(String target, String videoUrl) {
        this.target = target;
        this.videoUrl = videoUrl;
    }

    public String getTarget() {
        return target;
    }
}
