/*
 * IdeaPromptRsp: the fields and members its callers read.
 */
package com.qj.aicze.network.bean;

public class IdeaPromptRsp {
    public int code;
    public Data data;

    public static class Data {
        public java.util.List<IdeaPromptsItem> list;
    }
}
