/*
 * OfficeTypeBean: the fields and members its callers read.
 */
package com.qj.aicze.network.bean;

import java.util.List;

public class OfficeTypeBean {
    private List<OfficeDTO> ppts;
    private List<OfficeDTO> words;

    public List<OfficeDTO> getPpts() {
        return ppts;
    }

    public List<OfficeDTO> getWords() {
        return words;
    }
}
