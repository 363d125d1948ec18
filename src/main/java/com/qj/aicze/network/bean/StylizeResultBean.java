/*
 * StylizeResultBean as its callers read it (a bean Gson fills from the server's JSON).
 */
package com.qj.aicze.network.bean;

public class StylizeResultBean {
    private String picUrl;
    private String ctag;

    public String getPicUrl() {
        return picUrl;
    }

    public String getCtag() {
        return ctag;
    }
}
