/*
 * AICreativeSortInfo: the fields and members its callers read.
 */
package com.qj.aicze.network.bean;

public class AICreativeSortInfo {
    public String title;
    public String promptId;
    public String creaters;
    public String content;
}
