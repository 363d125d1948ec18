/*
 * AnchorDetail as its callers read it (a bean Gson fills from the server's JSON).
 */
package com.qj.aicze.model;

public class AnchorDetail {
    private String anchor;
    private String sample;

    public String getAnchor() {
        return anchor;
    }

    public String getSample() {
        return sample;
    }

    public static class AnchorBean {
    }
}
