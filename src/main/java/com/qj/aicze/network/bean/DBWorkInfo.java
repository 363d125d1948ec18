/*
 * DBWorkInfo as its callers read it (a bean Gson fills from the server's JSON).
 */
package com.qj.aicze.network.bean;

import java.io.Serializable;
import java.util.List;

public class DBWorkInfo implements Serializable {
    private String saveImagePath;
    public String status;
    private String coverUrl;
    private List<String> saveImagePathAsList;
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
    public String videoRatio;
    public String resolution;
    public String videoSubtitle;
    public String videoSubtitlePosition;
    public String videoSubtitleColor;
    public String videoSubtitleSize;
    public String imagesUrl;
    public String videoLocal;
    public int type;
    public String mainIdea;
    public String frameRate;
    public String imageLocal;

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
}
