/*
 * SzrCreateStatusData: the fields and members its callers read.
 */
package com.qj.aicze.network.bean;

public class SzrCreateStatusData {

    private String status;

    public String getStatus() {
        return status;
    }
}
