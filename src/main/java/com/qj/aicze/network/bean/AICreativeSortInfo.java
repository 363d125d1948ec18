/*
 * AICreativeSortInfo: the fields and members its callers read.
 */
package com.qj.aicze.network.bean;

import java.util.List;

public class AICreativeSortInfo {
    public String title;
    public String promptId;
    public List<CreaterInfo> creaters;
    public String content;
}
