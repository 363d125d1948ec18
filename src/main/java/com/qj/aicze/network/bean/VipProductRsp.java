/*
 * VipProductRsp as its callers read it (a bean Gson fills from the server's JSON).
 */
package com.qj.aicze.network.bean;

import java.util.List;

public class VipProductRsp {
    private List<VipProducts> data;

    public List<VipProducts> getData() {
        return data;
    }
}
