/*
 * SzrPyBean: the fields and members its callers read.
 */
package com.qj.aicze.network.bean;

public class SzrPyBean {
    private String ossMp3Url;
    private double mp3Size;

    public String getOssMp3Url() {
        return ossMp3Url;
    }

    public double getMp3Size() {
        return mp3Size;
    }
}
