/*
 * FreeNumBean: the fields and members its callers read.
 */
package com.qj.aicze.network.requests.bean;

public class FreeNumBean {
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * The answer's payload gives a number in resultInt and text in results. getData returns null
     * when the answer had no data, so check it first.
     */
    public static class Data {
        private int resultInt;
        private String results;

        public int getResultInt() {
            return resultInt;
        }

        public String getResults() {
            return results;
        }
    }
}
