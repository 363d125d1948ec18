/*
 * WxQrCodeBean as its callers read it (a bean Gson fills from the server's JSON).
 */
package com.qj.aicze.network.requests.bean;

public class WxQrCodeBean {
    private long expire_time;
    private WxQrCodeBean data;
    private String qr_code;

    public long getExpire_time() {
        return expire_time;
    }

    public WxQrCodeBean getData() {
        return data;
    }

    public String getQr_code() {
        return qr_code;
    }
}
