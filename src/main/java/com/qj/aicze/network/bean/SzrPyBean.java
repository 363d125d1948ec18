/*
 * SzrPyBean as its callers read it (a bean Gson fills from the server's JSON).
 */
package com.qj.aicze.network.bean;

public class SzrPyBean {
    private String ossMp3Url;
    private String mp3Size;

    public String getOssMp3Url() {
        return ossMp3Url;
    }

    public String getMp3Size() {
        return mp3Size;
    }
}
