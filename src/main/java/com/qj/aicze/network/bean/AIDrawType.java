/*
 * AIDrawType as its callers read it (a bean Gson fills from the server's JSON).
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
