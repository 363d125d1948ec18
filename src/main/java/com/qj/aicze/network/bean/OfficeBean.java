/*
 * OfficeBean: the fields and members its callers read.
 */
package com.qj.aicze.network.bean;

import java.util.List;

/**
 * A response wrapper that carries OfficeDTO lists two ways: ppts and words at the top level, and a
 * single list under data. Any part missing from a response stays null.
 */
public class OfficeBean {
    private List<OfficeDTO> ppts;
    private List<OfficeDTO> words;
    private Data data;

    public List<OfficeDTO> getPpts() {
        return ppts;
    }

    public List<OfficeDTO> getWords() {
        return words;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<OfficeDTO> list;

        public List<OfficeDTO> getList() {
            return list;
        }
    }
}
