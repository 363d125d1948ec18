/*
 * VideoEditBean as its callers read it (a bean Gson fills from the server's JSON).
 */
package com.qj.aicze.network.bean;

import java.io.Serializable;
import java.util.List;

public class VideoEditBean implements Serializable {
    private List<StoryboardBean> list;
    private boolean enableSrt;
    private String fontParam;
    private String ratio;
    private String appendBgId;
    private String appendBgUrl;
    private String voicePath;
    private String workPath;

    public List<StoryboardBean> getList() {
        return list;
    }

    public boolean isEnableSrt() {
        return enableSrt;
    }

    public String getFontParam() {
        return fontParam;
    }

    public String getRatio() {
        return ratio;
    }

    public String getAppendBgId() {
        return appendBgId;
    }

    public String getAppendBgUrl() {
        return appendBgUrl;
    }

    public String getVoicePath() {
        return voicePath;
    }

    public String getWorkPath() {
        return workPath;
    }
}
