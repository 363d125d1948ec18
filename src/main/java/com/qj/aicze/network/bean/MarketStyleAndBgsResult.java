/*
 * MarketStyleAndBgsResult as its callers read it (a bean Gson fills from the server's JSON).
 */
package com.qj.aicze.network.bean;

public class MarketStyleAndBgsResult {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String styles;
        private String bgs;
        private String thirdprostyles;

        public String getStyles() {
            return styles;
        }

        public String getBgs() {
            return bgs;
        }

        public String getThirdprostyles() {
            return thirdprostyles;
        }
    }
}
