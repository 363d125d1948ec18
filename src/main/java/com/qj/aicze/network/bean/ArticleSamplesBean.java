/*
 * ArticleSamplesBean as its callers read it (a bean Gson fills from the server's JSON).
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
