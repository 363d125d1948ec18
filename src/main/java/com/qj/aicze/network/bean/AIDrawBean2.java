/*
 * AIDrawBean2: the fields and members its callers read.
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
