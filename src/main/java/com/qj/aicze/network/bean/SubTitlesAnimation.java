/*
 * SubTitlesAnimation: the fields and members its callers read.
 */
package com.qj.aicze.network.bean;

/**
 * A subtitle animation choice with an id, a name and a selected flag kept on the object, so a
 * picker can move the selection by calling setSelected on entries.
 */
public class SubTitlesAnimation {
    private boolean selected;
    private int id;
    private String name;

    public SubTitlesAnimation() {
    }

    /**
     * The selected flag is taken as given, so a caller can build a list with one entry already
     * chosen.
     */
    public SubTitlesAnimation(int id, boolean selected, String name, String previewUrl) {
        this.id = id;
        this.name = name;
        this.selected = selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getId() {
        return id;
    }

    public boolean isSelected() {
        return selected;
    }

    public String getName() {
        return name;
    }
}
