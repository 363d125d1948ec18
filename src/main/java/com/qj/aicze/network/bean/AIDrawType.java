/*
 * AIDrawType: the fields and members its callers read.
 */
package com.qj.aicze.network.bean;

public class AIDrawType {
    private String typeid;
    private String name;

    public String getTypeid() {
        return typeid;
    }

    public String getName() {
        return name;
    }
}
