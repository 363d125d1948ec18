/*
 * HbStyleResultBean as its callers read it (a bean Gson fills from the server's JSON).
 */
package com.qj.aicze.network.bean;

import java.util.List;

public class HbStyleResultBean {
    private List<String> data;

    public List<String> getData() {
        return data;
    }
}
