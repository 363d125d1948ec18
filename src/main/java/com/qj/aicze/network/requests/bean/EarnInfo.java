/*
 * EarnInfo: the fields and members its callers read.
 */
package com.qj.aicze.network.requests.bean;

public class EarnInfo {
    public int head;
    public String name;
    public String notice;
    public String time;
}
