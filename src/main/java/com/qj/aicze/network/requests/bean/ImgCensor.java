/*
 * ImgCensor: the fields and members its callers read.
 */
package com.qj.aicze.network.requests.bean;

public class ImgCensor {
    public String conclusion;
}
