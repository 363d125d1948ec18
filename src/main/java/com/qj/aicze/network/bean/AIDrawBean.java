/*
 * AIDrawBean as its callers read it (a bean Gson fills from the server's JSON).
 */
package com.qj.aicze.network.bean;

public class AIDrawBean {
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
        private String results;
        private String ctag;

        public String getResults() {
            return results;
        }

        public String getCtag() {
            return ctag;
        }
    }
}
