/*
 * ChatModelBean: the fields and members its callers read.
 */
package com.qj.aicze.network.bean;

import java.util.List;

/**
 * One chat model option: plate code and name, icon URL and tags. select is the only field with a
 * setter, so it is the one value that screens change after parsing.
 */
public class ChatModelBean {
    private String plateCode;
    private String plateName;
    private String iconUrl;
    private boolean select;
    private List<String> tags;

    public String getPlateCode() {
        return plateCode;
    }

    public String getPlateName() {
        return plateName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public boolean isSelect() {
        return select;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
