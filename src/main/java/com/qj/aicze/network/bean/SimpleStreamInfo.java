/*
 * SimpleStreamInfo: the fields and members its callers read.
 */
package com.qj.aicze.network.bean;

public class SimpleStreamInfo {
    private String role;

    public SimpleStreamInfo() {
    }

    public SimpleStreamInfo(String role, String arg1) {
        this.role = role;
    }

    public String getRole() {
        return role;
    }
}
