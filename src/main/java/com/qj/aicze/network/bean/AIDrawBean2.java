/*
 * AIDrawBean2 as its callers read it (a bean Gson fills from the server's JSON).
 */
package com.qj.aicze.network.bean;

public class AIDrawBean2 {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String results;

        public String getResults() {
            return results;
        }
    }
}
