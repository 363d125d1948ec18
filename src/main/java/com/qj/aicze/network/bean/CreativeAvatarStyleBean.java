/*
 * CreativeAvatarStyleBean as its callers read it (a bean Gson fills from the server's JSON).
 */
package com.qj.aicze.network.bean;

public class CreativeAvatarStyleBean {
    private String dictName;
    private String dictImg;

    public String getDictName() {
        return dictName;
    }

    public String getDictImg() {
        return dictImg;
    }
}
