/*
 * The server's usual reply: a code, a message and the data of type T that Gson reads.
 */
package com.qj.aicze.network.bean;

public class BaseNetBean<T> {
    private T data;
    private int code;
    private String message;

    public T getData() {
        return data;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
