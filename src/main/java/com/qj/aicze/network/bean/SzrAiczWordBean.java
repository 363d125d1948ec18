/*
 * SzrAiczWordBean: the fields and members its callers read.
 */
package com.qj.aicze.network.bean;

/**
 * A word-count option with a selection flag; count is fixed when the object is built, while select
 * changes through setSelect, so one list can move its selection without rebuilding.
 */
public class SzrAiczWordBean {
    private boolean select;
    private int count;

    public SzrAiczWordBean() {
    }

    public SzrAiczWordBean(int count, boolean select) {
        this.count = count;
        this.select = select;
    }

    public boolean getSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public int getCount() {
        return count;
    }
}
