/*
 * LuxuryCarClassifyList as its callers read it (a bean Gson fills from the server's JSON).
 */
package com.qj.aicze.network.bean;

import java.util.List;

public class LuxuryCarClassifyList {
    private List<LuxuryCarClassify> record;

    public List<LuxuryCarClassify> getRecord() {
        return record;
    }
}
