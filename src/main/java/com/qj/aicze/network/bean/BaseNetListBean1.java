/*
 * A reply whose data is a list of T.
 */
package com.qj.aicze.network.bean;

import java.util.ArrayList;

public class BaseNetListBean1<T> {
    private ArrayList<T> data;

    public ArrayList<T> getData() {
        return data;
    }
}
