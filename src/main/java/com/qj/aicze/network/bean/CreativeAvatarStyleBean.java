/*
 * CreativeAvatarStyleBean: the fields and members its callers read.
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
