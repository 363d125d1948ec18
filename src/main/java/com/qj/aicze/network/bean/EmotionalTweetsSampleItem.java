/*
 * EmotionalTweetsSampleItem: the fields and members its callers read.
 */
package com.qj.aicze.network.bean;

/**
 * A read-only sample with id, title, cover and video URLs. EmotionalTweetsSampleResItem's
 * constructor copies the id, video and cover from it but leaves the title behind.
 */
public class EmotionalTweetsSampleItem {
    private String id;
    private String title;
    private String coverurl;
    private String videourl;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCoverurl() {
        return coverurl;
    }

    public String getVideourl() {
        return videourl;
    }
}
