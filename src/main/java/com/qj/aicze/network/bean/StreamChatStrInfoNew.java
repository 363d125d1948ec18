/*
 * StreamChatStrInfoNew as its callers read it (a bean Gson fills from the server's JSON).
 */
package com.qj.aicze.network.bean;

public class StreamChatStrInfoNew {
    public String message;
    private String chatInfo;
    public String code;
    public String msg;

    public String getChatInfo() {
        return chatInfo;
    }
}
