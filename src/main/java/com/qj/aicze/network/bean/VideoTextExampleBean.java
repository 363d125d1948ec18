/*
 * VideoTextExampleBean: the fields and members its callers read.
 */
package com.qj.aicze.network.bean;

/**
 * style_id has no setter and no constructor parameter, so it stays null for beans built with
 * either constructor and holds a value only when filled from outside.
 */
public class VideoTextExampleBean {
    private String example_text;
    private String title;
    private String style_id;

    public VideoTextExampleBean() {
    }

    public VideoTextExampleBean(String example_text, String title) {
        this.example_text = example_text;
        this.title = title;
    }

    public String getExample_text() {
        return example_text;
    }

    public String getTitle() {
        return title;
    }

    public String getStyle_id() {
        return style_id;
    }
}
