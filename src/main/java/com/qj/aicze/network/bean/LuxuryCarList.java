/*
 * LuxuryCarList: the fields and members its callers read.
 */
package com.qj.aicze.network.bean;

import java.util.List;

public class LuxuryCarList {
    private List<LuxuryCar> recordList;

    public List<LuxuryCar> getRecordList() {
        return recordList;
    }
}
