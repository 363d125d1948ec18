/*
 * EmotionalTweetsSampleResItem as its callers read it (a bean Gson fills from the server's JSON).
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
}
