/*
 * SubTitlesAnimation: the fields and members its callers read.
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
