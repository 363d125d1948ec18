/*
 * AnchorTypes: the fields and members its callers read.
 */
package com.qj.aicze.network.bean;

import java.util.List;

public class AnchorTypes {
    private List<String> items;

    public List<String> getItems() {
        return items;
    }
}
