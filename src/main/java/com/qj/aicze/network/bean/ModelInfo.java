/*
 * ModelInfo: the fields and members its callers read.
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
