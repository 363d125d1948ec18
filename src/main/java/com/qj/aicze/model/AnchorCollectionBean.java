/*
 * AnchorCollectionBean: the fields and members its callers read.
 */
package com.qj.aicze.model;

/**
 * A plain holder with a no-argument constructor and a getter and setter for each field. The String
 * fields start null and ID starts at 0 until their setters run.
 */
public class AnchorCollectionBean {
    private String anchorId;
    private String name;
    private String type;
    /**
     * ID is an int held apart from the String anchorId, and each is set on its own.
     */
    private int ID;

    public AnchorCollectionBean() {
    }

    public String getAnchorId() {
        return anchorId;
    }

    public void setAnchorId(String anchorId) {
        this.anchorId = anchorId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }
}
