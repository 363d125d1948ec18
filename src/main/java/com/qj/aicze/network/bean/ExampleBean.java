/*
 * ExampleBean as its callers read it (a bean Gson fills from the server's JSON).
 */
package com.qj.aicze.network.bean;

import java.util.List;

public class ExampleBean {
    public int promptIndex;
    public int type;
    public String infoIndex;
    public String content;
    public List<ExampleBean> examples;
    public String title;
    public String subtitle;
    public String exampleUrl;
    public String degree;

    public ExampleBean() {
    }
}
