/*
 * CreateType: the fields and members its callers read.
 */
package com.qj.aicze.network.bean;

public class CreateType {
    private int type;

    public CreateType() {
    }

    public CreateType(String arg0, int type, boolean arg2) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    private boolean checked;

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
