/*
 * A made video work as DBManager stores it in its DBWorkInfo table and the work screens read it.
 */
package com.qj.aicze.network.bean;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;
import java.util.List;

/**
 * A Room entity that mixes public columns with private ones reached through getters and setters.
 * id is assigned by Room on insert, and is1280_720 gives a quick check on the stored resolution
 * string.
 */
@Entity
public class DBWorkInfo implements Serializable {
    /**
     * With autoGenerate, inserting a row whose id is 0 makes Room assign the next free id, so a
     * new work should leave id at 0.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;
    /**
     * images and saveImagePathAsList are lists, which Room can only store through a type converter
     * registered on the database.
     */
    private List<String> images;
    private String saveImagePath;
    public String status;
    private String coverUrl;
    private List<String> saveImagePathAsList;
    /**
     * Unlike the history and favourite entities, there is no default here, so timeStamp stays 0
     * unless a caller sets it.
     */
    public long timeStamp;
    private String worksCacheDirPath;
    private String worksPath;
    public String mp4ExportPath;
    private String worksCachePath;
    public String title;
    public String txt;
    public String userId;
    public String anchorId;
    public String anchorName;
    public String anchorSpeed;
    public String bgmPath;
    public String bgmVolume;
    /**
     * The ratio and resolution are plain strings, and only resolution is checked, by is1280_720.
     */
    public String videoRatio;
    public String resolution;
    public String videoSubtitle;
    public String videoSubtitlePosition;
    public String videoSubtitleColor;
    public String videoSubtitleSize;
    public String imagesUrl;
    public String videoLocal;
    /**
     * type is a plain int with default 0, and nothing in this class constrains its range.
     */
    public int type;
    public String mainIdea;
    public String frameRate;
    public String imageLocal;
    public String resultUrl;

    /**
     * Room uses this constructor and then sets the private columns through the setters below.
     */
    public DBWorkInfo() {
    }

    public String getSaveImagePath() {
        return saveImagePath;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public List<String> getSaveImagePathAsList() {
        return saveImagePathAsList;
    }

    public String getWorksCacheDirPath() {
        return worksCacheDirPath;
    }

    public String getWorksPath() {
        return worksPath;
    }

    public String getWorksCachePath() {
        return worksCachePath;
    }

    public String getTitle() {
        return title;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public void setSaveImagePath(String saveImagePath) {
        this.saveImagePath = saveImagePath;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setSaveImagePathAsList(List<String> saveImagePathAsList) {
        this.saveImagePathAsList = saveImagePathAsList;
    }

    public void setWorksCacheDirPath(String worksCacheDirPath) {
        this.worksCacheDirPath = worksCacheDirPath;
    }

    public void setWorksPath(String worksPath) {
        this.worksPath = worksPath;
    }

    public void setWorksCachePath(String worksCachePath) {
        this.worksCachePath = worksCachePath;
    }

    /** Whether the work is made at the 1280x720 resolution, as the 16:9 ratio stores it. */
    public boolean is1280_720() {
        // Putting the constant first makes a null resolution give false instead of throwing. For
        // example, "1280x720" gives true, while "720x1280" or null gives false.
        return "1280x720".equals(resolution);
    }
}
