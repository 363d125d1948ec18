/*
 * BgMusicItem as its callers read it (a bean Gson fills from the server's JSON).
 */
package com.qj.aicze.network.bean;

public class BgMusicItem {
    public String id;
    public String score;
    public String name;
    public String url;
    public String size;
}
