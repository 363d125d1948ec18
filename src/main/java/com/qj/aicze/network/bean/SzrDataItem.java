/*
 * SzrDataItem: the fields and members its callers read.
 */
package com.qj.aicze.network.bean;

/**
 * A template entry kept as a set of strings: ids, cover, audio and video URLs, flags such as
 * ishot, isnew and valid, and an order, all stored as text, plus a select flag held on the client.
 */
public class SzrDataItem {
    private String videoresolution;
    private String templateid;
    private String typeid;
    private String id;
    /**
     * The only field with a setter; it holds the picked state on the item, and isSelect reads it
     * back.
     */
    private boolean select;
    private String coverurl;
    private String appid;
    private String audiourl;
    private String childtypeid;
    /**
     * This flag is a string, not a boolean, so testing it means comparing text, and a null or
     * unexpected value is neither true nor false.
     */
    private String ishot;
    private String isnew;
    private String name;
    /**
     * The order is text, so sorting it as a string puts "10" before "9"; it must be parsed before
     * comparing as numbers.
     */
    private String order;
    private String showvideourl;
    private String videourl;
    private String prompt;
    private String switchtype;
    private String valid;
    private String version;

    public String getVideoresolution() {
        return videoresolution;
    }

    public String getTemplateid() {
        return templateid;
    }

    public String getTypeid() {
        return typeid;
    }

    public String getId() {
        return id;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getCoverurl() {
        return coverurl;
    }

    public String getAppid() {
        return appid;
    }

    public String getAudiourl() {
        return audiourl;
    }

    public String getChildtypeid() {
        return childtypeid;
    }

    public String getIshot() {
        return ishot;
    }

    public String getIsnew() {
        return isnew;
    }

    public String getName() {
        return name;
    }

    public String getOrder() {
        return order;
    }

    public String getShowvideourl() {
        return showvideourl;
    }

    public String getVideourl() {
        return videourl;
    }

    public String getPrompt() {
        return prompt;
    }

    public String getSwitchtype() {
        return switchtype;
    }

    public String getValid() {
        return valid;
    }

    public String getVersion() {
        return version;
    }

    public boolean isSelect() {
        return select;
    }
}
