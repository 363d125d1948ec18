/*
 * SzrCreateData: the fields and members its callers read.
 */
package com.qj.aicze.network.bean;

public class SzrCreateData {
    public String tmpCoverUrl;
    public int id;

    public int getId() {
        return id;
    }
}
