/*
 * ArticleTypeItems: the fields and members its callers read.
 */
package com.qj.aicze.network.bean;

import java.util.List;

/**
 * One main article category with its int id, its name and its subcategories. The subcategory ids
 * are Strings while this id is an int, so comparing the two needs a conversion.
 */
public class ArticleTypeItems {
    private int id;
    private String mainName;
    private List<ArticleTypeSubcategorys> subCategorys;

    public int getId() {
        return id;
    }

    public String getMainName() {
        return mainName;
    }

    public List<ArticleTypeSubcategorys> getSubCategorys() {
        return subCategorys;
    }
}
