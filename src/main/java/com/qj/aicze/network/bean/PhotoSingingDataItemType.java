/*
 * PhotoSingingDataItemType: the fields and members its callers read.
 */
package com.qj.aicze.network.bean;

public class PhotoSingingDataItemType {
    public String childtypeid;
    public String name;
}
