/*
 * MessageResultBean: the fields and members its callers read.
 */
package com.qj.aicze.network.bean;

public class MessageResultBean {
    private String result;

    public String getResult() {
        return result;
    }
}
