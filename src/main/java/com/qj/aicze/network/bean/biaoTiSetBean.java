/*
 * biaoTiSetBean: the fields and members its callers read.
 */
package com.qj.aicze.network.bean;

public class biaoTiSetBean {
    private String serverPath;

    public String getServerPath() {
        return serverPath;
    }
}
