/*
 * SzrResolution: the fields and members its callers read.
 */
package com.qj.aicze.network.bean;

public class SzrResolution {

    public SzrResolution() {
    }

    public SzrResolution(String arg0, String arg1, String arg2, String arg3, String arg4, String arg5) {
    }
}
