/*
 * Bills: the fields and members its callers read.
 */
package com.qj.aicze.network.bean;

import java.util.List;

/**
 * A user's bill history. getHistory returns the stored list itself, and a reply without the key
 * leaves it null.
 */
public class Bills {
    private List<Bills.HistoryBean> history;

    public List<Bills.HistoryBean> getHistory() {
        return history;
    }

    /**
     * One bill record with eleven fields, all of them Strings, including fee, cash, time and
     * status. Any arithmetic, comparison or date handling must parse them first. A key missing
     * from the reply leaves its field null.
     */
    public static class HistoryBean {
        private String name;
        private String time;
        private String userid;
        private String type;
        private String fee;
        private String description;
        private String tradeno;
        private String sourceid;
        private String cash;
        private String status;
        private String id;

        public String getName() {
            return name;
        }

        public String getTime() {
            return time;
        }

        public String getUserid() {
            return userid;
        }

        public String getType() {
            return type;
        }

        public String getFee() {
            return fee;
        }

        public String getDescription() {
            return description;
        }

        public String getTradeno() {
            return tradeno;
        }

        public String getSourceid() {
            return sourceid;
        }

        public String getCash() {
            return cash;
        }

        public String getStatus() {
            return status;
        }

        public String getId() {
            return id;
        }
    }
}
