/*
 * HzTypeResultBean as its callers read it (a bean Gson fills from the server's JSON).
 */
package com.qj.aicze.network.bean;

public class HzTypeResultBean {
    public Data data;

    public static class Data {
        public String type;
    }
}
