/*
 * A reply whose data is a page: the records of type T and the prefix of their file URLs.
 */
package com.qj.aicze.network.bean;

import java.util.List;

public class BaseNetListBean<T> {
    private int code;
    private Data<T> data;
    private String message;

    public int getCode() {
        return code;
    }

    public Data<T> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public static class Data<T> {
        private String prefixUrl;
        private List<T> record;

        public String getPrefixUrl() {
            return prefixUrl;
        }

        public List<T> getRecord() {
            return record;
        }
    }
}
