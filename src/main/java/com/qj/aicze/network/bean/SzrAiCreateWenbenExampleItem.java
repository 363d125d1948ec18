/*
 * SzrAiCreateWenbenExampleItem: a sample description of the AI digital-human picture
 * (DataManager.getWenbenExamples): its title, its text, its type and the proportion of the
 * resolution it goes with.
 */
package com.qj.aicze.network.bean;

public class SzrAiCreateWenbenExampleItem {
    private String title;
    private String text;
    private String type;
    private String proportion;

    public SzrAiCreateWenbenExampleItem() {
    }

    public SzrAiCreateWenbenExampleItem(String title, String text, String type, String proportion) {
        this.title = title;
        this.text = text;
        this.type = type;
        this.proportion = proportion;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getProportion() {
        return proportion;
    }
}
