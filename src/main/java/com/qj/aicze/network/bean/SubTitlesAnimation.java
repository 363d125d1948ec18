/*
 * SubTitlesAnimation as its callers read it (a bean Gson fills from the server's JSON).
 */
package com.qj.aicze.network.bean;

public class SubTitlesAnimation {
    private boolean selected;
    private int id;

    public SubTitlesAnimation() {
    }

    public SubTitlesAnimation(int id, boolean selected, String arg2, String arg3) {
        this.id = id;
        this.selected = selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getId() {
        return id;
    }
}
