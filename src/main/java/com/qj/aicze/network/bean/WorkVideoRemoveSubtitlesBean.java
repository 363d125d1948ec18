/*
 * WorkVideoRemoveSubtitlesBean: the fields and members its callers read.
 */
package com.qj.aicze.network.bean;

/**
 * status is an int defaulting to 0 and taskName is the only field with a setter; notGenerating and
 * error are separate flags, both false unless set.
 */
public class WorkVideoRemoveSubtitlesBean {
    private boolean notGenerating;
    private boolean error;
    /**
     * resultUrl has only a getter, so it is null until filled from outside.
     */
    private String resultUrl;
    private String taskName;
    private int status;
    private String id;

    public boolean isNotGenerating() {
        return notGenerating;
    }

    public boolean isError() {
        return error;
    }

    public String getResultUrl() {
        return resultUrl;
    }

    public String getTaskName() {
        return taskName;
    }

    public int getStatus() {
        return status;
    }

    public String getId() {
        return id;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }
}
