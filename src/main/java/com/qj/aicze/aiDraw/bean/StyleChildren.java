/*
 * StyleChildren: the fields and members its callers read.
 */
package com.qj.aicze.aiDraw.bean;

public class StyleChildren {
    public String id;
}
