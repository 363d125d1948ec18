/*
 * EmotionalTweetsSampleResItem: the fields and members its callers read.
 */
package com.qj.aicze.network.bean;

public class EmotionalTweetsSampleResItem {
    private String videourl;
    private String coverurl;

    public String getVideourl() {
        return videourl;
    }

    public String getCoverurl() {
        return coverurl;
    }

    private String id;

    public String getId() {
        return id;
    }
}
