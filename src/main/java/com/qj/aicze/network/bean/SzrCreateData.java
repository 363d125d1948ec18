/*
 * SzrCreateData as its callers read it (a bean Gson fills from the server's JSON).
 */
package com.qj.aicze.network.bean;

public class SzrCreateData {
    public String tmpCoverUrl;
    public int id;

    public int getId() {
        return id;
    }
}
