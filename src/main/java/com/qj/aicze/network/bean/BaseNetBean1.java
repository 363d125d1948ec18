/*
 * BaseNetBean1 as its callers read it (a bean Gson fills from the server's JSON).
 */
package com.qj.aicze.network.bean;

public class BaseNetBean1 {
    private CommentData data;

    public CommentData getData() {
        return data;
    }
}
