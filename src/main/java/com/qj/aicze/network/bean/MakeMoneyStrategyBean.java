/*
 * MakeMoneyStrategyBean as its callers read it (a bean Gson fills from the server's JSON).
 */
package com.qj.aicze.network.bean;

public class MakeMoneyStrategyBean {
    private String tips_text;
    private String qrcode;
    private String name;

    public String getTips_text() {
        return tips_text;
    }

    public String getQrcode() {
        return qrcode;
    }

    public String getName() {
        return name;
    }
}
