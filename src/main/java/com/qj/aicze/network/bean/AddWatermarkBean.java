/*
 * AddWatermarkBean as its callers read it (a bean Gson fills from the server's JSON).
 */
package com.qj.aicze.network.bean;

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
