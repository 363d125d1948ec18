/*
 * CreateType as its callers read it (a bean Gson fills from the server's JSON).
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
}
