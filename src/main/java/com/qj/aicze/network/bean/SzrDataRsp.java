/*
 * SzrDataRsp: the fields and members its callers read.
 */
package com.qj.aicze.network.bean;

import java.util.List;

/**
 * The same shape as SzrAnliDataRsp but with SzrDataItem entries: data holds the list, its
 * SzrDataItemType categories and a status string, each returned as held and null if never filled.
 */
public class SzrDataRsp {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<SzrDataItem> list;
        private List<SzrDataItemType> type;
        private String status;

        public List<SzrDataItem> getList() {
            return list;
        }

        public List<SzrDataItemType> getType() {
            return type;
        }

        public String getStatus() {
            return status;
        }
    }
}
