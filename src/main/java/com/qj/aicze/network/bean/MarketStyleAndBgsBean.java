/*
 * MarketStyleAndBgsBean: the fields and members its callers read.
 */
package com.qj.aicze.network.bean;

/**
 * One style or background item: style type, id, styles, style name, prompt words and background
 * URL. MarketStyleAndBgsResult.Data groups such items into its styles, bgs and thirdprostyles
 * lists.
 */
public class MarketStyleAndBgsBean {
    private String styleType;
    private String id;
    private String styles;
    private String style_name;
    private String prompt_words;
    private String bg_url;
    /**
     * Public with no getter or setter, unlike the other fields, so callers read and write it
     * directly. It is null until they do.
     */
    public String localPath;

    public MarketStyleAndBgsBean() {
    }

    public String getStyleType() {
        return styleType;
    }

    /**
     * styleType, id and bg_url are the only fields with setters. The others are fixed once filled.
     */
    public void setStyleType(String styleType) {
        this.styleType = styleType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStyles() {
        return styles;
    }

    public String getStyle_name() {
        return style_name;
    }

    public String getPrompt_words() {
        return prompt_words;
    }

    public String getBg_url() {
        return bg_url;
    }

    public void setBg_url(String bg_url) {
        this.bg_url = bg_url;
    }

    public String getId() {
        return id;
    }
}
