/*
 * Describes one recording and its text result: id, text and its length, title, status, timing, two
 * links, task id, file names, fee and a paid flag. Identity rests on id alone, because equals and
 * hashCode ignore every other field, so an updated copy still matches its older version in sets
 * and lists.
 */
package com.qj.aicze.network.bean;

import java.io.Serializable;
import java.util.Objects;

/**
 * 录音实体
 */
public class RecordData implements Serializable {

    /**
     * 编号
     */
    private Long id;
    /**
     * textLength is stored separately and set on its own, so setText leaves it unchanged.
     */
    private String text;

    /**
     * 文本长度
     */
    private int textLength;

    /**
     * 录音标题
     */
    private String title;

    /**
     * Free string; no particular values are checked here.
     */
    private String status;

    /**
     * 创建时间
     */
    private String creatTime;

    /**
     * 播放时长
     */
    private long duration;

    //网络录音链接
    private String ossUrl;

    //网络链接
    private String downloadUrl;
    //    录音编号
    private String taskId;

    //录音的名字
    private String audioName;

    //要生成的文本文件名
    private String txtFileName;

    /**
     * Plain int with no range check; 0 until set.
     */
    private int fee;
    //    是否购买
    private boolean isPaid;

    /**
     * Leaves id null, and records with null ids all compare equal to each other.
     */
    public RecordData() {
    }

    /**
     * Parameters follow field order, and most are Strings, so swapping two positional arguments
     * still compiles and stores the values in the wrong fields.
     */
    public RecordData(Long id, String text,int textLength, String title, String status, String creatTime, long duration, String ossUrl, String downloadUrl, String taskId, String audioName, String txtFileName, int fee, boolean isPaid) {
        this.id = id;
        this.text = text;
        this.textLength = textLength;
        this.title = title;
        this.status = status;
        this.creatTime = creatTime;
        this.duration = duration;
        this.ossUrl = ossUrl;
        this.downloadUrl = downloadUrl;
        this.taskId = taskId;
        this.audioName = audioName;
        this.txtFileName = txtFileName;
        this.fee = fee;
        this.isPaid = isPaid;
    }

    /**
     * getIsPaid/setIsPaid and isPaid/setPaid read and write the same field, so either pair may be
     * used and the two never disagree.
     */
    public boolean getIsPaid() {
        return isPaid;
    }

    public void setIsPaid(boolean isPaid) {
        this.isPaid = isPaid;
    }
    public String getAudioName() {
        return audioName;
    }

    public void setAudioName(String audioName) {
        this.audioName = audioName;
    }

    public String getTxtFileName() {
        return txtFileName;
    }

    public void setTxtFileName(String txtFileName) {
        this.txtFileName = txtFileName;
    }

    public int getFee() {
        return fee;
    }

    public void setFee(int fee) {
        this.fee = fee;
    }

    public String getOssUrl() {
        return ossUrl;
    }
    public boolean isPaid() {
        return isPaid;
    }

    public void setPaid(boolean paid) {
        isPaid = paid;
    }
    public void setOssUrl(String ossUrl) {
        this.ossUrl = ossUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }
    public void setText(String text) {
        this.text = text;
    }
    public int getTextLength() {
        return textLength;
    }
    public void setTextLength(int textLength) {
        this.textLength = textLength;
    }


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreatTime() {
        return creatTime;
    }

    public void setCreatTime(String creatTime) {
        this.creatTime = creatTime;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * Prints every field under the label RecordInfo instead of the class name.
     */
    @Override
    public String toString() {
        return "RecordInfo{" +
                "id=" + id +
                ", text='" + text + '\'' +
                ", textLength=" + textLength +
                ", title='" + title + '\'' +
                ", status='" + status + '\'' +
                ", creatTime='" + creatTime + '\'' +
                ", duration=" + duration +
                ", ossUrl='" + ossUrl + '\'' +
                ", downloadUrl='" + downloadUrl + '\'' +
                ", taskId='" + taskId + '\'' +
                ", audioName='" + audioName + '\'' +
                ", txtFileName='" + txtFileName + '\'' +
                ", fee=" + fee +
                ", isPaid=" + isPaid +
                "'}";
    }

    /**
     * Compares only id through Objects.equals, so two records with null ids count as equal, and
     * two with the same id are equal whatever their title, text or paid state.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        RecordData that = (RecordData) o;
        return Objects.equals(id, that.id);
    }

    /**
     * Hashes only id to stay consistent with equals, so calling setId on a record that sits in a
     * hash-based collection changes its hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(id);
    }

    /**
     * Fixed serialization version; keeping it unchanged lets records serialized earlier still
     * deserialize after compatible field changes.
     */
    private static final long serialVersionUID = 7469021523456982348L;
}
