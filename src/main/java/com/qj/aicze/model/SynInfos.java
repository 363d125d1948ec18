/*
 * SynInfos as its callers read it (a bean Gson fills from the server's JSON).
 */
package com.qj.aicze.model;

public class SynInfos {
    public String rawMp3Url;
    public String serverUri;
    public String taskId;
    public String totalFrames;
    public String intactOssUrl;
    public String ossMp3Url;
    public String ossLrcUrl;
}
