/*
 * CopywritingLibraryType: the fields and members its callers read.
 */
package com.qj.aicze.network.bean;

public class CopywritingLibraryType {
    public String typeid;
    public String name;
}
