/*
 * CreatveVideoItem: the fields and members its callers read.
 */
package com.qj.aicze.network.bean;

/**
 * Holds one video entry. The id, name, prompt, template id and cover URL are public fields, while
 * the video URL and the type fields are private and exposed only by getters.
 */
public class CreatveVideoItem {
    public String id;
    public String name;
    public String prompt;
    public String templateid;
    public String coverurl;
    /**
     * The private fields from here down have getters but no setters, so other classes can read
     * them but never change them.
     */
    private String videourl;
    private String typeid;
    /**
     * typeids and typeid are two separate strings, and neither is derived from the other.
     */
    private String typeids;
    private String belongtype;
    private String secondbelongtype;

    public String getName() {
        return name;
    }

    public String getVideourl() {
        return videourl;
    }

    public String getTypeid() {
        return typeid;
    }

    public String getTypeids() {
        return typeids;
    }

    public String getBelongtype() {
        return belongtype;
    }

    public String getSecondbelongtype() {
        return secondbelongtype;
    }
}
