/*
 * ArticleTypeSectionBean as its callers read it (a bean Gson fills from the server's JSON).
 */
package com.qj.aicze.network.bean;

public class ArticleTypeSectionBean {
    private int mainId;
    private String mainName;
    private boolean header;
    private String subId;
    private String subName;
    private boolean selected;

    public ArticleTypeSectionBean() {
    }

    public ArticleTypeSectionBean(String mainName) {
        this.mainName = mainName;
    }

    public int getMainId() {
        return mainId;
    }

    public void setMainId(int mainId) {
        this.mainId = mainId;
    }

    public String getMainName() {
        return mainName;
    }

    public void setMainName(String mainName) {
        this.mainName = mainName;
    }

    public boolean isHeader() {
        return header;
    }

    public void setHeader(boolean header) {
        this.header = header;
    }

    public String getSubId() {
        return subId;
    }

    public void setSubId(String subId) {
        this.subId = subId;
    }

    public void setSubName(String subName) {
        this.subName = subName;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
