/*
 * ChatInfo as its callers read it (a bean Gson fills from the server's JSON).
 */
package com.qj.aicze.network.bean;

import java.util.List;

public class ChatInfo {
    public int code;
    public Data data;
    public String message;

    public static class Data {
        public String results;
        private String illegalTexts;
        public String outputContent;

        public String getIllegalTexts() {
            return illegalTexts;
        }
    }
}
