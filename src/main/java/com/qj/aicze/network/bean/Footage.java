/*
 * Footage: the fields and members its callers read.
 */
package com.qj.aicze.network.bean;

public class Footage {
    public int footageid;

    public String name;
}
