/*
 * HzTypeResultBean: the fields and members its callers read.
 */
package com.qj.aicze.network.bean;

public class HzTypeResultBean {
    public Data data;

    public static class Data {
        public java.util.List<TypeHz> type;
    }
}
