/*
 * A reply whose data is one object of type T.
 */
package com.qj.aicze.network.bean;

public class BaseNetBean1<T> {
    private T data;

    public T getData() {
        return data;
    }
}
