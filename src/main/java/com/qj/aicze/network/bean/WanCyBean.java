/*
 * WanCyBean: the fields and members its callers read.
 */
package com.qj.aicze.network.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * code is an int, so it reads 0 when never set; data stays null until filled.
 */
public class WanCyBean {
    private int code;
    private Data data;

    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    /**
     * Only this item type is Serializable, holding an ArrayList of cover URLs, so a single item
     * can be passed whole while Data and WanCyBean themselves cannot.
     */
    public static class ItemChuangyiList implements java.io.Serializable {
        private String prompt;
        private ArrayList<String> coverurl;

        public ItemChuangyiList() {
        }

        public String getPrompt() {
            return prompt;
        }

        public void setPrompt(String prompt) {
            this.prompt = prompt;
        }

        public void setCoverurl(ArrayList<String> coverurl) {
            this.coverurl = coverurl;
        }

        public ArrayList<String> getCoverurl() {
            return coverurl;
        }
    }

    /**
     * Holds the item list, null if never filled.
     */
    public static class Data {
        private List<WanCyBean.ItemChuangyiList> list;

        public List<WanCyBean.ItemChuangyiList> getList() {
            return list;
        }
    }
}
