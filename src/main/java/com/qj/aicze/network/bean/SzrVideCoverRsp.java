/*
 * SzrVideCoverRsp: the fields and members its callers read.
 */
package com.qj.aicze.network.bean;

public class SzrVideCoverRsp {
    public Data data;

    public static class Data {
        public String tmpCoverUrl;
        public int id;
    }
}
