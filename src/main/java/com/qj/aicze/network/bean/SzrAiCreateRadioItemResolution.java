/*
 * SzrAiCreateRadioItemResolution: the fields and members its callers read.
 */
package com.qj.aicze.network.bean;

public class SzrAiCreateRadioItemResolution {
    private String pixelW;
    private String pixelH;
    private boolean select;
    private String resolution;

    public String getPixelW() {
        return pixelW;
    }

    public String getPixelH() {
        return pixelH;
    }

    public boolean getSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getResolution() {
        return resolution;
    }
}
