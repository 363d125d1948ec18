/*
 * StylizeResultBean: the fields and members its callers read.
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
