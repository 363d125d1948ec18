/*
 * CreateType: the fields and members its callers read.
 */
package com.qj.aicze.network.bean;

/**
 * Holds a named type option with an int code and a checked flag. The three-argument constructor
 * sets all of them, and afterwards only the checked flag can change, through setChecked.
 */
public class CreateType {
    private String name;
    private int type;

    public CreateType() {
    }

    public CreateType(String name, int type, boolean checked) {
        this.name = name;
        this.type = type;
        this.checked = checked;
    }

    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return checked;
    }

    public int getType() {
        return type;
    }

    /**
     * Declared below the getters but still set by the three-argument constructor. It stays false
     * after the no-argument one.
     */
    private boolean checked;

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
