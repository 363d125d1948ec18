/*
 * LuxuryCar as its callers read it (a bean Gson fills from the server's JSON).
 */
package com.qj.aicze.network.bean;

import java.io.Serializable;

public class LuxuryCar implements Serializable {
    private String templateUrl;
    private String templateNo;
    private String templateName;
    private long duration;

    public String getTemplateUrl() {
        return templateUrl;
    }

    public String getTemplateNo() {
        return templateNo;
    }

    public String getTemplateName() {
        return templateName;
    }

    public long getDuration() {
        return duration;
    }
}
