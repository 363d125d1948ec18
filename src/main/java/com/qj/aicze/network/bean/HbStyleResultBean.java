/*
 * HbStyleResultBean as its callers read it (a bean Gson fills from the server's JSON).
 */
package com.qj.aicze.network.bean;

import java.util.List;

public class HbStyleResultBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<Style> styles;

        public List<Style> getStyles() {
            return styles;
        }
    }
}
