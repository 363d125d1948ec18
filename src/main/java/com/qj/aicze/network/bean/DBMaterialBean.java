/*
 * A video or image material, as the material pages hand it on and DBManager's DBMaterialBean table holds it.
 */
package com.qj.aicze.network.bean;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

/**
 * The id is the Room primary key without auto-generation, so its value always comes from setId,
 * and two beans with equal ids share one row key. Being Serializable lets a whole bean be passed
 * as one object.
 */
@Entity
public class DBMaterialBean implements Serializable {
    private String videourl;
    private String localPath;
    private String title;
    @PrimaryKey
    private int id;
    private String type;
    /**
     * The spelling corverurl is the column and property name as it stands, so renaming it changes
     * what Room and the getters match.
     */
    private String corverurl;
    private String sampleurl;

    /**
     * Room builds entities through this no-argument constructor and then fills the private fields
     * through the setters.
     */
    public DBMaterialBean() {
    }

    public String getVideourl() {
        return videourl;
    }

    public void setVideourl(String videourl) {
        this.videourl = videourl;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCorverurl() {
        return corverurl;
    }

    public void setCorverurl(String corverurl) {
        this.corverurl = corverurl;
    }

    public String getSampleurl() {
        return sampleurl;
    }

    public void setSampleurl(String sampleurl) {
        this.sampleurl = sampleurl;
    }
}
