/*
 * Comment as its callers read it (a bean Gson fills from the server's JSON).
 */
package com.qj.aicze.network.bean;

public class Comment {

    public Comment() {
    }

    public Comment(int arg0, long arg1, String arg2, String arg3, float arg4, boolean arg5) {
    }
}
