/*
 * SzrAiCreateStyleExampleItem: the fields and members its callers read.
 */
package com.qj.aicze.network.bean;

public class SzrAiCreateStyleExampleItem {
    private String title;
    private String styleId;
    private boolean select;

    public SzrAiCreateStyleExampleItem() {
    }

    public SzrAiCreateStyleExampleItem(String title, String styleId, String arg2, String arg3, String arg4, boolean select) {
        this.title = title;
        this.styleId = styleId;
        this.select = select;
    }

    public String getTitle() {
        return title;
    }

    public String getStyleId() {
        return styleId;
    }

    public boolean getSelect() {
        return select;
    }
}
