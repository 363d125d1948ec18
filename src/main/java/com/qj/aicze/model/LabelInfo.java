/*
 * LabelInfo: the fields and members its callers read.
 */
package com.qj.aicze.model;

public class LabelInfo {
    /**
     * select is private and starts false; setSelect is the only way to change it.
     */
    private boolean select;
    public String label;
    public String type;

    public LabelInfo() {
    }

    /**
     * This constructor sets label and type, and select keeps its default of false.
     */
    public LabelInfo(String label, String tag, String type) {
        this.label = label;
        this.type = type;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
