/*
 * The listeners of DownloadManager's downloads. The screens follow a download under several
 * names: each overrides the one it needs; a finished download goes through them in turn, from
 * onDownloadSuccess(url, path) down to onSuccess().
 */
package com.qj.aicze.manager;

public interface DownloadListeners {

    interface ImageDownloadListener {
        void onError(String message);

        default void onDownloadSuccess(String url, String filePath) {
            onDownloaded(filePath, url);
        }

        default void onDownloaded(String filePath, String url) {
            onSuccess(filePath);
        }

        default void onSuccess(String filePath) {
            onSuccess();
        }

        default void onSuccess() {
        }
    }
}
