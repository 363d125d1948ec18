/*
 * ArticleTypesBean as its callers read it (a bean Gson fills from the server's JSON).
 */
package com.qj.aicze.network.bean;

import java.util.List;

public class ArticleTypesBean {
    private List<ArticleTypeItems> items;

    public List<ArticleTypeItems> getItems() {
        return items;
    }
}
