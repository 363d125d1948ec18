/*
 * Plain data holder: three public string fields and no behavior.
 */
package com.qj.aicze.manager.bean;

public class BanInfo {
    public String userid;
    public String number;
    public String state;
}
