/*
 * SimpleStreamInfo as its callers read it (a bean Gson fills from the server's JSON).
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
