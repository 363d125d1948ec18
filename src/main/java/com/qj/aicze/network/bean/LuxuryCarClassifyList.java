/*
 * LuxuryCarClassifyList: the fields and members its callers read.
 */
package com.qj.aicze.network.bean;

import java.util.List;

public class LuxuryCarClassifyList {
    private List<LuxuryCarClassify> record;

    public List<LuxuryCarClassify> getRecord() {
        return record;
    }
}
