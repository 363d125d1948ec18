/*
 * Groups PositionItem entries under a title and records a choice through an index and a flag that
 * callers set separately.
 */
package com.qj.aicze.network.bean;

import java.io.Serializable;
import java.util.List;

public class PositionCategory implements Serializable {
    private String title;
    private List<PositionItem> list;
    /**
     * Defaults to 0 and is never checked against the list size, so callers keep it in range and in
     * step with isChose.
     */
    private int choseindex;
    private boolean isChose;

    public int getChoseindex() {
        return choseindex;
    }

    public List<PositionItem> getList() {
        return list;
    }

    public String getTitle() {
        return title;
    }

    public boolean isChose() {
        return isChose;
    }

    /**
     * Writes isChose; the setChose name fits the isX/setX accessor pattern for a boolean.
     */
    public void setChose(boolean chose) {
        isChose = chose;
    }

    public void setChoseindex(int choseindex) {
        this.choseindex = choseindex;
    }

    public void setList(List<PositionItem> list) {
        this.list = list;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
