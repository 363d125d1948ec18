/*
 * One streamed PPT outline message: its code and the data of type T.
 */
package com.qj.aicze.network.bean;

public class StreamPPTOutlineInfo<T> {
    public int code;
    public T data;
}
