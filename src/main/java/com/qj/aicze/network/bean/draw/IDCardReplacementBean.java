/*
 * IDCardReplacementBean as its callers read it (a bean Gson fills from the server's JSON).
 */
package com.qj.aicze.network.bean.draw;

public class IDCardReplacementBean {
    private String data;

    public String getData() {
        return data;
    }

    public static class Category {
        private String name;
        private String list;

        public String getName() {
            return name;
        }

        public String getList() {
            return list;
        }
    }

    public static class Item {
    }
}
