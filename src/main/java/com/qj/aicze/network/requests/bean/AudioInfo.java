/*
 * AudioInfo: the fields and members its callers read.
 */
package com.qj.aicze.network.requests.bean;

public class AudioInfo {
    /** The clip's file and where it starts in the mix, in milliseconds. */
    public String path;
    public long startTime;
}
