/*
 * WorkItemBean: the fields and members its callers read.
 */
package com.qj.aicze.network.bean;

/**
 * Only remarkStage and pptName have setters; the other fields are set only when filled from
 * outside, for example by a JSON reader.
 */
public class WorkItemBean {
    private String remarkStage;
    /**
     * status is an int, so an unset status reads as 0 and cannot be told apart from a real status
     * of 0.
     */
    private int status;
    private String pptName;
    /**
     * outlineId, id, taskId and traceId are all strings, so comparing two ids needs equals, not
     * ==.
     */
    private String outlineId;
    private String id;
    private String taskId;
    private String traceId;
    private String pptSrc;
    private String fileUrl;
    private String reason;

    public String getRemarkStage() {
        return remarkStage;
    }

    public void setRemarkStage(String remarkStage) {
        this.remarkStage = remarkStage;
    }

    public int getStatus() {
        return status;
    }

    public String getPptName() {
        return pptName;
    }

    public String getOutlineId() {
        return outlineId;
    }

    public String getId() {
        return id;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getTraceId() {
        return traceId;
    }

    public String getPptSrc() {
        return pptSrc;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getReason() {
        return reason;
    }

    public void setPptName(String pptName) {
        this.pptName = pptName;
    }
}
