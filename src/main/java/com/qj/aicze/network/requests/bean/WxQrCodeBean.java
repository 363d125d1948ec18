/*
 * WxQrCodeBean: the fields and members its callers read.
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

    /** WeChat gives the code's life in expire_seconds; this turns it into the time it ends. */
    private long expire_seconds;

    public void initExpireTime() {
        expire_time = System.currentTimeMillis() + expire_seconds * 1000L;
    }
}
