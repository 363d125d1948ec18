/*
 * PositionItem: the fields and members its callers read.
 */
package com.qj.aicze.network.bean;

public class PositionItem {
    private boolean checked;

    public PositionItem() {
    }

    public PositionItem(int arg0, String arg1) {
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    private int id;

    public int getId() {
        return id;
    }
}
