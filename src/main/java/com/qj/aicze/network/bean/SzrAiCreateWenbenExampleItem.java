/*
 * SzrAiCreateWenbenExampleItem: the fields and members its callers read.
 */
package com.qj.aicze.network.bean;

public class SzrAiCreateWenbenExampleItem {
    private String text;
    private String proportion;

    public SzrAiCreateWenbenExampleItem() {
    }

    public SzrAiCreateWenbenExampleItem(String text, String proportion, String arg2, String arg3) {
        this.text = text;
        this.proportion = proportion;
    }

    public String getText() {
        return text;
    }

    public String getProportion() {
        return proportion;
    }
}
