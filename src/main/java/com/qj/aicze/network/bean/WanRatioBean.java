/*
 * WanRatioBean: the fields and members its callers read.
 */
package com.qj.aicze.network.bean;

import java.io.Serializable;

public class WanRatioBean implements Serializable {
    private boolean selected;
    private String name;
    private String url;
    private String pixelW;
    private String pixelH;

    public WanRatioBean() {
    }

    /**
     * Arguments come as url, name, pixelW, pixelH, not in field order; selected starts false and
     * changes only through setSelected.
     */
    public WanRatioBean(String url, String name, String pixelW, String pixelH) {
        this.name = name;
        this.url = url;
        this.pixelW = pixelW;
        this.pixelH = pixelH;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Pixel sizes are strings, so a caller needing numbers must parse them:
     * Integer.parseInt("1024") gives 1024, and a non-numeric value throws NumberFormatException.
     */
    public String getPixelW() {
        return pixelW;
    }

    public String getPixelH() {
        return pixelH;
    }
}
