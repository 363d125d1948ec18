/*
 * Plain holder for a download's file size, completed amount and URL, with getters, setters and a
 * toString for logging; values are stored exactly as given.
 */
package com.qj.aicze.download;

public class LoadInfo {
    /**
     * 文件大小
     */
    public int fileSize;
    /**
     * 下载的完成
     */
    private int complete;
    /**
     * 下载的地址
     */
    private String url;

    /**
     * Argument order is size, completed amount, then URL.
     */
    public LoadInfo(int fileSize, int complete, String urlstring) {
        this.fileSize = fileSize;
        this.complete = complete;
        this.url = urlstring;
    }
    public void setUrl(String url){
        this.url =url;
    }

    /**
     * Leaves fileSize and complete at 0 and url at null until the setters run.
     */
    public LoadInfo() {
    }


    public int getFileSize() {
        return fileSize;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }
    public int getComplete() {
        return complete;
    }

    public void setComplete(int complete) {
        this.complete = complete;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        // Labels the URL as urlstring, after the constructor parameter and not the field.
        return "LoadInfo [fileSize=" + fileSize + ", complete=" + complete
                + ", urlstring=" + url + "]";
    }

}
