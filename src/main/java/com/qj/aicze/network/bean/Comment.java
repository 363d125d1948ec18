/*
 * Comment: the fields and members its callers read.
 */
package com.qj.aicze.network.bean;

public class Comment {

    public Comment() {
    }

    public Comment(int arg0, long arg1, String arg2, String arg3, float arg4, boolean arg5) {
    }
}
