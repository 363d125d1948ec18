/*
 * SzrAiCreateRadioItemResolution: a resolution of the AI digital-human picture, as the server's
 * "twToImgStyle" resource lists it: a ResolutionData (its proportion and whether it is picked)
 * with its width and height in pixels.
 */
package com.qj.aicze.network.bean;

public class SzrAiCreateRadioItemResolution extends ResolutionData {
    private String pixelW;
    private String pixelH;

    public String getPixelW() {
        return pixelW;
    }

    public String getPixelH() {
        return pixelH;
    }
}
