/*
 * ArticleTypeSubcategorys: the fields and members its callers read.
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
