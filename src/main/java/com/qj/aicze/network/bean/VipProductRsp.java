/*
 * VipProductRsp: the fields and members its callers read.
 */
package com.qj.aicze.network.bean;

import java.util.List;

public class VipProductRsp {
    private List<VipProducts> data;

    public List<VipProducts> getData() {
        return data;
    }
}
