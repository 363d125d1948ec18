/*
 * MaterialBean: the fields and members its callers read.
 */
package com.qj.aicze.network.bean;

public class MaterialBean {
    public String id;
    public String name;
    public String cover_url;
    public String work_path;
    public String template_url;
    public String type;

    public MaterialBean() {
    }
}
