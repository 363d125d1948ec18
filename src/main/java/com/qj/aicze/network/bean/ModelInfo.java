/*
 * ModelInfo as its callers read it (a bean Gson fills from the server's JSON).
 */
package com.qj.aicze.network.bean;

public class ModelInfo {
    public String id;
    public String icon;
    public String code;
    public String name;
    public String desc;

    public ModelInfo() {
    }
}
