/*
 * One page of records of type T, as the list replies carry it: the records (also given as list)
 * and the prefix of their file URLs.
 */
package com.qj.aicze.network.bean;

import java.util.List;

public class BaseDataResultBean<T> {
    private String prefixUrl;
    private List<T> record;
    private List<T> list;

    public String getPrefixUrl() {
        return prefixUrl;
    }

    public List<T> getRecord() {
        return record;
    }

    public List<T> getList() {
        return list;
    }
}
