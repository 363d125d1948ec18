/*
 * WorkTaskBean3: the fields and members its callers read.
 */
package com.qj.aicze.network.bean;

import java.io.Serializable;

/**
 * Serializable, and every field is a String, boolean or float, so default Java serialization
 * covers the whole bean.
 */
public class WorkTaskBean3 implements Serializable {
    private String serverPath;
    /**
     * status is a String here, and notGenerating and error are separate booleans, both false
     * unless set.
     */
    private String status;
    private String coverUrl;
    private String result;
    private String taskName;
    private String id;
    private boolean notGenerating;
    private boolean error;
    /**
     * Width and height are floats that read 0 when unset; a ratio such as videoWidth / videoHeight
     * then gives Infinity for 1080f / 0f and NaN for 0f / 0f rather than throwing.
     */
    private float videoWidth;
    private float videoHeight;
    private boolean canEdit;
    private String ctag;
    private String type;

    public String getServerPath() {
        return serverPath;
    }

    public String getStatus() {
        return status;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getResult() {
        return result;
    }

    public String getTaskName() {
        return taskName;
    }

    public String getId() {
        return id;
    }

    public boolean isNotGenerating() {
        return notGenerating;
    }

    public boolean isError() {
        return error;
    }

    public float getVideoWidth() {
        return videoWidth;
    }

    public float getVideoHeight() {
        return videoHeight;
    }

    public boolean getCanEdit() {
        return canEdit;
    }

    public String getCtag() {
        return ctag;
    }

    public String getType() {
        return type;
    }
}
