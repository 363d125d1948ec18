/*
 * TxImgStyleBean: the fields and members its callers read.
 */
package com.qj.aicze.network.bean;

public class TxImgStyleBean {
    private String styleId;
    private String title;
    private String url;

    public String getStyleId() {
        return styleId;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
