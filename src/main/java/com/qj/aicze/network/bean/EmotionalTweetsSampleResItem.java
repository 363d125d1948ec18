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

    public EmotionalTweetsSampleResItem() {
    }

    /** The sample chosen from a template: its id, video and cover. */
    public EmotionalTweetsSampleResItem(EmotionalTweetsSampleItem template) {
        id = template.getId();
        videourl = template.getVideourl();
        coverurl = template.getCoverurl();
    }
}
