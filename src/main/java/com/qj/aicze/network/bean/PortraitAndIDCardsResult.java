/*
 * Wraps a named list of PortraitAndIDCardsItem without the parent bean's other fields.
 */
package com.qj.aicze.network.bean;

import java.util.ArrayList;
import java.util.List;

public class PortraitAndIDCardsResult {
    /**
     * Starts as an empty ArrayList, so getList returns null only after setList(null).
     */
    private List<PortraitAndIDCardsItem> list = new ArrayList<>();
    private String name;

    public List<PortraitAndIDCardsItem> getList() {
        return list;
    }

    public String getName() {
        return name;
    }

    public void setList(List<PortraitAndIDCardsItem> list) {
        this.list = list;
    }

    public void setName(String name) {
        this.name = name;
    }
}
