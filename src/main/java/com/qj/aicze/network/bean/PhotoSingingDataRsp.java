/*
 * PhotoSingingDataRsp: the fields and members its callers read.
 */
package com.qj.aicze.network.bean;

import java.util.List;

public class PhotoSingingDataRsp {
    public int code;
    public Data data;

    public static class Data {
        public List<PhotoSingingDataItem> list;
        public List<PhotoSingingDataItemType> type;
    }
}
