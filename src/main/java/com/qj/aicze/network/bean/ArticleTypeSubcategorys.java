/*
 * ArticleTypeSubcategorys as its callers read it (a bean Gson fills from the server's JSON).
 */
package com.qj.aicze.network.bean;

public class ArticleTypeSubcategorys {
    private String id;
    private String subName;

    public String getId() {
        return id;
    }

    public String getSubName() {
        return subName;
    }
}
