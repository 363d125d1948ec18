/*
 * AIVideoType as its callers read it (a bean Gson fills from the server's JSON).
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
