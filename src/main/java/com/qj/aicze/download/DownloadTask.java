/*
 * One download of the music list: the item's key (its id), how much of how much is loaded, and
 * where it stands.
 */
package com.qj.aicze.download;

public class DownloadTask {
    public enum DownloadStatus {
        Waiting, Downloading, Paused, Finished, Failed
    }

    public final String key;
    public long downloadedSize;
    public long totalSize;
    public DownloadStatus status = DownloadStatus.Waiting;

    public DownloadTask(String key) {
        this.key = key;
    }
}
