/*
 * ArticleSampleInfo as its callers read it (a bean Gson fills from the server's JSON).
 */
package com.qj.aicze.network.bean;

public class ArticleSampleInfo {
    private String content;
    private String titleName;

    public String getContent() {
        return content;
    }

    public String getTitleName() {
        return titleName;
    }
}
