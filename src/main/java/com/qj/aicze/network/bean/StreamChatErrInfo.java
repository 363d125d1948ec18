/*
 * StreamChatErrInfo: the fields and members its callers read.
 */
package com.qj.aicze.network.bean;

import java.util.List;

/**
 * The error body of a streamed chat, with a numeric code, a message and a data object; every
 * getter returns its field as held, so any of them is null if it was never filled.
 */
public class StreamChatErrInfo {
    private int code;
    private Data data;
    private String message;

    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public static class Data {
        private List<String> results;

        public List<String> getResults() {
            return results;
        }
    }
}
