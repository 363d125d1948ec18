/*
 * Plain audio-file record; LocalMusic.getMusic fills every field except ID.
 */
package com.qj.aicze.manager.bean;

public class Song {
    public int ID;
    public String name;
    public int duration;
    public long size;
    public String singer;
    public String path;
    public String pathUrl;
}
