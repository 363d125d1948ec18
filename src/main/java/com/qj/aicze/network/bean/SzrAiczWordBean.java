/*
 * SzrAiczWordBean: the fields and members its callers read.
 */
package com.qj.aicze.network.bean;

public class SzrAiczWordBean {
    private boolean select;
    private String count;

    public SzrAiczWordBean() {
    }

    public SzrAiczWordBean(int arg0, boolean select) {
        this.select = select;
    }

    public boolean getSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getCount() {
        return count;
    }
}
