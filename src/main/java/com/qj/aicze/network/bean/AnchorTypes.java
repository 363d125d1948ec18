/*
 * AnchorTypes as its callers read it (a bean Gson fills from the server's JSON).
 */
package com.qj.aicze.network.bean;

import java.util.List;

public class AnchorTypes {
    private List<String> items;

    public List<String> getItems() {
        return items;
    }
}
