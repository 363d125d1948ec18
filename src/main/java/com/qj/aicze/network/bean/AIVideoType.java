/*
 * AIVideoType: the fields and members its callers read.
 */
package com.qj.aicze.network.bean;

public class AIVideoType {
    private String name;
    private String typeid;

    public String getName() {
        return name;
    }

    public String getTypeid() {
        return typeid;
    }
}
