/*
 * TemplateCategoryBean: the fields and members its callers read.
 */
package com.qj.aicze.network.bean;

import java.util.List;

/**
 * Categories sit two levels down, at getData().getRecord(); neither level has an initializer, so
 * each is null until filled from outside, and callers must check both before looping.
 */
public class TemplateCategoryBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<TemplateCategoryBean.Data.Record> record;

        public List<TemplateCategoryBean.Data.Record> getRecord() {
            return record;
        }

        /**
         * Each record is a display name paired with a code string.
         */
        public static class Record {
            private String name;
            private String code;

            public String getName() {
                return name;
            }

            public String getCode() {
                return code;
            }
        }
    }
}
