/*
 * ArticleSampleInfo: the fields and members its callers read.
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
