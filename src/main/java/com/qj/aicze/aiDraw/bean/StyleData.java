/*
 * StyleData: the fields and members its callers read.
 */
package com.qj.aicze.aiDraw.bean;

public class StyleData {
    public String name;
    public java.util.List<StyleChildren> children;
}
