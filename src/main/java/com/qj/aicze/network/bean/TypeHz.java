/*
 * TypeHz: the fields and members its callers read.
 */
package com.qj.aicze.network.bean;

public class TypeHz {
    public List list;

    public static class List {
        public String forEachIndexed;
    }
}
