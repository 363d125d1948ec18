/*
 * BaseNetListBean as its callers read it (a bean Gson fills from the server's JSON).
 */
package com.qj.aicze.network.bean;

import java.util.List;

public class BaseNetListBean {
    private int code;
    private FontBean data;
    private String message;

    public int getCode() {
        return code;
    }

    public FontBean getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }
}
