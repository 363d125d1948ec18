/*
 * SzrCropResData: the fields and members its callers read.
 */
package com.qj.aicze.network.bean;

public class SzrCropResData {
    public String status;
    public Data data;

    public static class Data {
        public java.util.List<SzrResolution> resolutions;
    }
}
