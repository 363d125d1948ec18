/*
 * ArticleTypeBean as its callers read it (a bean Gson fills from the server's JSON).
 */
package com.qj.aicze.network.bean;

import java.util.List;

public class ArticleTypeBean {
    private String content;
    private String selectIcon;
    private String unSelectIcon;
    private List<String> list;

    public String getContent() {
        return content;
    }

    public String getSelectIcon() {
        return selectIcon;
    }

    public String getUnSelectIcon() {
        return unSelectIcon;
    }

    public List<String> getList() {
        return list;
    }
}
