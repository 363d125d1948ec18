/*
 * Holds eight public string fields with no behavior; each stays null until a caller or parser
 * assigns it.
 */
package com.qj.aicze.network.bean;

/**
 * @describe 实体类
 */
public class PersonalInfo {

    public String objective;
    public String scene;
    public String collectNum;
    public String look;
    public String time;
    public String content;
    public String timestamp;
    public String key;

}
