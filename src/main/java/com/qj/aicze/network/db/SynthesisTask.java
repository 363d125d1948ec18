/*
 * SynthesisTask: the fields and members its callers read.
 */
package com.qj.aicze.network.db;

import java.io.Serializable;

/**
 * A mutable record of public fields with no methods; it is Serializable and every field is a
 * String, long or int, so default serialization writes all of them.
 */
public class SynthesisTask implements Serializable {
    public String recordId;
    public long duration;
    public String audioPath;
    public String deviceInfo;
    public int status;
    public String voiceName;
    public String content;
    public String text;
    public String avatarUrl;
    public String filePath;
    public String localPath;
    public String fileName;
    public int type;
    public String fileId;
    public String rawPath;
    public String mixPath;
    public String lrcPath;
    public String rawPcmFileName;
    public String mixPcmFileName;

    public String filePrefix;
    /**
     * createTime is text, not a number or date type.
     */
    public String createTime;
}
