/*
 * StreamChatStrInfoNew: the fields and members its callers read.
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
