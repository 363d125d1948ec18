/*
 * SzrAiCreateWenbenExampleItem as its callers read it (a bean Gson fills from the server's JSON).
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
