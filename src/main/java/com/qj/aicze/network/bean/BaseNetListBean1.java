/*
 * A reply whose data is a list of T.
 */
package com.qj.aicze.network.bean;

import java.util.List;

public class BaseNetListBean1<T> {
    private List<T> data;

    public List<T> getData() {
        return data;
    }
}
