/*
 * GoodMixedeSampleInfoRsp: the fields and members its callers read.
 */
package com.qj.aicze.network.bean;

import java.util.List;

/**
 * A response wrapper. Its data carries hottitle as a public field and the text lines and duration
 * through getters. duration is a String, so callers parse it themselves, and every part is null
 * when absent.
 */
public class GoodMixedeSampleInfoRsp {
    public Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        public String hottitle;
        private List<String> text;
        private String duration;

        public List<String> getText() {
            return text;
        }

        public String getDuration() {
            return duration;
        }
    }
}
