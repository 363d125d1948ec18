/*
 * ArticleTypeItems as its callers read it (a bean Gson fills from the server's JSON).
 */
package com.qj.aicze.network.bean;

import java.util.List;

public class ArticleTypeItems {
    private String id;
    private String mainName;
    private List<ArticleTypeSubcategorys> subCategorys;

    public String getId() {
        return id;
    }

    public String getMainName() {
        return mainName;
    }

    public List<ArticleTypeSubcategorys> getSubCategorys() {
        return subCategorys;
    }
}
