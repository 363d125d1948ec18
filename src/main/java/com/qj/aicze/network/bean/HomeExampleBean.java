/*
 * HomeExampleBean: the fields and members its callers read.
 */
package com.qj.aicze.network.bean;

/**
 * A read-only home example with name, id, cover URL and resource name, exposed through getters
 * only. HomeExampleResult extends it without adding members, so both carry exactly these fields.
 */
public class HomeExampleBean {
    private String name;
    private String id;
    private String cover_url;
    private String resource_name;

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public String getCover_url() {
        return cover_url;
    }

    public String getResource_name() {
        return resource_name;
    }
}
