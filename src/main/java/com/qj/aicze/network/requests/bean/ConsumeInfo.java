/*
 * ConsumeInfo: the fields and members its callers read.
 */
package com.qj.aicze.network.requests.bean;

/**
 * Every value, including counts, limits and coins, is held as a String. Callers must parse numbers
 * themselves and allow for null when a field was absent.
 */
public class ConsumeInfo {
    public String aiWriteLimit;
    public String originalLimit;
    public String aiWriteNum;
    public String seniorLimit;
    public String seniorNum;
    public String originalNum;
    public String status;
    public String descinfo;
    public String coins;
    public String vipendtime;
    public String vipStatus;
}
