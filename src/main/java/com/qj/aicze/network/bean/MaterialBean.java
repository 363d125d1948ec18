/*
 * MaterialBean as its callers read it (a bean Gson fills from the server's JSON).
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
