/*
 * IdeaPromptsItem: the fields and members its callers read.
 */
package com.qj.aicze.network.bean;

public class IdeaPromptsItem {
    public String prompt;
}
