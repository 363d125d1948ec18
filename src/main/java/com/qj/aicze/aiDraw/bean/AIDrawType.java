/*
 * AIDrawType: the fields and members its callers read.
 */
package com.qj.aicze.aiDraw.bean;

public class AIDrawType {
    public String typeid;
    public String name;
}
