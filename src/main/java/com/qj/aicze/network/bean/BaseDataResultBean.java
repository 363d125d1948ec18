/*
 * A reply page of records of type T (video backdrops), with its code.
 */
package com.qj.aicze.network.bean;

import java.util.List;

public class BaseDataResultBean<T> {
    public int code;
    public List<T> record;
}
