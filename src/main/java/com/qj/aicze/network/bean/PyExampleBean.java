/*
 * PyExampleBean: the fields and members its callers read.
 */
package com.qj.aicze.network.bean;

public class PyExampleBean {
    private String text;

    public String getText() {
        return text;
    }
}
