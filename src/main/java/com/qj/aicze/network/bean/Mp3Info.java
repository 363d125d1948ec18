/*
 * Mp3Info: the fields and members its callers read.
 */
package com.qj.aicze.network.bean;

/**
 * A mutable record for one audio file. URL, duration, title, file name, size text, artist and
 * creation time each have a getter and setter. The id, album, album id, numeric size and index
 * have setters only.
 */
public class Mp3Info {
    private String url;
    /**
     * A primitive long that stays 0 until setDuration runs. Its unit is not fixed in this class.
     */
    private long duration;
    private String title;
    private String fileName;
    /**
     * Size as text, kept apart from the numeric size field. Setting one never updates the other.
     */
    private String fileSize;
    private String artist;
    private String createTime;
    /**
     * From here down the fields have setters but no getters, so values written to them cannot be
     * read back through this class.
     */
    private long id;
    private String album;
    private long albumId;
    private long size;
    /**
     * Defaults to 0, the same as a real first position, so an unset index can't be told apart from
     * index 0.
     */
    private int index;

    public Mp3Info() {
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
