/*
 * StyleBeanRsp: the fields and members its callers read.
 */
package com.qj.aicze.aiDraw.bean;

public class StyleBeanRsp {
    public java.util.List<StyleData> data;
}
