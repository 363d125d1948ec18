/*
 * SynInfos: the fields and members its callers read.
 */
package com.qj.aicze.model;

import java.util.List;

public class SynInfos {
    public String rawMp3Url;
    public List<String> serverUri;
    public String taskId;
    public int totalFrames;
    public String intactOssUrl;
    public String ossMp3Url;
    public String ossLrcUrl;
}
