/*
 * LuxuryCarList as its callers read it (a bean Gson fills from the server's JSON).
 */
package com.qj.aicze.network.bean;

import java.util.List;

public class LuxuryCarList {
    private List<LuxuryCar> recordList;

    public List<LuxuryCar> getRecordList() {
        return recordList;
    }
}
