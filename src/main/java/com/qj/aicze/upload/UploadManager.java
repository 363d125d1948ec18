/* The name some callers give UploadManager2. */
package com.qj.aicze.upload;

public class UploadManager extends UploadManager2 {
    private static UploadManager instance;

    public static synchronized UploadManager getInstance() {
        if (instance == null) {
            instance = new UploadManager();
        }
        return instance;
    }
}
