/*
 * LuxuryCar: the fields and members its callers read.
 */
package com.qj.aicze.network.bean;

import java.io.Serializable;

/**
 * A serializable template record with URL, number, name and a long duration, read through getters
 * only. LuxuryCarList holds these records in its recordList.
 */
public class LuxuryCar implements Serializable {
    private String templateUrl;
    private String templateNo;
    private String templateName;
    /**
     * A primitive long, so it reads 0 when never set. Its unit is not fixed in this class.
     */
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
