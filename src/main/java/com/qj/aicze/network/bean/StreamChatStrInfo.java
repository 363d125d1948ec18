/*
 * StreamChatStrInfo: the fields and members its callers read.
 */
package com.qj.aicze.network.bean;

public class StreamChatStrInfo {
    public int code;
    public String message;
    private String chatInfo;

    public String getChatInfo() {
        return chatInfo;
    }
}
