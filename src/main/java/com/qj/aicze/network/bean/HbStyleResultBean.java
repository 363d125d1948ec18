/*
 * HbStyleResultBean: the fields and members its callers read.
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
