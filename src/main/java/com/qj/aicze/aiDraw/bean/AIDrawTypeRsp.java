/*
 * AIDrawTypeRsp: the fields and members its callers read.
 */
package com.qj.aicze.aiDraw.bean;

public class AIDrawTypeRsp {
    public java.util.List<AIDrawType> types;
}
