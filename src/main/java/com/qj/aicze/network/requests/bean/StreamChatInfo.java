/*
 * StreamChatInfo: the fields and members its callers read.
 */
package com.qj.aicze.network.requests.bean;

public class StreamChatInfo {
    private String chatInfo;
    public String message;
    public int code;

    public String getChatInfo() {
        return chatInfo;
    }
}
