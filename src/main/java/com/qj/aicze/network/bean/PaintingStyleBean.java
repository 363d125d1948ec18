/*
 * PaintingStyleBean: the fields and members its callers read.
 */
package com.qj.aicze.network.bean;

import java.io.Serializable;

/**
 * Holds one painting style and implements Serializable so it can be put in a Bundle or Intent
 * whole; that needs every field to be serializable, and here they are all strings or an int.
 */
public class PaintingStyleBean implements Serializable {
    private String resolution;
    private String styleType;
    private String styleName;
    private String styleId;
    private String icon;
    private int id;
    private String prompt;

    public PaintingStyleBean() {
    }

    /**
     * Sets only the id and resolution, so getStyleName, getStyleId, getIcon and getPrompt return
     * null on a bean made this way.
     */
    public PaintingStyleBean(int id, String resolution) {
        this.id = id;
        this.resolution = resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public void setStyleType(String styleType) {
        this.styleType = styleType;
    }

    public String getStyleName() {
        return styleName;
    }

    public String getStyleId() {
        return styleId;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getId() {
        return id;
    }

    public String getPrompt() {
        return prompt;
    }
}
