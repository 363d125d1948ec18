/*
 * AddWatermarkBean: the fields and members its callers read.
 */
package com.qj.aicze.network.bean;

/**
 * Watermark reply. Unlike BaseNetBean, its code is a String and its text sits under the key msg,
 * so it needs its own class to parse. The preview URL sits in data.
 */
public class AddWatermarkBean {
    private String code;
    private Data data;
    private String msg;

    public String getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public static class Data {
        private String watermarkpreviewurl;

        public String getWatermarkpreviewurl() {
            return watermarkpreviewurl;
        }
    }
}
