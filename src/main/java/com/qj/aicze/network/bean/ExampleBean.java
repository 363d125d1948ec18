/*
 * ExampleBean: the fields and members its callers read.
 */
package com.qj.aicze.network.bean;

import java.util.List;

/**
 * A serializable example entry that can nest: examples holds child ExampleBeans of the same shape,
 * so one type builds a whole tree. promptIndex, infoIndex and type default to 0.
 */
public class ExampleBean implements java.io.Serializable {
    public int promptIndex;
    public int type;
    public int infoIndex;
    public String content;
    public List<ExampleBean> examples;
    public String title;
    public String subtitle;
    public String exampleUrl;
    public String degree;

    public ExampleBean() {
    }
}
