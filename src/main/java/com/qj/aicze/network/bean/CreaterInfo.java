/*
 * CreaterInfo: the fields and members its callers read.
 */
package com.qj.aicze.network.bean;

/**
 * A serializable settings record for one input field: title, hint and teach text, length limit,
 * number and star flags, height and visibility. Every field is public and has no initializer, so
 * unset ones stay null, 0 or false.
 */
public class CreaterInfo implements java.io.Serializable {
    public String[] infos;
    public int limit;
    public int promptIndex;
    public String title;
    public boolean isShowStar;
    public String hintStr;
    public boolean isLimitNumber;
    public boolean isNumber;
    public int inputHeight;
    public int type;
    public String key;
    public String teachStr;
    public boolean isVisibility;
    public String isvaild;
}
