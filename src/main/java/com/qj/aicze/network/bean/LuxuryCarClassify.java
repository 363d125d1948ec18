/*
 * LuxuryCarClassify: the fields and members its callers read.
 */
package com.qj.aicze.network.bean;

public class LuxuryCarClassify {
    private String typeCode;
    private String typeName;

    public String getTypeCode() {
        return typeCode;
    }

    public String getTypeName() {
        return typeName;
    }
}
