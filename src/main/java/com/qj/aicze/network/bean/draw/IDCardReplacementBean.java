/*
 * IDCardReplacementBean: the fields and members its callers read.
 */
package com.qj.aicze.network.bean.draw;

import java.util.List;

/**
 * A two-level list: data holds categories, each a name with its own item list, and each item a
 * name with a cover URL in cove_url; any level may be null if never filled.
 */
public class IDCardReplacementBean {
    private List<IDCardReplacementBean.Category> data;

    public List<IDCardReplacementBean.Category> getData() {
        return data;
    }

    public static class Category {
        private String name;
        private List<IDCardReplacementBean.Item> list;

        public String getName() {
            return name;
        }

        public List<IDCardReplacementBean.Item> getList() {
            return list;
        }
    }

    /**
     * Item is a sibling of Category, not nested in it.
     */
    public static class Item {
        private String name;
        private String cove_url;

        public String getName() {
            return name;
        }

        public String getCove_url() {
            return cove_url;
        }
    }
}
