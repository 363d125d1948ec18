/*
 * SzrMyListDataRsp: the fields and members its callers read.
 */
package com.qj.aicze.network.bean;

import java.util.List;

public class SzrMyListDataRsp {
    private List<SzrMyListData> data;
    private String msg;

    public List<SzrMyListData> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }
}
