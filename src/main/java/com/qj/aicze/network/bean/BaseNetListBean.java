/*
 * A reply whose data is a page of records of type T.
 */
package com.qj.aicze.network.bean;

public class BaseNetListBean<T> {
    private int code;
    private BaseDataResultBean<T> data;
    private String message;

    public int getCode() {
        return code;
    }

    public BaseDataResultBean<T> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }
}
