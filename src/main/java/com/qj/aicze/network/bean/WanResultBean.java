/*
 * WanResultBean: the fields and members its callers read.
 */
package com.qj.aicze.network.bean;

public class WanResultBean {
    private String picUrl;

    public String getPicUrl() {
        return picUrl;
    }
}
