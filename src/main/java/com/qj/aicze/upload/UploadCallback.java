/* Told how an upload of UploadManager2 goes: progress as a fraction, then its end with the file's URL. */
package com.qj.aicze.upload;

public interface UploadCallback {
    default void onProgress(float progress) {
    }

    /** On success, message is the file's object key; on failure, the reason. */
    void onUploadFinish(boolean success, String message, String url);
}
