/*
 * ChatInfo: the fields and members its callers read.
 */
package com.qj.aicze.network.bean;

import java.util.List;

public class ChatInfo {
    public int code;
    public Data data;
    public String message;

    public static class Data {
        public List<String> results;
        private java.util.List<String> illegalTexts;
        public String outputContent;

        public java.util.List<String> getIllegalTexts() {
            return illegalTexts;
        }
    }
}
