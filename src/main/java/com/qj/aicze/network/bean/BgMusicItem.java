/*
 * BgMusicItem: the fields and members its callers read.
 */
package com.qj.aicze.network.bean;

public class BgMusicItem {
    public String id;
    public String score;
    public String name;
    public String url;
    public String size;
}
