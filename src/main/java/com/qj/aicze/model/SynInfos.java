/*
 * SynInfos as its callers read it (a bean Gson fills from the server's JSON).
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
