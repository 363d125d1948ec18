/*
 * SzrAiCreateRadioItemRsp: the fields and members its callers read.
 */
package com.qj.aicze.network.bean;

import java.util.List;

/**
 * A response whose data wraps the resolution list; getData returns null when no data was set, and
 * then getData().getResolutions() throws NullPointerException.
 */
public class SzrAiCreateRadioItemRsp {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<SzrAiCreateRadioItemResolution> resolutions;

        public List<SzrAiCreateRadioItemResolution> getResolutions() {
            return resolutions;
        }
    }
}
