/*
 * OfficeDownBean: the fields and members its callers read.
 */
package com.qj.aicze.network.bean;

public class OfficeDownBean {
    private java.util.List<OfficeDTO> file;

    public java.util.List<OfficeDTO> getFile() {
        return file;
    }
}
