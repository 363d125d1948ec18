/*
 * PositionItem as its callers read it (a bean Gson fills from the server's JSON).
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
}
