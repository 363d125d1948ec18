/*
 * WanResultBean as its callers read it (a bean Gson fills from the server's JSON).
 */
package com.qj.aicze.network.bean;

public class WanResultBean {
    private String picUrl;

    public String getPicUrl() {
        return picUrl;
    }
}
