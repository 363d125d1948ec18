/*
 * SzrAiCreateStyleExampleItem: a style of the AI digital-human picture (DataManager.getStyleExamples):
 * its id, its prompt words, the style id and title sent with the request, its sample picture and
 * whether it is the selected one.
 */
package com.qj.aicze.network.bean;

public class SzrAiCreateStyleExampleItem {
    private String id;
    private String prompt;
    private String styleId;
    private String title;
    private String image;
    private boolean select;

    public SzrAiCreateStyleExampleItem() {
    }

    public SzrAiCreateStyleExampleItem(String id, String prompt, String styleId, String title, String image, boolean select) {
        this.id = id;
        this.prompt = prompt;
        this.styleId = styleId;
        this.title = title;
        this.image = image;
        this.select = select;
    }

    public String getTitle() {
        return title;
    }

    public String getStyleId() {
        return styleId;
    }

    public String getImage() {
        return image;
    }

    public boolean getSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
