/*
 * SubTitlesAnimation as its callers read it (a bean Gson fills from the server's JSON).
 */
package com.qj.aicze.network.bean;

public class SubTitlesAnimation {
    private boolean selected;
    private int id;

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getId() {
        return id;
    }
}
