/*
 * PositionItem: the fields and members its callers read.
 */
package com.qj.aicze.network.bean;

/**
 * A named, numbered entry whose checked flag lives on the object itself, so each item in a list
 * keeps its own tick state.
 */
public class PositionItem {
    private boolean checked;

    public PositionItem() {
    }

    /**
     * The checked flag stays false until setChecked is called.
     */
    public PositionItem(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    private int id;
    private String name;

    public int getId() {
        return id;
    }
}
