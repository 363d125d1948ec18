/*
 * OriginalExtraInfo: the fields and members its callers read.
 */
package com.qj.aicze.network.bean;

/**
 * A change type with a select flag. changeType is fixed after construction, while setSelect can
 * toggle the flag.
 */
public class OriginalExtraInfo {
    private String changeType;
    private boolean select;

    public OriginalExtraInfo() {
    }

    /**
     * iconRes and level are accepted but not stored, and select stays false.
     */
    public OriginalExtraInfo(String changeType, int iconRes, int level) {
        this.changeType = changeType;
    }

    /**
     * This one also ignores iconRes and level, keeping only changeType and the given select value.
     */
    public OriginalExtraInfo(String changeType, int iconRes, int level, boolean select) {
        this.changeType = changeType;
        this.select = select;
    }

    public String getChangeType() {
        return changeType;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isSelect() {
        return select;
    }
}
