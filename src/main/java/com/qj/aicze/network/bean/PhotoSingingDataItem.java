/*
 * PhotoSingingDataItem: the fields and members its callers read.
 */
package com.qj.aicze.network.bean;

public class PhotoSingingDataItem {
    public String childtypeid;
    public String id;
    public String name;
    public String audiourl;
}
