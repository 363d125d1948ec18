/*
 * biaoTiSetBean as its callers read it (a bean Gson fills from the server's JSON).
 */
package com.qj.aicze.network.bean;

public class biaoTiSetBean {
    private String serverPath;

    public String getServerPath() {
        return serverPath;
    }
}
