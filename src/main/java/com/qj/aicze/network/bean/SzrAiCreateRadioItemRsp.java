/*
 * SzrAiCreateRadioItemRsp as its callers read it (a bean Gson fills from the server's JSON).
 */
package com.qj.aicze.network.bean;

import java.util.List;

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
