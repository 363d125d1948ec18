/*
 * SzrDataItemType: the fields and members its callers read.
 */
package com.qj.aicze.network.bean;

public class SzrDataItemType {
    private String name;
    private String id;

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }
}
