/*
 * MovieContentBean: the fields and members its callers read.
 */
package com.qj.aicze.network.bean;

/**
 * A content string with an edit flag, both settable. The flag starts false, so a new item is not
 * marked editing until setEdit(true) is called.
 */
public class MovieContentBean {
    private boolean edit;
    private String content;

    public MovieContentBean() {
    }

    public boolean isEdit() {
        return edit;
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
