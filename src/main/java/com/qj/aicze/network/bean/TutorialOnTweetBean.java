/*
 * TutorialOnTweetBean: the fields and members its callers read.
 */
package com.qj.aicze.network.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable so the whole bean can be written by Java serialization, which works only if the
 * List held in content_imgs is itself a serializable implementation such as ArrayList; size is
 * text, not a number.
 */
public class TutorialOnTweetBean implements Serializable {
    private String resource_url;
    private List<String> content_imgs;
    private String title;
    private String size;
    private String belong_type;

    public String getResource_url() {
        return resource_url;
    }

    public List<String> getContent_imgs() {
        return content_imgs;
    }

    public String getTitle() {
        return title;
    }

    public String getSize() {
        return size;
    }

    public String getBelong_type() {
        return belong_type;
    }
}
