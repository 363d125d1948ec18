/*
 * HistoryFileInfoBean: the fields and members its callers read.
 */
package com.qj.aicze.network.bean;

/**
 * A mutable pair of a file name and its content string, each with a getter and setter. Both are
 * null after the no-argument constructor until a setter runs.
 */
public class HistoryFileInfoBean {
    private String content;
    private String name;

    public HistoryFileInfoBean() {
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
