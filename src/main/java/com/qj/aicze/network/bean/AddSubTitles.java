/*
 * AddSubTitles: the fields and members its callers read.
 */
package com.qj.aicze.network.bean;

public class AddSubTitles {
    private String videoUrl;

    public String getVideoUrl() {
        return videoUrl;
    }
}
