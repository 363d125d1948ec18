/*
 * EditImgCreateRsp: the fields and members its callers read.
 */
package com.qj.aicze.aiDraw.bean;

public class EditImgCreateRsp {
    public Data data;

    public static class Data {
        public String ctag;
        public String picUrl;
    }
}
