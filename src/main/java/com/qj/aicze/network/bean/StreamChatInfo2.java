/*
 * StreamChatInfo2 as its callers read it (a bean Gson fills from the server's JSON).
 */
package com.qj.aicze.network.bean;

public class StreamChatInfo2 {
    private boolean sensitiveWordError;
    private boolean success;
    public String code;
    public String msg;
    public String data;

    public boolean isSensitiveWordError() {
        return sensitiveWordError;
    }

    public boolean isSuccess() {
        return success;
    }
}
