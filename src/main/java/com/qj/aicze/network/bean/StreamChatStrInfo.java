/*
 * StreamChatStrInfo as its callers read it (a bean Gson fills from the server's JSON).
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
