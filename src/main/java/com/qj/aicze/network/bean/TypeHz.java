/*
 * TypeHz as its callers read it (a bean Gson fills from the server's JSON).
 */
package com.qj.aicze.network.bean;

public class TypeHz {
    public List list;

    public static class List {
        public String forEachIndexed;
    }
}
