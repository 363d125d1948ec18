/*
 * ResolutionData as its callers read it (a bean Gson fills from the server's JSON).
 */
package com.qj.aicze.network.bean;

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
}
