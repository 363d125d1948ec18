/*
 * GoodMixeds: the fields and members its callers read.
 */
package com.qj.aicze.network.bean;

import java.io.Serializable;

public class GoodMixeds implements Serializable {
    private Integer sampleid;
    private String name;
    private String prompt;
    private String duration;

    public Integer getSampleid() {
        return sampleid;
    }

    public String getName() {
        return name;
    }

    public String getPrompt() {
        return prompt;
    }

    public String getDuration() {
        return duration;
    }

    /** The sample's cover picture, shown on its detail screen. */
    private String coverurl;

    public String getCoverurl() {
        return coverurl;
    }
}
