/*
 * ArticleTypesBean: the fields and members its callers read.
 */
package com.qj.aicze.network.bean;

import java.util.List;

public class ArticleTypesBean {
    private List<ArticleTypeItems> items;

    public List<ArticleTypeItems> getItems() {
        return items;
    }
}
