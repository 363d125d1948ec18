/*
 * ArticleSamplesBean: the fields and members its callers read.
 */
package com.qj.aicze.network.bean;

import java.util.List;

public class ArticleSamplesBean {
    private String status;
    private List<ArticleSampleInfo> articles;

    public String getStatus() {
        return status;
    }

    public List<ArticleSampleInfo> getArticles() {
        return articles;
    }
}
