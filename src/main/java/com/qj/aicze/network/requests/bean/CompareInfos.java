/*
 * CompareInfos: the fields and members its callers read.
 */
package com.qj.aicze.network.requests.bean;

public class CompareInfos {
    public String word;
    public int score;
}
