/*
 * SimpleStreamInfo: the fields and members its callers read.
 */
package com.qj.aicze.network.bean;

/** One message of a conversation sent as context: its text and who said it. */
public class SimpleStreamInfo {
    private String content;
    private String role;

    public SimpleStreamInfo() {
    }

    public SimpleStreamInfo(String content, String role) {
        this.content = content;
        this.role = role;
    }

    public String getRole() {
        return role;
    }
}
