/*
 * ResolutionData: the fields and members its callers read.
 */
package com.qj.aicze.network.bean;

/**
 * A resolution text with a selection flag that starts false; only setSelect changes the flag, and
 * getSelect reads it back.
 */
public class ResolutionData {
    private String resolution;

    public ResolutionData() {
    }

    public ResolutionData(String resolution, String arg1) {
        this.resolution = resolution;
    }

    public String getResolution() {
        return resolution;
    }

    private boolean select;

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean getSelect() {
        return select;
    }
}
