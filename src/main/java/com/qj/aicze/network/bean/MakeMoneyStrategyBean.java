/*
 * MakeMoneyStrategyBean: the fields and members its callers read.
 */
package com.qj.aicze.network.bean;

/**
 * A read-only strategy entry holding id, name, a tips text and a qrcode string. With getters only,
 * its values can't be changed after the object is filled.
 */
public class MakeMoneyStrategyBean {
    private String tips_text;
    private String qrcode;
    private String name;
    private String id;

    public String getTips_text() {
        return tips_text;
    }

    public String getQrcode() {
        return qrcode;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }
}
